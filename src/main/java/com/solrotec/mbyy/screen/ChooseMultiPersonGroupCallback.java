/*
 * Relays the outcome of group creation. Success posts the returned data to the activity's handler
 * as message 0, an error shows the error text as the group title, and progress is ignored.
 */
package com.solrotec.mbyy.screen;

import com.galnovex.sns.im.core.YYIMCallBack;

class ChooseMultiPersonGroupCallback implements YYIMCallBack {

    ChooseMultiPersonCreateGroupTask task;

    ChooseMultiPersonGroupCallback(ChooseMultiPersonCreateGroupTask task) {
        this.task=task;
    }

	@Override
	public void onSuccess(Object data) {
		task.activity.groupCallback.obtainMessage(0, data).sendToTarget();
	}

	@Override
	public void onError(int code, String error) {
		task.activity.updateGroupTitle(error);
	}

	@Override
	public void onProgress(int progress, String status) {

	}

}
