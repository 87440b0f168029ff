/*
 * Reports the result of saving the calendar share setting. A loading dialog covers the request,
 * and the server's message or error text is shown as a long toast.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseRCUpdateSetting;
import com.solrotec.mbyy.util.DialogUtil2;

/**
 * 日历共享设置请求的服务器响应回调
 */
class ShareSettingUpdateCallback implements ResponseCallback {

	final CalendarShareSettingActivity activity;
	
	ShareSettingUpdateCallback(CalendarShareSettingActivity activity) {
		this.activity = activity;
	}
	
	public void handleUpdateSettingResponse(ResponseRCUpdateSetting resp) {
		DialogUtil2.dismissLoading();
		if(resp.isSuccess()) {
			if(resp.isOk()) {
				Toast.makeText(activity, resp.getMessage(), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity, resp.getErrorMessage(), Toast.LENGTH_LONG).show();
			}
		} else {
			// A transport failure also shows the reply's error text, so this path calls into the
			// response object and needs it to be non-null.
			Toast.makeText(activity, resp.getErrorMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onQueryFinished(Object resp) {
		handleUpdateSettingResponse((ResponseRCUpdateSetting)resp);
	}
	
	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}
}
