/*
 * Reports the result of updating the group number from CampCommingActivity. A loading dialog
 * covers the request. An OK reply shows a fixed confirmation toast, a reply that is not OK shows
 * the server's error, and a transport failure shows the network message.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseCampUpdateRoom;
import com.solrotec.mbyy.util.DialogUtil2;

class CampRoomUpdateCallback implements ResponseCallback {
	
	final CampCommingActivity activity;
	
	CampRoomUpdateCallback(CampCommingActivity activity) {
		this.activity = activity;
	}
	
	public void handleRoomUpdateResponse(ResponseCampUpdateRoom resp) {
		DialogUtil2.dismissLoading();
		
		// A transport failure falls to the network message; a response that is not OK shows the server's error.
		if(resp.isSuccess()) {
			if(resp.isOk()) {
				// Nothing on the screen is refreshed here; the toast is the only sign that the
				// change took effect.
				Toast.makeText(activity, "组群号已更新", Toast.LENGTH_SHORT).show();
				
			} else {
				Toast.makeText(activity, resp.getErrorMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.network_unstable), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onQueryFinished(Object resp) {
		handleRoomUpdateResponse((ResponseCampUpdateRoom)resp);
	}
	
	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}
}
