/*
 * Handles the reply to the "shared with me" query for CalendarShareMeActivity. It feeds the
 * returned persons into the activity's adapter and then signals that loading has finished.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseRCGetShare;
import com.solrotec.mbyy.util.DialogUtil2;

import java.util.ArrayList;

class ShareMeQueryCallback implements ResponseCallback {

	final CalendarShareMeActivity activity;
	
	ShareMeQueryCallback(CalendarShareMeActivity activity) {
		this.activity = activity;
	}
	
	public void handleShareResponse(ResponseRCGetShare resp) {
		DialogUtil2.dismissLoading();
		if(resp.isSuccess()) {
			// A result code of 0 marks success here; any other code shows the server's error text.
			if(resp.resultCode == 0) {
				ArrayList<PersonBean> list = resp.getPersons();
				// isLoadingMore chooses between append and replace: a further page is added after
				// the rows already shown, and a fresh load replaces them.
				if(activity.isLoadingMore) {
					activity.adapter.addData(list);
				} else {
					activity.adapter.setData(list);
				}
				activity.onLoadFinish();
			} else {
				Toast.makeText(activity, resp.getErrorMessage(), Toast.LENGTH_SHORT).show();
			}
		} else { 
			Toast.makeText(activity, 
					activity.getResources().getString(R.string.network_unstable), 
					Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onQueryFinished(Object resp) {
		handleShareResponse((ResponseRCGetShare)resp);
	}
	
	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}
}
