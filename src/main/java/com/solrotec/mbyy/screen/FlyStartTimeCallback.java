/*
 * Fills the start time and start date labels of SummerFlyTrainActivity from the string chosen in a
 * date picker.
 */
package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.util.DateSelectListener;

/**
 * 开始时间 选择器回调接口
 */
class FlyStartTimeCallback implements DateSelectListener {

	final SummerFlyTrainActivity activity;

	FlyStartTimeCallback(SummerFlyTrainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(String dataTime) {
		// Null means no choice was made, and the labels keep their text; the time is characters
		// 11-15, the date 0-9.
		if (dataTime != null) {
			activity.startTimeText.setText(dataTime.substring(11, 16));
			activity.startDateText.setText(dataTime.substring(0, 10));
		}
	}

}
