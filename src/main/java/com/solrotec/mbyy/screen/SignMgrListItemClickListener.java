/*
 * Opens SignMgrDetailActivity for a tapped row of SignMgrListActivity and closes its popup first.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.solrotec.mbyy.bean.ApplyDetail;

class SignMgrListItemClickListener implements OnItemClickListener {

	final SignMgrListActivity activity;
	
	SignMgrListItemClickListener(final SignMgrListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Positions outside 0..records.size()-1 are ignored. For example, position 5 with 5
		// records opens nothing.
		if (position >= 0 && position < activity.records.size()) {
			ApplyDetail detail = activity.records.get(position);
			// The popup is dismissed before navigating, so it is not left open over the list.
			activity.dismissPopup();
			Intent intent = new Intent(activity, SignMgrDetailActivity.class);
			// The detail screen receives getApplicantName() under the key actid.
			intent.putExtra("actid", detail.getApplicantName());
			activity.startActivity(intent);
		}
	}

}
