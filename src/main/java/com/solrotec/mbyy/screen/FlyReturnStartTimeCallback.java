/*
 * Copies a picked date-time into the return start date and time labels of SummerFlyTrainActivity,
 * date first, then time.
 */
package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.util.DateSelectListener;

class FlyReturnStartTimeCallback implements DateSelectListener {

	final SummerFlyTrainActivity activity;

	FlyReturnStartTimeCallback(SummerFlyTrainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(String dataTime) {
		if (dataTime != null) {
			// Takes the first ten characters as the date and characters 11 to 15 as the time, so
			// input must reach 16 characters.
			activity.returnStartDateText.setText(dataTime.substring(0, 10));
			activity.returnStartTimeText.setText(dataTime.substring(11, 16));
		}
	}

}
