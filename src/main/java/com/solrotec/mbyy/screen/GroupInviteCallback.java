/*
 * Reports a create-and-invite call's outcome to GroupInviteTask's activity: errors show the
 * message, success posts message 0 with the result to its handler, and progress is ignored.
 */
package com.solrotec.mbyy.screen;

import com.galnovex.sns.im.core.YYIMCallBack;

class GroupInviteCallback implements YYIMCallBack {

	final GroupInviteTask task;

	GroupInviteCallback(GroupInviteTask task) {
		this.task = task;
	}

	@Override
	public void onError(int code, String message) {
		task.activity.showMessage(message);
	}

	@Override
	public void onProgress(int progress, String status) {

	}

	@Override
	public void onSuccess(Object object) {
		task.activity.handler.obtainMessage(0, object)
				.sendToTarget();
	}
}
