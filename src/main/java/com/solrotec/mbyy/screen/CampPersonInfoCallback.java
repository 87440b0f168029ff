/*
 * Fills CampPersonActivity with the person record returned by the server and redraws its views.
 * Unlike the other callbacks here it shows no loading dialog, because onQueryStart does nothing.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseCampPersonInfo;

class CampPersonInfoCallback implements ResponseCallback {

	final CampPersonActivity activity;
	
	CampPersonInfoCallback(CampPersonActivity activity) {
		this.activity = activity;
	}
	
	public void handlePersonInfoResponse(ResponseCampPersonInfo resp) {
		
		// A null reply, a failed transport or a reply that is not OK all show the network message.
		if(resp == null || !resp.isSuccess() || !resp.isOk()) {
			Toast.makeText(activity, 
					activity.getResources().getString(R.string.network_unstable), 
					Toast.LENGTH_SHORT).show();
		} else {
			if(resp.isOk()) {
				activity.summerPerson = resp.getPerson();
				activity.refreshViews();
			} else {
				Toast.makeText(activity, resp.getErrorMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void onQueryFinished(Object resp) {
		handlePersonInfoResponse((ResponseCampPersonInfo)resp);
	}
	
	@Override
	public void onQueryStart() {
		
	}
}
