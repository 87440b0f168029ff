/*
 * Handles the response to a flight training submission from SummerFlyTrainActivity. onQueryStart
 * shows a progress dialog, and onQueryFinished passes the cast result to handleResponse.
 * handleResponse closes the dialog, then toasts the returned flight number and finishes the
 * activity, toasts the server error message, or toasts a local string resource.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.FlySubMitBean;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSummerFlySubmit;
import com.solrotec.mbyy.util.DialogUtil2;

class FlySubmitCallback implements ResponseCallback {

	final SummerFlyTrainActivity activity;

	FlySubmitCallback(SummerFlyTrainActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(ResponseSummerFlySubmit taskListResponse) {
		DialogUtil2.dismissProgress();
		if (taskListResponse.isSuccess()) {
			if (taskListResponse.isSuccess()) {
				if (taskListResponse.isResultOk()) {
					FlySubMitBean flySubMitBean = taskListResponse.getFlySubmit();
					Toast.makeText(activity, flySubMitBean.getFlightNo(),
							Toast.LENGTH_SHORT).show();
					activity.finish();
				} else {
					String msg = taskListResponse.getErrorMessage();
					Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			// When isSuccess is false, the toast text comes from the local summer_network
			// resource, not from the response.
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.summer_network),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showProgress(activity);
	}

	@Override
	public void onQueryFinished(Object result) {
		handleResponse((ResponseSummerFlySubmit) result);
	}

}
