package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.email.bean.Email;

import java.util.Comparator;

/** 新邮件在前（发信时间 yyyy-MM-dd HH:mm 倒序） */
class EmailDateComparator implements Comparator<Email> {
	private final MailListActivity activity;

	EmailDateComparator(MailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Email a, Email b) {
		return String.valueOf(b.getSentDate()).compareTo(String.valueOf(a.getSentDate()));
	}
}
