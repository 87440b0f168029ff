package com.solrotec.mbyy.screen;

import android.graphics.Bitmap;

import com.solrotec.mbyy.util.image.BitmapUtil2;
import com.solrotec.mbyy.util.image.ImageLoadListener;

/**
 * Load callback for the second part of an upload result. It decodes the second argument and leaves
 * the photo unchanged when decoding fails.
 */
class SignOutUpImageLoadListener implements ImageLoadListener {
    final SignOutUpImageUploadCallback parent;

    SignOutUpImageLoadListener(SignOutUpImageUploadCallback paramSignOutUpImageUploadCallback) {
        this.parent = paramSignOutUpImageUploadCallback;
    }

    @Override
    public void loadImage(String paramString1, String paramString2) {
        Bitmap localBitmap = BitmapUtil2.decodeBitmap(paramString2);
        if (localBitmap != null)
            this.parent.activity.photoView.setImageBitmap(localBitmap);
    }
}
