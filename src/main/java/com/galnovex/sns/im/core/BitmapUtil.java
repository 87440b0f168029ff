package com.galnovex.sns.im.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.common.YMStorageUtil;
import com.galnovex.uap.sns.protocol.util.IDMaker;

import java.io.File;
import java.io.FileOutputStream;

/** Thumbnails of the images sent. */
class BitmapUtil {
	/** The image at path, scaled down by a power of two to fit about width x height; null when it cannot be read. */
	static Bitmap decodeBitmapAtSampleSize(String path, int width, int height, Bitmap.CompressFormat format) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		int sample = 1;
		while (o.outWidth / (sample * 2) >= width || o.outHeight / (sample * 2) >= height)
			sample *= 2;
		o.inJustDecodeBounds = false;
		o.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, o);
	}

	/** Saves the bitmap in the image cache; its path, or null. */
	static String savePickPicToFile(Bitmap bitmap, MimeType type) {
		File dir = YMStorageUtil.getCachePath(YYIMChat.getInstance().getAppContext(), Constant.MessageContentType.IMAGE);
		YMStorageUtil.checkDirPath(dir);
		File file = new File(dir, IDMaker.makeId() + "." + type.ext);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(type.format, 80, out);
			return file.getAbsolutePath();
		} catch (Exception e) {
			YYIMLogger.d(e);
			return null;
		}
	}

	/** A thumbnail of the image: 1280 px for an original (kind 2), else 640 px. */
	static String decodeToThumb(String path, MimeType type, int kind) {
		int width = kind == 0x2 ? 1280 : 640;
		Bitmap bitmap = decodeBitmapAtSampleSize(path, width, width, type.format);
		if (bitmap == null)
			return null;
		String dst = savePickPicToFile(bitmap, type);
		bitmap.recycle();
		return dst;
	}
}
