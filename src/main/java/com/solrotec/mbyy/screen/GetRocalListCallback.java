/*
 * Fills the left user list of SignMgrMainActivity. After the query, the loading dialog is
 * dismissed and the data plus the month go to showLeftUsers; ShowRocalListCallback does the same
 * for the right list.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseGetRocalList;
import com.solrotec.mbyy.util.DialogUtil2;

class GetRocalListCallback implements ResponseCallback {
	
	final SignMgrMainActivity activity;
	
	GetRocalListCallback(final SignMgrMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	public void onQueryFinished(final Object result) {
		handleRocalList((ResponseGetRocalList) result);
	}

	public void handleRocalList(final ResponseGetRocalList list) {
		DialogUtil2.dismissLoading();
		
		// A failed request shows nothing; only a non-ok result shows a long toast.
		if (list.isSuccess()) {
			if (list.isOk()) {
				activity.showLeftUsers(list.getData(), list.getMonth());
			} else {
				Toast.makeText(activity, list.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

}
