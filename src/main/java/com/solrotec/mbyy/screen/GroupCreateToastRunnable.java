/*
 * Shows a short toast of the stored message on SummerGroupCreateActivity, then dismisses its
 * progress dialog if that dialog is still showing.
 */
package com.solrotec.mbyy.screen;

import com.galnovex.sns.im.util.common.ToastUtil;

class GroupCreateToastRunnable implements Runnable {

	final SummerGroupCreateActivity activity;

	final String message;

	GroupCreateToastRunnable(SummerGroupCreateActivity activity,
			String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		ToastUtil.showShort(activity, message);
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

}
