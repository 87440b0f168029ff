/*
 * Runnable that shows a short toast with the given message, then dismisses the activity's progress
 * dialog if it is still showing.
 */
package com.solrotec.mbyy.screen;

import com.galnovex.sns.im.util.common.ToastUtil;

class ChooseMultiPersonToastRunnable implements Runnable {

    ChooseMutiPersionActivity activity;

    String message;

    ChooseMultiPersonToastRunnable(ChooseMutiPersionActivity activity, String message) {
        this.activity=activity;
        this.message=message;
    }

	@Override
	public void run() {

		ToastUtil.showShort(activity, message);
		if(activity.progressDialog.isShowing()){
		activity.progressDialog.dismiss();
		}
	}

}
