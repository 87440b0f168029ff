/*
 * Click handler that builds a new BaseListener popup with the activity's popupClickListener and
 * shows it at the bottom centre of the calendar list view.
 */
package com.solrotec.mbyy.screen;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.screen.base.BaseListener;

class CalendarNewShowPopupListener implements OnClickListener {

	final CalendarNewRCActivity	activity;

	CalendarNewShowPopupListener(CalendarNewRCActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// A fresh popup is made on every click and stored in reminderPopup, so the reminder
		// handlers dismiss the one shown last.
		activity.reminderPopup = new BaseListener(activity, activity.popupClickListener);
		activity.reminderPopup.showAtLocation(
				(View) activity.findViewById(R.id.activity_calendar_add_calendar_list),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

}
