/*
 * Handles a group creation response for SummerGroupCreateActivity. The progress dialog shown in
 * onQueryStart is closed in handleResponse. handleResponse finishes the activity when the result
 * is ok, and otherwise toasts the server error or a local network string.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSummerGroupCreate;
import com.solrotec.mbyy.util.DialogUtil2;

class GroupCreateCallback implements ResponseCallback {

	final SummerGroupCreateActivity activity;

	GroupCreateCallback(SummerGroupCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryFinished(Object result) {
		handleResponse((ResponseSummerGroupCreate) result);
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showProgress(activity);
	}

	public void handleResponse(ResponseSummerGroupCreate taskResponse) {
		DialogUtil2.dismissProgress();
		// isSuccess false means the request itself failed, so the local network string is shown
		// instead of the server text.
		if (taskResponse.isSuccess()) {
			if (taskResponse.isResultOk()) {
				taskResponse.getResult();
				activity.finish();
			} else {
				Toast.makeText(activity, taskResponse.getErrorMessage(),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.summer_network),
					Toast.LENGTH_SHORT).show();
		}
	}
}
