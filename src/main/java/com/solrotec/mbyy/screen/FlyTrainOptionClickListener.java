/*
 * Applies a choice from the option selection dialog to SummerFlyTrainActivity: it sets the check
 * icon, stores the chosen index, shows the option text and closes the dialog.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.util.DialogUtil2;

/**
 * 
 * @description 飞行训练中的选项选择
 */
class FlyTrainOptionClickListener implements AdapterView.OnItemClickListener {

	final SummerFlyTrainActivity activity;

	FlyTrainOptionClickListener(SummerFlyTrainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the first entry shows the checked icon; every other position shows the unchecked
		// one.
		if (position == 0) {
			activity.optionCheckIcon.setImageResource(R.drawable.summer_checked_icon);
		} else {
			activity.optionCheckIcon.setImageResource(R.drawable.summer_unchecked);
		}
		activity.optionIndex = position;
		activity.optionText.setText(activity.options[position]);
		DialogUtil2.dismissSelectDialog();
	}

}
