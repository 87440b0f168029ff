/*
 * Handles an image upload response for SummerGroupActivity. onQueryStart shows progress, and
 * handleUploadResponse closes it. handleUploadResponse then sends an image message built from the
 * returned URLs, or toasts a failure string or the server error.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseUploadImage;
import com.solrotec.mbyy.util.DialogUtil2;

class GroupImageUploadCallback implements ResponseCallback {

	final SummerGroupActivity activity;

	GroupImageUploadCallback(SummerGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryFinished(Object result) {
		handleUploadResponse((ResponseUploadImage) result);
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showProgress(activity);
	}

	public void handleUploadResponse(
			ResponseUploadImage uploadImageReponse) {
		DialogUtil2.dismissProgress();
		if (uploadImageReponse != null && uploadImageReponse.isSuccess()) {
			if (uploadImageReponse.resultCode == 0) {
				String urlStr = uploadImageReponse.getUrls();
				// A null urls string with resultCode 0 shows no message at all.
				if (urlStr != null) {
					// The string must split on '|' into exactly two parts, passed in order to
					// sendImageMessage; "a|b" sends a and b, while "a" or "a|b|c" shows the
					// failure toast.
					String urls[] = urlStr.split("\\|");
					if (urls.length == 2) {
						activity.sendImageMessage(urls[0], urls[1]);
					} else {
						Toast.makeText(
								activity,
								activity.getResources().getString(
										R.string.summer_news_image_fail),
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(activity, uploadImageReponse.getErrorMessage(),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.summer_chat_upload), Toast.LENGTH_SHORT)
					.show();
		}
	}

}
