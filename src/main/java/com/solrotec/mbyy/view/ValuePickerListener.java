package com.solrotec.mbyy.view;

/** SwipeMenuListView 一行滑开（开始）与收起（结束），参数为行号；两组方法都会被调用。 */
public interface ValuePickerListener {
	default void onValueChanged(int position) {
	}

	default void onValueSettled(int position) {
	}

	default void onPageStarted(int position) {
	}

	default void onPageFinished(int position) {
	}
}
