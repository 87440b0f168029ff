package com.solrotec.mbyy.db;

import android.net.Uri;

/** 联系人缓存表 contact：contactId（登录用户 uid）、contactInfo（PersonBean 的 JSON） */
public class ContactTable {
	public static final Uri CONTENT_URI = Uri.parse("content://" + ContactProvider.AUTHORITY + "/contact");
	public static final Uri contentUri = CONTENT_URI;
}
