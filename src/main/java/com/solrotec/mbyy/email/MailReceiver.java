package com.solrotec.mbyy.email;

import com.solrotec.mbyy.email.bean.Attachment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.ContentType;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

/** 收件箱里的一封邮件：读出头、正文（优先 HTML）与附件 */
public class MailReceiver {
	private final MimeMessage message;
	private String content;
	private boolean html;
	private String charset;
	private final List<Attachment> attachments = new ArrayList<Attachment>();
	private final List<Part> attachmentParts = new ArrayList<Part>();

	public MailReceiver(MimeMessage message) {
		this.message = message;
	}

	public String getMessageId() throws MessagingException {
		return message.getMessageID();
	}

	/** 在收件箱里的序号（从 1 起） */
	public int getMessageNumber() {
		return message.getMessageNumber();
	}

	public String getFrom() throws MessagingException {
		return join(message.getFrom());
	}

	/** type 为 "TO" / "CC" / "BCC" */
	public String getMailAddress(String type) throws MessagingException {
		Message.RecipientType t = "CC".equalsIgnoreCase(type) ? Message.RecipientType.CC
				: "BCC".equalsIgnoreCase(type) ? Message.RecipientType.BCC : Message.RecipientType.TO;
		return join(message.getRecipients(t));
	}

	public String getTo() throws MessagingException {
		return getMailAddress("TO");
	}

	public String getCc() throws MessagingException {
		return getMailAddress("CC");
	}

	public String getBcc() throws MessagingException {
		return getMailAddress("BCC");
	}

	private static String join(Address[] addresses) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; addresses != null && i < addresses.length; i++)
			sb.append(i == 0 ? "" : ",").append(addresses[i] instanceof InternetAddress ? ((InternetAddress) addresses[i]).toUnicodeString() : addresses[i].toString());
		return sb.toString();
	}

	/** yyyy-MM-dd HH:mm，可按字符串排序 */
	public String getSentDate() throws MessagingException {
		Date d = message.getSentDate() != null ? message.getSentDate() : message.getReceivedDate();
		return d == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(d);
	}

	public String getSubject() throws MessagingException {
		return message.getSubject() == null ? "" : message.getSubject();
	}

	public String getContent() throws MessagingException, IOException {
		if (content == null) {
			content = "";
			parse(message);
		}
		return content;
	}

	public boolean isHtml() throws MessagingException, IOException {
		getContent();
		return html;
	}

	public String getCharset() throws MessagingException, IOException {
		getContent();
		return charset;
	}

	public List<Attachment> getAttachments() throws MessagingException, IOException {
		getContent();
		return attachments;
	}

	public ArrayList<ByteArrayOutputStream> getAttachmentStreams() throws MessagingException, IOException {
		getContent();
		ArrayList<ByteArrayOutputStream> streams = new ArrayList<ByteArrayOutputStream>();
		for (Part p : attachmentParts) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream in = p.getInputStream();
			try {
				byte[] b = new byte[8192];
				for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
			} finally {
				in.close();
			}
			streams.add(out);
		}
		return streams;
	}

	private void parse(Part part) throws MessagingException, IOException {
		if (part.getFileName() != null && !part.isMimeType("multipart/*")) {
			attachments.add(new Attachment(MimeUtility.decodeText(part.getFileName()), null, part.getSize()));
			attachmentParts.add(part);
		} else if (part.isMimeType("multipart/*")) {
			Multipart mp = (Multipart) part.getContent();
			for (int i = 0; i < mp.getCount(); i++) parse(mp.getBodyPart(i));
		} else if (part.isMimeType("message/rfc822")) {
			parse((Part) part.getContent());
		} else if (part.isMimeType("text/html") || (part.isMimeType("text/plain") && !html && content.length() == 0)) {
			html = part.isMimeType("text/html");
			content = String.valueOf(part.getContent());
			charset = new ContentType(part.getContentType()).getParameter("charset");
		}
	}
}
