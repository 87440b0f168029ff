/*
 * Loads the banner items for CampActivity: a loading dialog covers the request, and an OK reply
 * passes its list to showBanners.
 */
package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.bean.LeaveDetail;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseCampPushInfo;
import com.solrotec.mbyy.util.DialogUtil2;

import java.util.ArrayList;

class CampPushInfoCallback implements ResponseCallback {
	
	final CampActivity activity;
	
	CampPushInfoCallback(CampActivity activity) {
		this.activity = activity;
	}
	
	public void handlePushInfoResponse(ResponseCampPushInfo resp) {
		
		DialogUtil2.dismissLoading();
		if(resp.isSuccess()) {
			if(resp.isOk()) {
				ArrayList<LeaveDetail> list = resp.getItems();
				activity.showBanners(list);
			} else {
				// A reply that is not OK clears the gallery with null, while a transport failure
				// changes nothing on screen.
				activity.showBannerGallery(null);
			}
		}
	}
	
	@Override
	public void onQueryFinished(Object resp) {
		handlePushInfoResponse((ResponseCampPushInfo)resp);
	}
	
	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}
}
