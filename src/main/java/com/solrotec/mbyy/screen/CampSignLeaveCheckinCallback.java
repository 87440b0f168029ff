/*
 * Handles the reply to a leave check-in from CampSignActivity. The loading dialog covers the
 * request; an OK reply opens CampLeavingActivity, and errors are shown as toasts.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseCampLeaveCheckin;
import com.solrotec.mbyy.util.DialogUtil2;

class CampSignLeaveCheckinCallback implements ResponseCallback {
	
	final CampSignActivity activity;
	
	CampSignLeaveCheckinCallback(CampSignActivity activity) {
		this.activity = activity;
	}
	
	public void handleLeaveCheckinResponse(ResponseCampLeaveCheckin resp) {
		DialogUtil2.dismissLoading();
		if(resp == null || !resp.isSuccess()) {
			Toast.makeText(activity, 
					activity.getResources().getString(R.string.network_unstable), 
					Toast.LENGTH_SHORT).show();
		} else {
			if(resp.isOk()) {
				Intent intent = new Intent(activity, CampLeavingActivity.class);
				// No extras are attached, so CampLeavingActivity gets no data from this reply; the
				// sign screen is not finished and stays on the back stack.
				activity.startActivity(intent);
				
			} else {
				Toast.makeText(activity, resp.getErrorMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void onQueryFinished(Object resp) {
		handleLeaveCheckinResponse((ResponseCampLeaveCheckin)resp);
	}
	
	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}
}
