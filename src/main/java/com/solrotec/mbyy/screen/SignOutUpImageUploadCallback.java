/*
 * Handles the reply to an image upload for the sign screen. A progress dialog is shown between
 * onQueryStart and onQueryFinished. The handler hides it, stores the returned image string in the
 * activity's optionalId, and displays one of its entries. The entry is requested from ImageLoader2
 * with a listener that fills photoView, and a non-null path returned right away is decoded and
 * shown at once. A null or failed response, or a non-zero result code, ends in a toast instead.
 */
package com.solrotec.mbyy.screen;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseUploadImage;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.image.BitmapUtil2;
import com.solrotec.mbyy.util.image.ImageLoader2;

class SignOutUpImageUploadCallback implements ResponseCallback {
    final SignOutUpActivity activity;

    SignOutUpImageUploadCallback(SignOutUpActivity activity) {
        this.activity = activity;
    }

    public void handleUploadResponse(ResponseUploadImage response) {
        DialogUtil2.hideProgress();
        // A null response counts as a failed upload.
        if ((response != null) && (response.isSuccess())) {
            if (response.resultCode == 0) {
                this.activity.optionalId = response.getImageUrls();
                // The result may hold several "|"-separated entries; the second one is shown when present
                String[] parts = this.activity.optionalId.split("\\|");
                ImageLoader2 imageLoader = new ImageLoader2();
                String cachedPath;
                // For "a|b", b is loaded; for "a" alone, split gives one part, and a is loaded.
                if (parts.length > 1) {
                    cachedPath = imageLoader.load(parts[1], new SignOutUpImageLoadListener(this));
                    if (cachedPath != null) {
                        Bitmap bitmap = BitmapUtil2.decodeBitmap(cachedPath);
                        if (bitmap != null)
                            this.activity.photoView.setImageBitmap(bitmap);
                    }
                    return;
                }
                cachedPath = imageLoader.load(parts[0], new SignOutUpImageFallbackLoadListener(this));
                if (cachedPath != null) {
                    Bitmap bitmap = BitmapUtil2.decodeBitmap(cachedPath);
                    if (bitmap != null)
                        this.activity.photoView.setImageBitmap(bitmap);
                }
            } else {
                Toast.makeText(this.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.file_upload_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onQueryFinished(Object result) {
        handleUploadResponse((ResponseUploadImage) result);
    }

    @Override
    public void onQueryStart() {
        DialogUtil2.showProgress(this.activity);
    }
}
