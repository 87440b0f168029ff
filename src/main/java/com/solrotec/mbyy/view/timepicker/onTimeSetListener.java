package com.solrotec.mbyy.view.timepicker;

/** 时间选择结果（按 TimePickerType 的格式）。 */
public interface onTimeSetListener {
	void onTimeSet(String time);
}
