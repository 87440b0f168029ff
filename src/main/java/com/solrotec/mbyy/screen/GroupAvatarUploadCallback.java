/*
 * Handles an image upload response for SummerGroupActivity. onQueryStart shows a progress dialog,
 * and onQueryFinished passes the cast result to handleUploadResponse. On success,
 * handleUploadResponse closes the dialog and sends the first uploaded URL through sendAutoReply;
 * failures toast the server error or a local string resource.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseUploadImage;
import com.solrotec.mbyy.util.DialogUtil2;

class GroupAvatarUploadCallback implements ResponseCallback {

	final SummerGroupActivity activity;

	GroupAvatarUploadCallback(SummerGroupActivity activity) {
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
				// URLs arrive as one string separated by '|', which must be escaped in the regex;
				// for "a|b" only "a" is sent.
				String[] urls = urlStr.split("\\|");
				if (urls != null && urls.length > 0) {
					activity.sendAutoReply(urls[0]);
				} else {
					Toast.makeText(
							activity,
							activity.getResources().getString(
									R.string.summer_avatar_upload_error),
							Toast.LENGTH_SHORT).show();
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
