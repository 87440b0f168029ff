/*
 * A second do-nothing item click listener, identical in behaviour to the first. Taps are ignored
 * and the stored activity is unused.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class CalendarNewNoopItemClickListener2 implements OnItemClickListener {

	final CalendarNewRCActivity	activity;

	CalendarNewNoopItemClickListener2(CalendarNewRCActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
