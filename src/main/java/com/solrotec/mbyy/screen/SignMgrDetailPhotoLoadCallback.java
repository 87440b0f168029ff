/*
 * Decodes the file at localPath with BitmapFactory and shows it in photoView. The url is not used,
 * and a failed decode, which returns null, leaves the view unchanged.
 */
package com.solrotec.mbyy.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solrotec.mbyy.util.image.ImageLoadListener;

class SignMgrDetailPhotoLoadCallback implements ImageLoadListener {
    
    final SignMgrDetailActivity activity;
    
    SignMgrDetailPhotoLoadCallback(SignMgrDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void loadImage(String url, String localPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(localPath);
        if(bitmap != null){
            activity.photoView.setImageBitmap(bitmap);
        }
    }
}
