package com.solrotec.mbyy.view.timepicker;

/**
 * 时间选择器的模式及其结果格式。
 */
public enum TimePickerType {
	DEFAULT("yyyy-MM-dd HH:mm"), DATE("yyyy-MM-dd"), DATE_TIME("yyyy-MM-dd HH:mm:ss"), HOUR_MINUTE("HH:mm"), YEAR_MONTH_DAY("yyyy-MM-dd");

	public final String pattern;

	TimePickerType(String pattern) {
		this.pattern = pattern;
	}
}
