package com.solrotec.mbyy.screen;

import android.widget.EditText;

import com.solrotec.mbyy.MobileApp;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.email.MailManager;
import com.solrotec.mbyy.util.PrefsUtil;

import javax.mail.Session;
import javax.mail.Store;

/** 用输入的账号密码登录邮件服务器（IMAP）试一试，结果交给 verifyHandler：1 成功，0 失败 */
class VerifyRunnable implements Runnable {
	private final MailSettingActivity activity;

	VerifyRunnable(MailSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean ok = false;
		try {
			String name = ((EditText) activity.findViewById(R.id.mail_account)).getText().toString();
			String pwd = ((EditText) activity.findViewById(R.id.mail_pwd)).getText().toString();
			Store store = Session.getInstance(MailManager.imapProperties()).getStore("imap");
			store.connect(PrefsUtil.getString(MobileApp.appContext, "mail", "host", "mail.corp.example"), name, pwd);
			store.close();
			ok = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.verifyHandler.sendEmptyMessage(ok ? 1 : 0);
	}
}
