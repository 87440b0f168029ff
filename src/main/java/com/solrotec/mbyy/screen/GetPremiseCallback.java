/*
 * Loads the data for SignMgrMainSelectActivity. A loading dialog is shown while the query runs;
 * afterwards the data, the month and the persons are passed together to onPremiseLoaded.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseGetPremise;
import com.solrotec.mbyy.util.DialogUtil2;

class GetPremiseCallback implements ResponseCallback {

	final SignMgrMainSelectActivity activity;
	
	GetPremiseCallback(final SignMgrMainSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	public void onQueryFinished(final Object result) {
		// The cast assumes this callback was attached to a query returning ResponseGetPremise.
		handlePremise((ResponseGetPremise) result);
	}

	public void handlePremise(final ResponseGetPremise premise) {
		DialogUtil2.dismissLoading();
		
		if (premise.isSuccess()) {
			if (premise.isOk()) {
				activity.onPremiseLoaded(premise.getData(), premise.getMonth(), premise.getPersons());
			} else {
				// A request that succeeded but is not ok shows the server's own message.
				Toast.makeText(activity, premise.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {
			// A failed request ignores the response message and shows the generic request_failed
			// string.
			Toast.makeText(activity, activity.getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
		}
	}

}
