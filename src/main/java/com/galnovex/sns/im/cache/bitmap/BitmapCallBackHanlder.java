package com.galnovex.sns.im.cache.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Turns the downloaded bytes of a picture into the bitmap shown; subclasses reshape it. */
public class BitmapCallBackHanlder {
	protected Bitmap createBitmapFromByte(byte[] bytes) {
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
