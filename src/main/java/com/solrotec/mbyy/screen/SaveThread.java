package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.email.MailManager;

/** 账号保存后用它打开收件箱，结果交给 saveHandler：1 成功，0 失败 */
class SaveThread extends Thread {
	private final MailSettingActivity activity;

	SaveThread(MailSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			MailManager.getInstance().connect();
			activity.saveHandler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
			activity.saveHandler.sendEmptyMessage(0);
		}
	}
}
