package com.solrotec.mbyy.email.config;

import javax.mail.Folder;
import javax.mail.Store;

/** 收件箱的 IMAP 连接（MailManager.connect 打开），各收件页面共用 */
public class MailConfig {
	public static Store store;
	public static Folder folder;
}
