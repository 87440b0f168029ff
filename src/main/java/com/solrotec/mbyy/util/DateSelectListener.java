package com.solrotec.mbyy.util;

/**
 * DialogUtil2 时间选择的结果；选择器三个方法都回调，实现者覆盖其一。
 */
public interface DateSelectListener {
	default void onDateSelected(String text) {
	}

	default void onValueReceived(String text) {
	}

	default void onTextChanged(String text) {
	}
}
