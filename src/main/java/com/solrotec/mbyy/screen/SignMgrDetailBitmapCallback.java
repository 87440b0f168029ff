/*
 * Shows an image downloaded to localPath in the sign detail's photoView, decoding it with
 * BitmapUtil2. The url argument is not used, and a null bitmap leaves the view unchanged.
 */
package com.solrotec.mbyy.screen;

import android.graphics.Bitmap;

import com.solrotec.mbyy.util.image.BitmapUtil2;
import com.solrotec.mbyy.util.image.ImageLoadListener;

class SignMgrDetailBitmapCallback implements ImageLoadListener {
    
    final SignMgrDetailActivity activity;
    
    SignMgrDetailBitmapCallback(SignMgrDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void loadImage(String url, String localPath) {
        Bitmap bitmap = BitmapUtil2.loadBitmap(localPath);
        if(bitmap != null){
            activity.photoView.setImageBitmap(bitmap);
        }
    }
}
