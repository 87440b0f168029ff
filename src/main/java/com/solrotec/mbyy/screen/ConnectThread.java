package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.email.MailManager;

/** 打开邮箱的 IMAP 连接，结果交给 receiveHandler：0 成功，1 失败 */
class ConnectThread extends Thread {
	private final MailListActivity activity;

	ConnectThread(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			MailManager.getInstance().connect();
			activity.receiveHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
			activity.receiveHandler.sendEmptyMessage(1);
		}
	}
}
