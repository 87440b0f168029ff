/*
 * Handles the result of a per-record update from SignMgrInListActivity. The loading dialog is
 * shown while the query runs and dismissed after it. On an ok result, any returned text is shown
 * and the activity reloads its records; otherwise the message is shown.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseUpdatePerRocal;
import com.solrotec.mbyy.util.DialogUtil2;

class UpdatePerRocalCallback implements ResponseCallback {

	final SignMgrInListActivity activity;

	UpdatePerRocalCallback(final SignMgrInListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	public void onQueryFinished(final Object result) {
		handleUpdatePerRocal((ResponseUpdatePerRocal) result);
	}

	public void handleUpdatePerRocal(final ResponseUpdatePerRocal rocal) {
		DialogUtil2.dismissLoading();
		
		// A null response only dismisses the loading dialog.
		if (rocal != null) {
			if (rocal.isSuccess()) {
				if (rocal.isOk()) {
					// getData is text here; a null value skips the toast but still reloads.
					if (rocal.getData() != null) {
						Toast.makeText(activity, rocal.getData(), Toast.LENGTH_LONG).show();
					}
					// The reload runs only on an ok result, so a failed update keeps the current
					// list.
					activity.loadRecords();
				} else {
					Toast.makeText(activity, rocal.getMessage(), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(activity, rocal.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

}
