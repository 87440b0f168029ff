/*
 * Writes a date-time picked for the end of the flight into the end date and end time fields of
 * SummerFlyTrainActivity.
 */
package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.util.DateSelectListener;

class FlyEndTimeCallback implements DateSelectListener {

	final SummerFlyTrainActivity activity;

	FlyEndTimeCallback(SummerFlyTrainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(String dataTime) {
		if (dataTime != null) {
			// Characters 11 to 15 hold the time and 0 to 9 the date, so a non-null string needs at
			// least 16 characters.
			activity.endTimeText.setText(dataTime.substring(11, 16));
			activity.endDateText.setText(dataTime.substring(0, 10));
		}
	}

}
