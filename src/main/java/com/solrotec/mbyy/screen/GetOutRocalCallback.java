/*
 * Shows a loading dialog when the out-record query starts. When it finishes, the dialog is
 * dismissed and the data goes to SignMgrOutListActivity.onRecordsLoaded, or the response message
 * is shown.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseGetOutRocal;
import com.solrotec.mbyy.util.DialogUtil2;

class GetOutRocalCallback implements ResponseCallback {

	final SignMgrOutListActivity activity;
	
	GetOutRocalCallback(final SignMgrOutListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	public void onQueryFinished(final Object result) {
		handleOutRocal((ResponseGetOutRocal) result);
	}

	/**
	 * There are two checks: isSuccess for the request and isOk for the result. Both failures show
	 * getMessage in a long toast, and only a response passing both hands data to the activity.
	 */
	public void handleOutRocal(final ResponseGetOutRocal rocal) {
		DialogUtil2.dismissLoading();
		
		if (rocal.isSuccess()) {
			if (rocal.isOk()) {
				activity.onRecordsLoaded(rocal.getData());
			} else {
				Toast.makeText(activity, rocal.getMessage(), Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(activity, rocal.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

}
