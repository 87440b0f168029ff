/*
 * Opens SignMgrInListActivity for a tapped user in the left list, passing the activity's current
 * month and the user's id as rocalid.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.solrotec.mbyy.bean.SignUser;

class SignMgrMainInItemClickListener implements OnItemClickListener {

	final SignMgrMainActivity activity;
	
	SignMgrMainInItemClickListener(final SignMgrMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The popup is hidden before the next screen starts.
		activity.hidePopup();
		// position indexes leftUsers directly, so that list must match the left adapter.
		SignUser user = activity.leftUsers.get(position);
		Intent intent = new Intent(activity, SignMgrInListActivity.class);
		intent.putExtra("month", activity.month);
		intent.putExtra("rocalid", user.getUserId());
		activity.startActivity(intent);
	}

}
