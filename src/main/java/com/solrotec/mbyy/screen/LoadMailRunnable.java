package com.solrotec.mbyy.screen;

/** 后台从服务器读出整封邮件，交给 handler */
class LoadMailRunnable implements Runnable {
	private final MailDetailActivity activity;

	LoadMailRunnable(MailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.loadMailReceiver();
			activity.handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(1);
		}
	}
}
