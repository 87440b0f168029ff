/*
 * Loads the contact list for SummerGroupCreateActivity. onQueryStart shows a progress dialog, and
 * onQueryFinished passes the cast response to handleResponse. handleResponse closes the dialog and
 * hands the persons to responsePersonList when resultCode is 0. Otherwise it toasts the server
 * error or, if the request failed, a local network string.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseContacts;
import com.solrotec.mbyy.util.DialogUtil2;

import java.util.ArrayList;

class GroupContactsCallback implements ResponseCallback {

	final SummerGroupCreateActivity activity;

	GroupContactsCallback(SummerGroupCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryFinished(Object result) {
		handleResponse((ResponseContacts) result);
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showProgress(activity);
	}

	public void handleResponse(
			ResponseContacts contactListResponse) {
		DialogUtil2.dismissProgress();
		if (contactListResponse.isSuccess()) {
			// Any nonzero resultCode counts as a server-side failure and shows its error message.
			if (contactListResponse.resultCode == 0) {
				ArrayList<PersonBean> persons = contactListResponse.getPersons();
				activity.responsePersonList(persons);
			} else {
				Toast.makeText(activity, contactListResponse.getErrorMessage(),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.summer_network),
					Toast.LENGTH_SHORT).show();
		}
	}

}
