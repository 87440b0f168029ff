/*
 * Works like LoginCallback, except that only error 4001 maps to message 2. Every other code,
 * including 4003, sends -1, so message 3 never comes from here.
 */
package com.solrotec.mbyy;

import com.solrotec.mbyy.util.DialogUtil2;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.log.YYIMLogger;

class SimpleLoginCallback implements YYIMCallBack {
	final LoginTask task;

	SimpleLoginCallback(LoginTask task) {
		this.task = task;
	}

	@Override
	public void onError(int code, String errorMessage) {
		YYIMLogger.d("login task onerror!" + Thread.currentThread().getId());
		if (code == 4001)
			task.activity.handler.sendEmptyMessage(2);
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
		// The dialog is dismissed only for a live activity, and message 1 is posted either way.
		if (task.activity != null && !task.activity.isFinishing())
			DialogUtil2.dismissLoadingDialog();
		task.activity.handler.sendEmptyMessage(1);
	}
}
