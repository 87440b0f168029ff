/*
 * Runs a group invitation off the main thread for SummerGroupCreateActivity. For a new group, it
 * asks YYIMChatManager to create the group and invite users, and GroupInviteCallback reports back.
 * For an existing group, it invites users directly and, on success, posts message 0 with the group
 * id to the activity's handler.
 */
package com.solrotec.mbyy.screen;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.galnovex.sns.im.core.YYIMChatManager;

class GroupInviteTask extends AsyncTask<Void, Void, Void> {

	final SummerGroupCreateActivity activity;

	GroupInviteTask(SummerGroupCreateActivity activity) {
		this.activity = activity;
	}

	protected Void sendInvite(Void... params) {
		if (activity.isNewGroup()) {
			final String name = activity.getGroupName();
			YYIMChatManager.getInstance().createChatGroupAndInvite(name,
					activity.inviteUsers,
					new GroupInviteCallback(this));
		} else {
			String groupId = activity.getGroupId();
			// TextUtils.isEmpty covers both null and empty ids; in either case a fixed message is
			// shown and no invitation is sent.
			if (!TextUtils.isEmpty(groupId)) {
				boolean result = YYIMChatManager.getInstance()
						.invitationUser(groupId,
								activity.inviteUsers, "");
				if (result) {
					activity.handler.obtainMessage(0, groupId)
							.sendToTarget();
				} else {
					activity.showMessage("邀请失败");
				}
			} else {
				activity.showMessage("未知组群");
			}
		}
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return sendInvite(params);
	}

}
