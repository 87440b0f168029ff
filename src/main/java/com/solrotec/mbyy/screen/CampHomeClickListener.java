/*
 * Routes clicks on the camp home screen by view id; only the camp name view is handled, by showing
 * a dialog through DialogUtil2.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.util.DialogUtil2;

class CampHomeClickListener implements View.OnClickListener {
	final CampHomeActivity activity;
	CampHomeClickListener(CampHomeActivity activity) {
		this.activity =  activity;
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.camp_name:
			DialogUtil2.showDialog();
			break;
		}
	}
}
