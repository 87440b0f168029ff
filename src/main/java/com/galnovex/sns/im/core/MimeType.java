package com.galnovex.sns.im.core;

import android.graphics.Bitmap;

/** Image types the SDK writes, with their extension and format. */
enum MimeType {
	JPEG("jpg", Bitmap.CompressFormat.JPEG);

	final String ext;
	final Bitmap.CompressFormat format;

	MimeType(String ext, Bitmap.CompressFormat format) {
		this.ext = ext;
		this.format = format;
	}
}
