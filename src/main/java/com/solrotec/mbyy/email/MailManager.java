package com.solrotec.mbyy.email;

import com.solrotec.mbyy.MobileApp;
import com.solrotec.mbyy.email.config.MailConfig;
import com.solrotec.mbyy.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.MimeMessage;
import javax.mail.search.MessageIDTerm;

/** 用邮箱设置（prefs "mail" 的 host/name/pwd）经 IMAP 读取收件箱 */
public class MailManager {
	private static MailManager instance;

	public static synchronized MailManager getInstance() {
		if (instance == null) instance = new MailManager();
		return instance;
	}

	/** IMAP 会话设置：服务器支持时用 STARTTLS 加密登录 */
	public static Properties imapProperties() {
		Properties props = new Properties();
		props.put("mail.imap.starttls.enable", "true");
		return props;
	}

	/** 打开 IMAP 连接与收件箱，存入 MailConfig.store/folder */
	public synchronized void connect() throws MessagingException {
		if (MailConfig.store != null) {
			try {
				MailConfig.store.close();
			} catch (MessagingException ignored) {
			}
		}
		Store store = Session.getInstance(imapProperties()).getStore("imap");
		store.connect(PrefsUtil.getString(MobileApp.appContext, "mail", "host", "mail.corp.example"),
				PrefsUtil.getString(MobileApp.appContext, "mail", "name", ""), PrefsUtil.getString(MobileApp.appContext, "mail", "pwd", ""));
		Folder folder = store.getFolder("INBOX");
		folder.open(Folder.READ_WRITE);
		MailConfig.store = store;
		MailConfig.folder = folder;
	}

	private Folder folder() throws MessagingException {
		if (MailConfig.folder == null || !MailConfig.folder.isOpen()) connect();
		return MailConfig.folder;
	}

	/** 第 pageIndex 页（从 1 起，最新的在前一页）的 pageSize 封邮件，按收到顺序 */
	public synchronized List<MailReceiver> receiveMails(int pageIndex, int pageSize) throws MessagingException {
		Folder folder = folder();
		List<MailReceiver> list = new ArrayList<MailReceiver>();
		int end = folder.getMessageCount() - (pageIndex - 1) * pageSize;
		if (end < 1) return list;
		for (Message m : folder.getMessages(Math.max(1, end - pageSize + 1), end)) list.add(new MailReceiver((MimeMessage) m));
		return list;
	}

	public synchronized MailReceiver getReceiver(String messageId) throws MessagingException {
		Message[] found = folder().search(new MessageIDTerm(messageId));
		return found.length == 0 ? null : new MailReceiver((MimeMessage) found[0]);
	}

	/** 在服务器上删除该邮件 */
	public synchronized boolean deleteMail(String messageId) throws MessagingException {
		Folder folder = folder();
		Message[] found = folder.search(new MessageIDTerm(messageId));
		for (Message m : found) m.setFlag(Flags.Flag.DELETED, true);
		folder.expunge();
		return found.length > 0;
	}
}
