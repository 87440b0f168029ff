/*
 * Applies a choice from the type selection dialog to SummerFlyTrainActivity, updating the type
 * icon, index and label before closing the dialog.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.util.DialogUtil2;

/**
 * @description 飞行训练中的类型选择
 */
class FlyTrainTypeClickListener implements AdapterView.OnItemClickListener {

	final SummerFlyTrainActivity activity;

	FlyTrainTypeClickListener(SummerFlyTrainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			activity.typeCheckIcon.setImageResource(R.drawable.summer_checked_icon);
		} else {
			activity.typeCheckIcon.setImageResource(R.drawable.summer_unchecked);
		}
		activity.typeIndex = position;
		// The label is read from the activity's options array, which must have an entry at this
		// position.
		activity.typeText.setText(activity.options[position]);
		DialogUtil2.dismissSelectDialog();
	}
}
