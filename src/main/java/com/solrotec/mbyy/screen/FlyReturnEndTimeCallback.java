/*
 * Splits a picked date-time into the return end date and return end time labels of
 * SummerFlyTrainActivity.
 */
package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.util.DateSelectListener;

class FlyReturnEndTimeCallback implements DateSelectListener {

	final SummerFlyTrainActivity activity;

	FlyReturnEndTimeCallback(SummerFlyTrainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(String dataTime) {
		// A null selection leaves both labels unchanged; otherwise characters 0-9 give the date
		// and 11-15 the time.
		if (dataTime != null) {
			activity.returnEndTimeText.setText(dataTime.substring(11, 16));
			activity.returnEndDateText.setText(dataTime.substring(0, 10));
		}
	}

}
