/*
 * Handles the reply to a check-in request from the camp home screen. The loading dialog opened in
 * onQueryStart is closed as soon as the reply arrives, and then the outcome is shown: an OK reply
 * opens the activity's message dialog with the server's text.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSummerCheckIn;
import com.solrotec.mbyy.util.DialogUtil2;

class CampHomeCheckInCallback implements ResponseCallback {
	
	final CampHomeActivity activity;
	
	CampHomeCheckInCallback(CampHomeActivity activity) {
		this.activity = activity;
	}
	
	public void handleCheckInResponse(ResponseSummerCheckIn resp) {
		DialogUtil2.dismissLoading();
		// A null reply is treated the same as one that failed to arrive, so both show the network
		// message instead of throwing.
		if(resp == null || !resp.isSuccess()) {
			Toast.makeText(activity, 
					activity.getResources().getString(R.string.network_unstable), 
					Toast.LENGTH_SHORT).show();
		} else {
			if(resp.isOk()) {
				activity.showMessageDialog(resp.getMessage());
			} else {
				Toast.makeText(activity, resp.getErrorMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void onQueryFinished(Object resp) {
		handleCheckInResponse((ResponseSummerCheckIn)resp);
	}
	
	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}
}
