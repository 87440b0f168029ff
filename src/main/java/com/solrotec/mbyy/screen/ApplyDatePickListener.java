package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.util.DateSelectListener;

/** 选好的日期（yyyy-MM-dd）写入报名表 */
class ApplyDatePickListener implements DateSelectListener {
	private final SummerApplyActivity activity;

	ApplyDatePickListener(SummerApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(String text) {
		if (text != null) activity.dateView.setText(text.length() > 10 ? text.substring(0, 10) : text);
	}
}
