package com.solrotec.mbyy.email.core;

import com.solrotec.mbyy.MobileApp;
import com.solrotec.mbyy.email.bean.Email;
import com.solrotec.mbyy.util.PrefsUtil;

/** 发信：待发的邮件 mailInfo 与 SMTP 服务器 serverConfig（主机、端口、账号取自邮箱设置 prefs "mail"） */
public class MailConfig {
	public static Email mailInfo = new Email();
	public static MailConfig serverConfig = new MailConfig();

	public String getHost() {
		return PrefsUtil.getString(MobileApp.appContext, "mail", "host", "mail.corp.example");
	}

	public String getPort() {
		return PrefsUtil.getString(MobileApp.appContext, "mail", "port", "25");
	}

	public String getUserName() {
		return PrefsUtil.getString(MobileApp.appContext, "mail", "name", "");
	}

	public String getPassword() {
		return PrefsUtil.getString(MobileApp.appContext, "mail", "pwd", "");
	}
}
