/*
 * Opens SignMgrOutListActivity for a tapped user in the right list, with the user id as rocalid
 * and the activity's month.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.solrotec.mbyy.bean.SignUser;

class SignMgrMainOutItemClickListener implements OnItemClickListener {

	final SignMgrMainActivity activity;
	
	SignMgrMainOutItemClickListener(final SignMgrMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		activity.hidePopup();
		// Reads rightUsers by position without a range check, so that list must match the right
		// adapter.
		SignUser user = activity.rightUsers.get(position);
		Intent intent = new Intent(activity, SignMgrOutListActivity.class);
		intent.putExtra("rocalid", user.getUserId());
		intent.putExtra("month", activity.month);
		activity.startActivity(intent);
	}

}
