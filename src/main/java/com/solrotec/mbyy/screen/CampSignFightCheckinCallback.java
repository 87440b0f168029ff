/*
 * Handles the reply to a fight check-in from CampSignActivity. A loading dialog covers the
 * request, and an OK reply shows the returned ranking in the confirm dialog.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseCampFightCheckin;
import com.solrotec.mbyy.util.DialogUtil2;

class CampSignFightCheckinCallback implements ResponseCallback {
	
	final CampSignActivity activity;
	
	CampSignFightCheckinCallback(CampSignActivity activity) {
		this.activity = activity;
	}
	
	public void handleFightCheckinResponse(ResponseCampFightCheckin resp) {
		DialogUtil2.dismissLoading();
		// A null reply counts as a transport failure and shows the network message; a reply that
		// is not OK shows the server's own error text.
		if(resp == null || !resp.isSuccess()) {
			Toast.makeText(activity, 
					activity.getResources().getString(R.string.network_unstable), 
					Toast.LENGTH_SHORT).show();
		} else {
			if(resp.isOk()) {
				activity.showConfirmDialog(resp.getRanking());
			} else {
				Toast.makeText(activity, resp.getErrorMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void onQueryFinished(Object resp) {
		handleFightCheckinResponse((ResponseCampFightCheckin)resp);
	}
	
	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}
}
