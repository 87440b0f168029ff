package com.galnovex.uap.um.util;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

/**
 * Opens a local file with the viewer that handles its type ("pdf", "doc", ...).
 */
public class UMOpenLocalFile {
	private static final HashMap<String, String> TYPES = new HashMap<String, String>();
	static {
		String[] t = { "txt", "text/plain", "html", "text/html", "htm", "text/html", "pdf", "application/pdf",
				"doc", "application/msword", "docx", "application/msword", "xls", "application/vnd.ms-excel",
				"xlsx", "application/vnd.ms-excel", "ppt", "application/vnd.ms-powerpoint", "pptx",
				"application/vnd.ms-powerpoint", "jpg", "image/*", "jpeg", "image/*", "png", "image/*", "gif",
				"image/*", "bmp", "image/*", "mp3", "audio/*", "wav", "audio/*", "amr", "audio/*", "mp4",
				"video/*", "3gp", "video/*", "apk", "application/vnd.android.package-archive", "chm",
				"application/x-chm", "zip", "application/zip" };
		for (int i = 0; i < t.length; i += 2)
			TYPES.put(t[i], t[i + 1]);
	}

	private static String key(String type) {
		type = type == null ? "" : type.toLowerCase(Locale.US);
		return type.startsWith(".") ? type.substring(1) : type;
	}

	public static boolean ishavethisfile(String type) {
		return TYPES.containsKey(key(type));
	}

	public static Intent getAttachmentIntent(Context context, File file, String type) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), TYPES.get(key(type)));
		return intent;
	}
}
