/*
 * Appends a page of out-sign records to SignMgrListActivity. It updates totalCount from the
 * response and shows a toast when something is wrong.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSignOutList;
import com.solrotec.mbyy.util.DialogUtil2;

class SignOutListCallback implements ResponseCallback {

	final SignMgrListActivity activity;

	SignOutListCallback(final SignMgrListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	public void onQueryFinished(final Object result) {
		handleSignOutList((ResponseSignOutList) result);
	}

	public void handleSignOutList(final ResponseSignOutList signOutList) {
		DialogUtil2.dismissLoading();
		
		if (signOutList.isSuccess()) {
			if (signOutList.isOk()) {
				// totalCount takes the server's maximum size, separate from how many records are
				// appended.
				activity.totalCount = signOutList.getMaxSize();
				activity.appendRecords(signOutList.getOutBeans());
			} else {
				// A non-ok result resets totalCount to 0, yet still appends whatever getOutBeans
				// returns before showing the message.
				activity.totalCount = 0;
				activity.appendRecords(signOutList.getOutBeans());
				Toast.makeText(activity, signOutList.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {
			// A failed request leaves totalCount and the list unchanged and shows request_failed.
			Toast.makeText(activity, activity.getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
		}
	}

}
