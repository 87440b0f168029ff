package com.galnovex.sns.im.util.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class YMStorageUtil {
	public static File getExternalDir() {
		return Environment.getExternalStorageDirectory();
	}

	/** Cache folder of one message content type (4 file, 8 image, 64 audio ...). */
	public static File getCachePath(Context context, int type) {
		File base = context.getExternalCacheDir();
		if (base == null)
			base = context.getCacheDir();
		String name;
		switch (type) {
		case 8:
			name = "image";
			break;
		case 64:
			name = "audio";
			break;
		case 4:
			name = "file";
			break;
		default:
			name = "other";
		}
		return new File(base, "galnovexIM" + File.separator + name);
	}

	public static boolean checkDirPath(File dir) {
		return dir.isDirectory() || dir.mkdirs();
	}

	public static boolean checkDirPath(String dir) {
		return checkDirPath(new File(dir));
	}
}
