/*
 * Opens SummerGroupMemberActivity with the group name, user id and creator id from
 * SummerGroupInfoActivity in a bundle, then closes the info screen.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class GroupInfoMemberClickListener implements View.OnClickListener {
	final SummerGroupInfoActivity activity;

	GroupInfoMemberClickListener(SummerGroupInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// creatorId and groupName are set by GroupDetailCallback when the group details arrive.
		String creatId = activity.creatorId;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("groupname", activity.groupName);
		bundle.putString("userId", activity.userId);
		bundle.putString("creatId", creatId);
		intent.putExtras(bundle);
		intent.setClass(activity, SummerGroupMemberActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
