/*
 * Decodes the downloaded file at localPath with BitmapUtil2 and, when that yields a bitmap, shows
 * it in signatureView and makes the view visible. Otherwise the view keeps its current image and
 * visibility.
 */
package com.solrotec.mbyy.screen;

import android.graphics.Bitmap;
import android.view.View;

import com.solrotec.mbyy.util.image.BitmapUtil2;
import com.solrotec.mbyy.util.image.ImageLoadListener;

class SignMgrDetailBitmapLoadCallback implements ImageLoadListener {
    
    final SignMgrDetailActivity activity;
    
    SignMgrDetailBitmapLoadCallback(SignMgrDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void loadImage(String url, String localPath) {
        Bitmap bitmap = BitmapUtil2.loadBitmap(localPath);
        if(bitmap != null){
            activity.signatureView.setImageBitmap(bitmap);
            activity.signatureView.setVisibility(View.VISIBLE);
        }
    }
}
