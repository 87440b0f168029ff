/*
 * Handles the reply to a dinner check-in from CampSignActivity. The loading dialog covers the
 * request, an OK reply shows the award and grade in the activity's confirm dialog, and failures
 * show a toast.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseCampDinnerCheckin;
import com.solrotec.mbyy.util.DialogUtil2;

class CampSignDinnerCheckinCallback implements ResponseCallback {
	
	final CampSignActivity activity;
	
	CampSignDinnerCheckinCallback(CampSignActivity activity) {
		this.activity = activity;
	}
	
	public void handleDinnerCheckinResponse(ResponseCampDinnerCheckin resp) {
		DialogUtil2.dismissLoading();
		if(resp == null || !resp.isSuccess()) {
			Toast.makeText(activity, 
					activity.getResources().getString(R.string.network_unstable), 
					Toast.LENGTH_SHORT).show();
		} else {
			if(resp.isOk()) {
				String grade = resp.getGrade();
				String award = resp.getAward();
				// The dialog text is the award string followed directly by the grade string, with
				// no separator; an award "A" and a grade "B" read "AB".
				activity.showConfirmDialog(resp.getAward() + resp.getGrade());
			} else {
				Toast.makeText(activity, resp.getErrorMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void onQueryFinished(Object resp) {
		handleDinnerCheckinResponse((ResponseCampDinnerCheckin)resp);
	}
	
	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}
}
