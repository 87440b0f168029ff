package com.solrotec.mbyy.util;

import com.solrotec.mbyy.bean.CountItem;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * 一封收到的邮件（IMAP 读出的 MimeMessage）：读取主题、地址、正文与附件名；setContent + send 以当前邮箱
 * （account，显示名 sender）回复发件人。
 */
public class MailSender {
	public static String account;
	public static String sender;
	private final MimeMessage message;
	private String content;

	/** 读出整封邮件（收件箱关闭后仍可读正文、存附件） */
	public MailSender(MimeMessage message) throws MessagingException {
		this.message = new MimeMessage(message);
	}

	public String getSubject() throws MessagingException {
		return message.getSubject() == null ? "" : message.getSubject();
	}

	private static String join(Address[] addresses) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; addresses != null && i < addresses.length; i++) {
			InternetAddress a = (InternetAddress) addresses[i];
			sb.append(i == 0 ? "" : ",").append(a.getPersonal() == null ? a.getAddress() : a.getPersonal() + " <" + a.getAddress() + ">");
		}
		return sb.toString();
	}

	public String getFrom() throws MessagingException {
		return join(message.getFrom());
	}

	public String getReplyFrom() throws MessagingException {
		return join(message.getReplyTo());
	}

	public String getTo() throws MessagingException {
		return join(message.getRecipients(Message.RecipientType.TO));
	}

	/** 收到（或发出）时间 yyyy-MM-dd HH:mm */
	public String getReserveData() throws MessagingException {
		Date d = message.getReceivedDate() != null ? message.getReceivedDate() : message.getSentDate();
		return d == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(d);
	}

	/** 正文：优先纯文本，没有则 HTML */
	public String getContent() throws MessagingException, IOException {
		String text = text(message, "text/plain");
		return text != null ? text : (text = text(message, "text/html")) != null ? text : "";
	}

	private static String text(Part part, String type) throws MessagingException, IOException {
		if (part.isMimeType(type) && !Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition())) {
			return String.valueOf(part.getContent());
		}
		if (part.isMimeType("multipart/*")) {
			Multipart mp = (Multipart) part.getContent();
			for (int i = 0; i < mp.getCount(); i++) {
				String t = text(mp.getBodyPart(i), type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	public boolean isContainAttach() throws MessagingException, IOException {
		return !getAttachments().isEmpty();
	}

	/** 附件（有文件名的部分）的文件名 */
	public Vector<CountItem> getAttachments() throws MessagingException, IOException {
		Vector<CountItem> result = new Vector<CountItem>();
		collect(message, result);
		return result;
	}

	private static void collect(Part part, Vector<CountItem> result) throws MessagingException, IOException {
		if (part.isMimeType("multipart/*")) {
			Multipart mp = (Multipart) part.getContent();
			for (int i = 0; i < mp.getCount(); i++) {
				BodyPart bp = mp.getBodyPart(i);
				if (bp.getFileName() != null) {
					result.add(new CountItem(javax.mail.internet.MimeUtility.decodeText(bp.getFileName())));
				} else {
					collect(bp, result);
				}
			}
		}
	}

	/** 把附件存到 dir 目录，文件名同附件名 */
	public void saveAttachments(String dir) throws MessagingException, IOException {
		new java.io.File(dir).mkdirs();
		save(message, dir);
	}

	private static void save(Part part, String dir) throws MessagingException, IOException {
		if (part.isMimeType("multipart/*")) {
			Multipart mp = (Multipart) part.getContent();
			for (int i = 0; i < mp.getCount(); i++) {
				BodyPart bp = mp.getBodyPart(i);
				if (bp.getFileName() != null) {
					((javax.mail.internet.MimeBodyPart) bp).saveFile(new java.io.File(dir, baseName(javax.mail.internet.MimeUtility.decodeText(bp.getFileName()))));
				} else {
					save(bp, dir);
				}
			}
		}
	}

	/** 只取附件名中最后一段，不带目录部分 */
	private static String baseName(String name) {
		String n = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
		return n.isEmpty() || n.equals(".") || n.equals("..") ? "_" : n;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/** 以 account 回复发件人，正文为 setContent 给出的内容 */
	public void send() throws MessagingException, IOException {
		MimeMessage reply = (MimeMessage) message.reply(false);
		reply.setFrom(new InternetAddress(account, sender == null ? account : sender, "UTF-8"));
		reply.setText(content == null ? "" : content, "UTF-8");
		Transport.send(reply);
	}
}
