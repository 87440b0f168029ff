/*
 * Image-load callback used when the upload result has a second entry. It decodes the reported
 * local file and puts the bitmap in the activity's photoView, doing nothing when decoding yields
 * null.
 */
package com.solrotec.mbyy.screen;

import android.graphics.Bitmap;

import com.solrotec.mbyy.util.image.BitmapUtil2;
import com.solrotec.mbyy.util.image.ImageLoadListener;

class SignOutUpImageLoadListener implements ImageLoadListener {
    final SignOutUpImageUploadCallback parent;

    SignOutUpImageLoadListener(SignOutUpImageUploadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void loadImage(String url, String localPath) {
        Bitmap bitmap = BitmapUtil2.decodeBitmap(localPath);
        if (bitmap != null)
            this.parent.activity.photoView.setImageBitmap(bitmap);
    }
}
