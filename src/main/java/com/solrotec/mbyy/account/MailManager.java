/*
 * Routes to the mail screens based on credentials saved in the "mail" preferences. Missing values
 * send the user to MailSettingActivity; otherwise the list or compose screen opens. The loggedIn
 * flag lives on the single instance and neither opening method reads it.
 */
package com.solrotec.mbyy.account;

import android.content.Context;
import android.content.Intent;

import com.solrotec.mbyy.screen.MailListActivity;
import com.solrotec.mbyy.screen.MailSettingActivity;
import com.solrotec.mbyy.screen.MailWriteActivity;
import com.solrotec.mbyy.util.MailSender;
import com.solrotec.mbyy.util.PrefsUtil;

/**
 * 邮箱操作项
 * 
 */
public class MailManager {
	private static MailManager instance = null;
	private boolean loggedIn = false;

	public static MailManager getInstance() {
		if (instance == null)
			instance = new MailManager();
		return instance;
	}

	public void openMail(Context context) {

		String email = PrefsUtil.getString(context, "mail", "name", "");
		String pwd = PrefsUtil.getString(context, "mail", "pwd", "");
		String host = PrefsUtil.getString(context, "mail", "host", "");

		Intent intent = new Intent();
		// NEW_TASK lets openMail start an activity from a non-Activity context such as the
		// application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Any one of name, pwd or host being null or empty is enough. For example, a saved name
		// and pwd with host "" still lead to settings.
		if (email == null || "".equals(email) || pwd == null || "".equals(pwd) || host == null || "".equals(host)) {
			intent.setClass(context, MailSettingActivity.class);
			context.startActivity(intent);
			return;
		} else {
			intent.setClass(context, MailListActivity.class);
			context.startActivity(intent);
			// The account is written to MailSender's static field only on this path; the settings
			// path leaves it unchanged.
			MailSender.account = email;
		}
	}

	public void composeMail(Context context, String receiver, String copyer) {
		String email = PrefsUtil.getString(context, "mail", "name", "");
		String password = PrefsUtil.getString(context, "mail", "pwd", "");

		// Unlike openMail, only name and password are checked here, so an empty host still reaches
		// the compose screen.
		if (email == null || password == null || "".equals(email) || "".equals(password)) {
			// No NEW_TASK flag is added on either compose path, so context must be an Activity.
			Intent intent = new Intent(context, MailSettingActivity.class);
			intent.putExtra("receiever", receiver);
			if (copyer != null)
				intent.putExtra("copyer", copyer);
			// "towrite" is set only on the settings path, along with the receiver and copy extras.
			intent.putExtra("towrite", true);
			context.startActivity(intent);
			return;
		}

		Intent intent = new Intent(context, MailWriteActivity.class);
		intent.putExtra("receiever", receiver);
		if (copyer != null)
			intent.putExtra("copyer", copyer);
		context.startActivity(intent);
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}
}
