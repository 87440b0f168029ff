package com.solrotec.mbyy.db;

import android.net.Uri;

/** 已发邮件表 mail：mailId（登录用户 uid）、subject、receiver、sender、host、sentDate（写信页发出后记下） */
public class MailContract {
	public static final Uri CONTENT_URI = Uri.parse("content://" + ContactProvider.AUTHORITY + "/mail");
}
