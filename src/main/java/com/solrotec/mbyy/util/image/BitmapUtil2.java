package com.solrotec.mbyy.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 位图读取、缩放与保存。
 */
public class BitmapUtil2 {
	public static Bitmap decodeBitmap(String path) {
		return path == null ? null : BitmapFactory.decodeFile(path);
	}

	public static Bitmap loadBitmap(String path) {
		return decodeBitmap(path);
	}

	/** 位置消息的图：地名画在白底上，存进缓存目录；存不下时为 null */
	public static String placePicture(Context context, String name) {
		Bitmap map = Bitmap.createBitmap(240, 120, Bitmap.Config.ARGB_8888);
		map.eraseColor(Color.WHITE);
		new Canvas(map).drawText(name == null ? "" : name, 8, 60, new Paint());
		String path = new File(context.getCacheDir(), "position_" + System.currentTimeMillis() + ".jpg").getPath();
		return saveBitmap(path, map) ? path : null;
	}

	/** 存为 JPEG（质量 90） */
	public static boolean saveBitmap(String path, Bitmap bitmap) {
		try (OutputStream out = new FileOutputStream(path)) {
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			return false;
		}
	}

	public static Bitmap scale(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		return scale(bitmap, width, height);
	}

	public static Bitmap resize(Bitmap bitmap, int width, int height) {
		return scale(bitmap, width, height);
	}

	/** 等比缩到长边不超过 max，存回 path，返回缩放后的位图 */
	public static Bitmap scaleToMaxSize(String path, Bitmap bitmap, int max) {
		int w = bitmap.getWidth(), h = bitmap.getHeight(), big = Math.max(w, h);
		if (big > max) {
			bitmap = scale(bitmap, w * max / big, h * max / big);
		}
		saveBitmap(path, bitmap);
		return bitmap;
	}

	public static Bitmap adjustBitmap(String path, Bitmap bitmap, int max) {
		return scaleToMaxSize(path, bitmap, max);
	}

	public static Bitmap compressBitmap(String path, Bitmap bitmap, int max) {
		return scaleToMaxSize(path, bitmap, max);
	}

	public static Bitmap fixBitmap(String path, Bitmap bitmap, int max) {
		return scaleToMaxSize(path, bitmap, max);
	}
}
