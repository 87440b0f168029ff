package com.galnovex.uap.um.control.image;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Folder of the image selector's compressed copies (in the app's cache) and writing one as JPEG.
 */
public class FileUtils {
	private final String mDir;

	public FileUtils(Context context) {
		mDir = new File(context.getCacheDir(), "ImgCach").getAbsolutePath();
	}

	public String getStorageDirectory() {
		return mDir;
	}

	public void savaBitmap(String fileName, Bitmap bitmap) throws IOException {
		if (bitmap == null)
			return;
		File dir = new File(mDir);
		if (!dir.exists())
			dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, fileName));
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} finally {
			out.close();
		}
	}
}
