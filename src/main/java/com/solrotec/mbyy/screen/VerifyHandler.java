package com.solrotec.mbyy.screen;

import android.os.Handler;
import android.os.Message;

/** 验证结果：1 通过则保存账号 */
class VerifyHandler extends Handler {
	private final MailSettingActivity activity;

	VerifyHandler(MailSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.saveAccount(msg.what == 1);
	}
}
