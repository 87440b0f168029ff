package com.galnovex.uap.um.control.zxingtwodcode;

import android.graphics.Bitmap;

public interface OnDecodeCompletionListener {
	void onDecodeCompletion(String barcodeFormat, String barcode, Bitmap bitmap);
}
