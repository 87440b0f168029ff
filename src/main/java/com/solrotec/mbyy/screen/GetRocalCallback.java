/*
 * Loads the in-records for SignMgrInListActivity. A loading dialog is shown during the query, and
 * the data goes to showInRecords when the response is both successful and ok.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseGetRocal;
import com.solrotec.mbyy.util.DialogUtil2;

class GetRocalCallback implements ResponseCallback {

	final SignMgrInListActivity activity;
	
	GetRocalCallback(final SignMgrInListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	public void onQueryFinished(final Object result) {
		handleGetRocal((ResponseGetRocal) result);
	}

	public void handleGetRocal(final ResponseGetRocal rocal) {
		DialogUtil2.dismissLoading();
		
		// When isSuccess is false, only the loading dialog is dismissed and no toast is shown.
		// Only a non-ok result reports its message.
		if (rocal.isSuccess()) {
			if (rocal.isOk()) {
				activity.showInRecords(rocal.getData());
			} else {
				Toast.makeText(activity, rocal.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

}
