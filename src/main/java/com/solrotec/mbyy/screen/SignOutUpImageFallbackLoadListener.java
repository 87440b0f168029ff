/*
 * Image-load callback used when the upload result has a single entry. It decodes the reported
 * local file and shows it in the activity's photoView, skipping a file that fails to decode.
 */
package com.solrotec.mbyy.screen;

import android.graphics.Bitmap;

import com.solrotec.mbyy.util.image.BitmapUtil2;
import com.solrotec.mbyy.util.image.ImageLoadListener;

class SignOutUpImageFallbackLoadListener implements ImageLoadListener{
    final SignOutUpImageUploadCallback parent;

    SignOutUpImageFallbackLoadListener(SignOutUpImageUploadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void loadImage(String url, String localPath) {
        Bitmap bitmap = BitmapUtil2.decodeBitmap(localPath);
        if (bitmap != null)
            this.parent.activity.photoView.setImageBitmap(bitmap);
    }
}
