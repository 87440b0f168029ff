package com.solrotec.mbyy.screen;

import android.widget.RadioGroup;

import com.solrotec.mbyy.util.DialogUtil2;

/** 选性别时收起键盘 */
class ApplyGenderChangeListener implements RadioGroup.OnCheckedChangeListener {
	private final SummerApplyActivity activity;

	ApplyGenderChangeListener(SummerApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		DialogUtil2.hideSoftInput(group);
	}
}
