/*
 * Hides the soft keyboard for a view of SummerGroupActivity when that view loses focus; gaining
 * focus does nothing.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.util.DialogUtil2;

class GroupFocusChangeListener implements View.OnFocusChangeListener{
	
	final SummerGroupActivity activity;

	GroupFocusChangeListener(SummerGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			DialogUtil2.hideKeyboard(v);
		}
	}

}
