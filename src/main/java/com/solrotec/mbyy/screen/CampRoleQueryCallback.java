/*
 * Queries the user's camp role and records it in the shared UserSession singleton, where other
 * screens can read it later. The loading dialog covers the request, and errors appear as toasts.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseCampRole;
import com.solrotec.mbyy.util.DialogUtil2;

class CampRoleQueryCallback implements ResponseCallback {
	
	final CampActivity activity;
	
	CampRoleQueryCallback(CampActivity activity) {
		this.activity = activity;
	}
	
	public void handleRoleResponse(ResponseCampRole resp) {
		DialogUtil2.dismissLoading();
		if(resp.isSuccess()) {
			if(resp.isOk()) {
				// The manager flag sets visibility and the summer flag sets notifications. Both
				// are written only on an OK reply, so the earlier values stay after any failure.
				UserSession.getInstance().setVisibleFlag(resp.isManager());
				UserSession.getInstance().setNotifyEnabled(resp.isSummer());
				
			} else {
				Toast.makeText(activity, resp.getErrorMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, 
					activity.getResources().getString(R.string.network_unstable), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onQueryFinished(Object resp) {
		handleRoleResponse((ResponseCampRole)resp);
	}
	
	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}
}
