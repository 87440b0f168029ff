package com.solrotec.mbyy.email.core;

import com.solrotec.mbyy.email.MailManager;
import com.solrotec.mbyy.email.MailReceiver;
import com.solrotec.mbyy.email.bean.Attachment;
import com.solrotec.mbyy.email.bean.Email;
import com.solrotec.mbyy.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;
import javax.mail.util.ByteArrayDataSource;

/** 经 SMTP 发出一封邮件（HTML 正文 + 附件）；回复/转发时带上原邮件（按 messageId 从收件箱取）的正文、附件与 In-Reply-To */
public class MailSender {

	public static boolean send(Email mail, MailConfig server) {
		return sendWithOriginal(mail, server, null, null);
	}

	public static boolean sendWithOriginal(Email mail, MailConfig server, String messageId, Email original) {
		try {
			Properties props = new Properties();
			props.put("mail.smtp.host", server.getHost());
			props.put("mail.smtp.port", server.getPort());
			props.put("mail.smtp.auth", "true");
			props.put("mail.smtp.starttls.enable", "true");
			MimeMessage msg = new MimeMessage(Session.getInstance(props));
			msg.setFrom(new InternetAddress(mail.getFrom()));
			msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(mail.getTo()));
			if (mail.getCc() != null && mail.getCc().trim().length() > 0)
				msg.setRecipients(Message.RecipientType.CC, InternetAddress.parse(mail.getCc()));
			msg.setSubject(mail.getSubject(), "UTF-8");
			msg.setSentDate(new Date());
			String html = mail.getContent();
			if (original != null) {
				if (original.hasContent()) html += original.isHtml() ? original.getContent() : original.getContent().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>\n");
				if (messageId != null) {
					msg.setHeader("In-Reply-To", messageId);
					msg.setHeader("References", messageId);
				}
			}
			MimeMultipart multipart = new MimeMultipart();
			MimeBodyPart body = new MimeBodyPart();
			body.setContent(html, "text/html; charset=UTF-8");
			multipart.addBodyPart(body);
			if (mail.getAttachments() != null) for (Attachment a : mail.getAttachments()) {
				MimeBodyPart part = new MimeBodyPart();
				part.setDataHandler(new DataHandler(new FileDataSource(a.getFilePath())));
				part.setFileName(MimeUtility.encodeText(a.getFileName()));
				multipart.addBodyPart(part);
			}
			MailReceiver r = messageId == null ? null : MailManager.getInstance().getReceiver(messageId);
			if (r != null) {
				ArrayList<ByteArrayOutputStream> streams = r.getAttachmentStreams();
				for (int i = 0; i < streams.size(); i++) {
					MimeBodyPart part = new MimeBodyPart();
					part.setDataHandler(new DataHandler(new ByteArrayDataSource(streams.get(i).toByteArray(), "application/octet-stream")));
					part.setFileName(MimeUtility.encodeText(r.getAttachments().get(i).getFileName()));
					multipart.addBodyPart(part);
				}
			}
			msg.setContent(multipart);
			Transport.send(msg, server.getUserName(), server.getPassword());
			return true;
		} catch (Exception e) {
			LogUtil.error("MailSender", "send: " + e);
			return false;
		}
	}
}
