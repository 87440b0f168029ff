/*
 * Handles the server reply to the leaving form sent from CampLeavingActivity. The loading dialog
 * opened in onQueryStart is closed first. On an OK reply a saved message is shown and the activity
 * finishes; otherwise a toast explains the failure.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseCampSoftFeed;
import com.solrotec.mbyy.util.DialogUtil2;

class CampLeavingSoftFeedCallback implements ResponseCallback {
	
	final CampLeavingActivity activity;
	
	CampLeavingSoftFeedCallback(CampLeavingActivity activity) {
		this.activity = activity;
	}
	
	public void handleSoftFeedResponse(ResponseCampSoftFeed resp) {
		DialogUtil2.dismissLoading();
		// A transport failure falls to the network message; a response that is not OK shows the server's error.
		if(resp.isSuccess()) {
			if(resp.isOk()) {
				Toast.makeText(activity, activity.getResources().getString(R.string.camp_leave_save_ok), Toast.LENGTH_SHORT).show();
				// The activity finishes only on success, so after an error the form stays open and
				// the user can try again.
				activity.finish();
			} else {
				Toast.makeText(activity, resp.getErrorMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.network_unstable), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onQueryFinished(Object resp) {
		handleSoftFeedResponse((ResponseCampSoftFeed)resp);
	}
	
	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}
}
