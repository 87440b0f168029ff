/*
 * Fills the right user list of SignMgrMainActivity from a ResponseGetRocalList. A loading dialog
 * is shown during the query, and the data plus the month go to showRightUsers.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseGetRocalList;
import com.solrotec.mbyy.util.DialogUtil2;

class ShowRocalListCallback implements ResponseCallback {

	final SignMgrMainActivity activity;

	ShowRocalListCallback(final SignMgrMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	public void onQueryFinished(final Object result) {
		showRocalList((ResponseGetRocalList) result);
	}

	public void showRocalList(final ResponseGetRocalList list) {
		DialogUtil2.dismissLoading();
		
		// A failed request only dismisses the loading dialog; a successful but non-ok result shows
		// its message.
		if (list.isSuccess()) {
			if (list.isOk()) {
				activity.showRightUsers(list.getData(), list.getMonth());
			} else {
				Toast.makeText(activity, list.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}
	
}
