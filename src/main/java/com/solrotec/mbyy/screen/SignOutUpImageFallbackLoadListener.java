package com.solrotec.mbyy.screen;

import android.graphics.Bitmap;

import com.solrotec.mbyy.util.image.BitmapUtil2;
import com.solrotec.mbyy.util.image.ImageLoadListener;

/**
 * Load callback used when the upload result has a single part. It decodes the second argument and
 * leaves the photo unchanged when decoding fails.
 */
class SignOutUpImageFallbackLoadListener implements ImageLoadListener{
    final SignOutUpImageUploadCallback parent;

    SignOutUpImageFallbackLoadListener(SignOutUpImageUploadCallback paramSignOutUpImageUploadCallback) {
        this.parent = paramSignOutUpImageUploadCallback;
    }

    @Override
    public void loadImage(String paramString1, String paramString2) {
        Bitmap localBitmap = BitmapUtil2.decodeBitmap(paramString2);
        if (localBitmap != null)
            this.parent.activity.photoView.setImageBitmap(localBitmap);
    }
}
