/*
 * Decodes the file at localPath with BitmapFactory and shows it in signatureView, making the view
 * visible. decodeFile returns null for a missing or unreadable file, which leaves the view as it
 * was.
 */
package com.solrotec.mbyy.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.solrotec.mbyy.util.image.ImageLoadListener;

class SignMgrDetailImageLoadCallback implements ImageLoadListener {
    
    final SignMgrDetailActivity activity;
    
    SignMgrDetailImageLoadCallback(SignMgrDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void loadImage(String url, String localPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(localPath);
        if(bitmap != null){
            activity.signatureView.setImageBitmap(bitmap);
            activity.signatureView.setVisibility(View.VISIBLE);
        }
    }
}
