/*
 * Passes the tapped list position to CampActivity.openBannerAt, so the activity decides what opens
 * for that row.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.widget.AdapterView;

class CampItemClickListener implements AdapterView.OnItemClickListener {
	
	final CampActivity activity;
	
	CampItemClickListener(CampActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.openBannerAt(position);
	}
}
