/*
 * Loads the saved calendar share setting into CalendarShareSettingActivity. The loading dialog
 * covers the request. An OK reply passes the open flag, range and attendee list to applySetting;
 * any other outcome shows the reply's error text as a long toast.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseRCGetSetting;
import com.solrotec.mbyy.util.DialogUtil2;

import java.util.ArrayList;

/**
 * 查询日历共享设置请求的响应处理回调
 */
class ShareSettingQueryCallback implements ResponseCallback {

	final CalendarShareSettingActivity activity;
	
	ShareSettingQueryCallback(CalendarShareSettingActivity activity) {
		this.activity = activity;
	}
	
	public void handleSettingResponse(ResponseRCGetSetting resp) {
		DialogUtil2.dismissLoading();
		if(resp.isSuccess()) {
			if(resp.isOk()) {
				int span = resp.getRange();
				boolean isOpen = resp.isOpen();
				ArrayList<PersonBean> persons = resp.getAttendees();
				activity.applySetting(isOpen, span, persons);
			} else {
				Toast.makeText(activity, resp.getErrorMessage(), Toast.LENGTH_LONG).show();
			}
		} else {
			// Unlike most callbacks here, a transport failure also shows the reply's error text
			// and not the network message.
			Toast.makeText(activity, resp.getErrorMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onQueryFinished(Object resp) {
		handleSettingResponse((ResponseRCGetSetting)resp);
	}
	
	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}
}
