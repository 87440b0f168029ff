package com.solrotec.mbyy.screen;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseUploadImage;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.image.BitmapUtil2;
import com.solrotec.mbyy.util.image.ImageLoader2;

/**
 * Handles the image upload. A null response is treated like a transport failure.
 */
class SignOutUpImageUploadCallback implements ResponseCallback {
    final SignOutUpActivity activity;

    SignOutUpImageUploadCallback(SignOutUpActivity paramSignOutUpActivity) {
        this.activity = paramSignOutUpActivity;
    }

    public void handleUploadResponse(ResponseUploadImage paramResponseUploadImage) {
        DialogUtil2.hideProgress();
        if ((paramResponseUploadImage != null) && (paramResponseUploadImage.isSuccess())) {
            if (paramResponseUploadImage.resultCode == 0) {
                // The whole returned string is kept in optionalId, even when only one part of it
                // is shown.
                this.activity.optionalId = paramResponseUploadImage.getImageUrls();
                // The result may hold several "|"-separated entries; the second one is shown when present
                String[] arrayOfString = this.activity.optionalId.split("\\|");
                // For "a|b" part "b" is loaded, and for "a" alone "a" is loaded. A non-null return
                // from load is decoded here at once, and the listener passed in does the same
                // decode when it is called.
                ImageLoader2 localImageLoader2 = new ImageLoader2();
                String str;
                if (arrayOfString.length > 1) {
                    str = localImageLoader2.load(arrayOfString[1], new SignOutUpImageLoadListener(this));
                    if (str != null) {
                        Bitmap localBitmap2 = BitmapUtil2.decodeBitmap(str);
                        // A failed decode leaves the current photo in place.
                        if (localBitmap2 != null)
                            this.activity.photoView.setImageBitmap(localBitmap2);
                    }
                    return;
                }
                str = localImageLoader2.load(arrayOfString[0], new SignOutUpImageFallbackLoadListener(this));
                if (str != null) {
                    Bitmap localBitmap1 = BitmapUtil2.decodeBitmap(str);
                    if (localBitmap1 != null)
                        this.activity.photoView.setImageBitmap(localBitmap1);
                }
            } else {
                Toast.makeText(this.activity, paramResponseUploadImage.getMessage(), 0).show();
            }
        } else {
            Toast.makeText(this.activity, this.activity.getResources().getString(2131363305), 0).show();
        }
    }

    @Override
    public void onQueryFinished(Object paramObject) {
        handleUploadResponse((ResponseUploadImage) paramObject);
    }

    @Override
    public void onQueryStart() {
        DialogUtil2.showProgress(this.activity);
    }
}
