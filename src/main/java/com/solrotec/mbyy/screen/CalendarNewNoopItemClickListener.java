/*
 * Item click listener that does nothing. The activity reference it keeps is never read, so list
 * taps it receives have no effect.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class CalendarNewNoopItemClickListener implements OnItemClickListener {

	final CalendarNewRCActivity	activity;

	CalendarNewNoopItemClickListener(CalendarNewRCActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
