/*
 * Turns IM login results into integer messages on the login activity's handler: 1 for success, 2
 * for error 4001, 3 for 4003 and -1 for any other error. These match the cases MainActivityHandler
 * switches on. Progress reports show the loading dialog.
 */
package com.solrotec.mbyy;

import com.solrotec.mbyy.util.DialogUtil2;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.log.YYIMLogger;

class LoginCallback implements YYIMCallBack {
	final LoginTask task;

	LoginCallback(LoginTask task) {
		this.task = task;
	}

	@Override
	public void onError(int code, String errorMessage) {
		YYIMLogger.d("login task onerror!" + Thread.currentThread().getId());
		if (code == 4001)
			task.activity.handler.sendEmptyMessage(2);
		else if (code == 4003)
			task.activity.handler.sendEmptyMessage(3);
		else
			task.activity.handler.sendEmptyMessage(-1);
	}

	@Override
	public void onProgress(int progress, String status) {
		DialogUtil2.showLoadingDialog(task.activity);
	}

	@Override
	public void onSuccess(Object result) {
		YYIMLogger.d("login task onsuccess!" + Thread.currentThread().getId());
		// The dialog is dismissed only while the activity is not finishing, but the success
		// message is sent in every case.
		if (task.activity != null && !task.activity.isFinishing())
			DialogUtil2.dismissLoadingDialog();
		task.activity.handler.sendEmptyMessage(1);
	}
}
