/*
 * Receives messages for SummerGroupCreateActivity, holding the activity only through a weak
 * reference. Message 0 sends an invite for the group id in msg.obj and then finishes the activity.
 */
package com.solrotec.mbyy.screen;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class GroupCreateHandler extends Handler {

	private WeakReference<SummerGroupCreateActivity> activityRef;

	GroupCreateHandler(SummerGroupCreateActivity activity) {
		activityRef = new WeakReference<SummerGroupCreateActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		SummerGroupCreateActivity activity = activityRef.get();
		// the activity may already have been collected
		if (activity == null) {
			return;
		}
		String groupId;
		switch (msg.what) {
		case 0:
			// A payload that is not a String skips the invite, but the activity still finishes.
			if (msg.obj instanceof String) {
				groupId = (String) msg.obj;
				activity.sendInviteToMessage(groupId);
			}
			activity.finish();
			break;
		default:
			break;
		}
	}
}
