package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.bean.SummerBean;

/** 点已报名的活动：取本人在活动里的角色，并打开活动主页 */
class SummerListItemClickListener implements AdapterView.OnItemClickListener {
	private final SummerActivityList activity;

	SummerListItemClickListener(SummerActivityList activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= activity.activities.size()) return;
		SummerBean item = activity.activities.get(position);
		activity.requestRole(item);
		if (item.isSelected())
			activity.startActivity(new Intent(activity, SummerActivity.class).putExtra("actid", item.getActUid()).putExtra("name", item.getName()));
	}
}
