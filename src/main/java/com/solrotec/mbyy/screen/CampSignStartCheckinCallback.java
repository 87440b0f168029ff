/*
 * Handles the reply to the start check-in from CampSignActivity. On an OK reply the SignJoin
 * record from the server is handed on to CampCommingActivity; otherwise a toast shows the network
 * or server error.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.SignJoin;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseCampStartCheckin;
import com.solrotec.mbyy.util.DialogUtil2;

class CampSignStartCheckinCallback implements ResponseCallback {
	
	final CampSignActivity activity;
	
	CampSignStartCheckinCallback(CampSignActivity activity) {
		this.activity =activity;
	}
	
	public void handleStartCheckinResponse(ResponseCampStartCheckin resp) {
		DialogUtil2.dismissLoading();
		if(resp == null || !resp.isSuccess()) {
			Toast.makeText(activity, 
					activity.getResources().getString(R.string.network_unstable), 
					Toast.LENGTH_SHORT).show();
		} else {
			if(resp.isOk()) {
				SignJoin join = resp.getJoin();
				Intent intent = new Intent(activity, CampCommingActivity.class);
				// The record travels under the "info" extra, so SignJoin has to be Serializable or
				// Parcelable for putExtra to accept it, and the next screen must read it back by
				// that key.
				intent.putExtra("info", join);
				activity.startActivity(intent);
			} else {
				Toast.makeText(activity, resp.getErrorMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void onQueryFinished(Object resp) {
		handleStartCheckinResponse((ResponseCampStartCheckin)resp);
	}
	
	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}
}
