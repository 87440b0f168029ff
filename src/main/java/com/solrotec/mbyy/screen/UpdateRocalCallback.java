/*
 * Handles the approval update sent from SignMgrMainActivity. The loading dialog is dismissed once
 * the query ends. On an ok result the returned text is shown and the records for the current month
 * are reloaded; every other non-null response shows its message.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseUpdateRocal;
import com.solrotec.mbyy.util.DialogUtil2;

class UpdateRocalCallback implements ResponseCallback {

	final SignMgrMainActivity activity;

	UpdateRocalCallback(final SignMgrMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	public void onQueryFinished(final Object result) {
		handleUpdateRocal((ResponseUpdateRocal) result);
	}

	public void handleUpdateRocal(final ResponseUpdateRocal rocal) {
		DialogUtil2.dismissLoading();
		
		// A null response shows nothing beyond the dismissed loading dialog.
		if (rocal != null) {
			if (rocal.isSuccess()) {
				if (rocal.isOk()) {
					Toast.makeText(activity, rocal.getData(), Toast.LENGTH_LONG).show();
					// Reloads with null as the first argument and the activity's current month, so
					// the list reflects the update.
					activity.loadRecords(null, activity.month);
				} else {
					Toast.makeText(activity, rocal.getMessage(), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(activity, rocal.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

}
