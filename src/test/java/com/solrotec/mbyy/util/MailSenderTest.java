package com.solrotec.mbyy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solrotec.mbyy.bean.MailBean;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MailSenderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static MimeMessage mail(boolean withAttachment) throws Exception {
		MimeMessage m = new MimeMessage(Session.getInstance(new Properties()));
		m.setFrom(new InternetAddress("li@mail.example", "李四", "UTF-8"));
		m.setRecipients(Message.RecipientType.TO, "zhang@mail.example");
		m.setSubject("周报", "UTF-8");
		MimeMultipart mp = new MimeMultipart();
		MimeBodyPart text = new MimeBodyPart();
		text.setText("本周完成", "UTF-8");
		mp.addBodyPart(text);
		if (withAttachment) {
			MimeBodyPart file = new MimeBodyPart();
			file.setText("数据", "UTF-8");
			file.setFileName("report.txt");
			mp.addBodyPart(file);
		}
		m.setContent(mp);
		m.saveChanges();
		return m;
	}

	/** A read mail gives its fields and attachment names to MailBean, which saves the attachments; a mail without one has none. */
	@Test
	public void readsMailIntoBeanAndSavesAttachments() throws Exception {
		MailSender sender = new MailSender(mail(true));
		assertEquals("周报", sender.getSubject());
		assertEquals("李四 <li@mail.example>", sender.getFrom());
		assertEquals("zhang@mail.example", sender.getTo());
		assertEquals("本周完成", sender.getContent());
		assertTrue(sender.isContainAttach());
		MailBean bean = new MailBean();
		bean.setMailSender(sender);
		assertEquals("report.txt", bean.getAttachments().get(0).getLabel());
		File dir = new File(tmp.getRoot(), "download");
		bean.saveAttachments(dir.getPath());
		assertEquals("数据", new String(Files.readAllBytes(new File(dir, "report.txt").toPath()), "UTF-8"));
		assertFalse(new MailSender(mail(false)).isContainAttach());
	}
}
