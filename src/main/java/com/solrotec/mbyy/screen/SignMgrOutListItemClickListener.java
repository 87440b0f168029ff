/*
 * Opens SignMgrDetailActivity for a tapped row of SignMgrOutListActivity, with the applicant name
 * under actid.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.solrotec.mbyy.bean.ApplyDetail;

class SignMgrOutListItemClickListener implements OnItemClickListener {

	final SignMgrOutListActivity activity;
	
	SignMgrOutListItemClickListener(final SignMgrOutListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Out-of-range positions return early. With 3 records, positions 3 and -1 both do nothing.
		if (position >= activity.records.size() || position < 0)
			return;
		ApplyDetail detail = activity.records.get(position);
		Intent intent = new Intent(activity, SignMgrDetailActivity.class);
		intent.putExtra("actid", detail.getApplicantName());
		activity.startActivity(intent);
	}

}
