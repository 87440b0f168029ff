package com.solrotec.mbyy.email.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 一封邮件：收件箱里读出的，或 MailConfig.mailInfo 里待发送的。地址串以逗号分隔，可带显示名 "名 <a@b>"。 */
public class Email implements Serializable {
	private static final Pattern ADDRESS = Pattern.compile("[^\\s<>,;\"]+@[^\\s<>,;\"]+");
	private String messageId;
	private String from;
	private String to;
	private String cc;
	private String bcc;
	private String sentDate;
	private String subject;
	private String content;
	private boolean html;
	private String charset;
	private List<Attachment> attachments = new ArrayList<Attachment>();

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setFromAddress(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setToAddresses(String[] to) {
		StringBuilder sb = new StringBuilder();
		for (String s : to) if (s.trim().length() > 0) sb.append(sb.length() == 0 ? "" : ",").append(s.trim());
		this.to = sb.toString();
	}

	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public void setCcAddresses(String cc) {
		this.cc = cc;
	}

	public String getBcc() {
		return bcc;
	}

	public void setBcc(String bcc) {
		this.bcc = bcc;
	}

	public String getSentDate() {
		return sentDate;
	}

	public void setSentDate(String sentDate) {
		this.sentDate = sentDate;
	}

	public String getDate() {
		return sentDate;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean hasContent() {
		return content != null && content.length() > 0;
	}

	/** 正文的纯文本：HTML 去掉标签 */
	public String getPlainText() {
		if (content == null) return "";
		return html ? content.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", "").replace("&nbsp;", " ") : content;
	}

	public boolean isHtml() {
		return html;
	}

	public void setHtml(boolean html) {
		this.html = html;
	}

	public String getCharset() {
		return charset;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public List<Attachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(List<Attachment> attachments) {
		this.attachments = attachments;
	}

	/** 回复给发件人的地址 */
	public String getReplyAddress() {
		String s = addresses(from);
		return s.length() > 0 ? s.substring(0, s.length() - 1) : s;
	}

	/** 以下三个各返回纯地址，每个后跟一个逗号，可直接首尾相接 */
	public String getFromAddresses() {
		return addresses(from);
	}

	public String getToAddresses() {
		return addresses(to);
	}

	public String getCcAddresses() {
		return addresses(cc);
	}

	private static String addresses(String list) {
		StringBuilder sb = new StringBuilder();
		if (list != null) for (Matcher m = ADDRESS.matcher(list); m.find(); ) sb.append(m.group()).append(',');
		return sb.toString();
	}
}
