/*
 * Clears the shown meeting room. It hides addressPickerView and puts the "please select a meeting
 * room" prompt back in remindTimeView.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.view.View.OnClickListener;

class CalendarNewClearMeetingRoomListener implements OnClickListener {

	final CalendarNewRCActivity	activity;

	CalendarNewClearMeetingRoomListener(CalendarNewRCActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.addressPickerView.setVisibility(View.INVISIBLE);
		
		activity.remindTimeView.setText("请选择会议室 ");
	}

}
