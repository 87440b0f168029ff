/*
 * Lets the user enter a mail account name and password. It appends a fixed domain, checks the
 * input and runs VerifyRunnable on a new thread. saveAccount toasts on failure. On success it
 * stores the name, password, a fixed host and port and a validated flag, sets MailSender.sender,
 * shows progress and starts SaveThread. onCreate sends users with no login uid to LoginActivity.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.MailSender;
import com.solrotec.mbyy.util.PrefsUtil;

/**
 * setting mail box
 *
 */
public class MailSettingActivity extends TitleActivity {
	private EditText nameInput;
	private EditText pwdInput;
	private TextView domainView;
	/**
	 * Fixed suffix appended to the typed name before verification.
	 */
	private String domain;
	private String receiver;
	private boolean toWrite;
	private String copyer;

	/**
	 * save mail account
	 *
	 * @param success whether the verification succeeded
	 */
	final void saveAccount(boolean success) {
		if (!success) {
			Toast.makeText(this, R.string.lab_mail_connect_failed, Toast.LENGTH_SHORT).show();
		} else {
			String name = nameInput.getText().toString();
			String pwd = pwdInput.getText().toString();
			// Stores the bare name without the domain, although verification used name plus
			// domain.
			PrefsUtil.putString(this, "mail", "name", name);
			PrefsUtil.putString(this, "mail", "pwd", pwd);
			PrefsUtil.putString(this, "mail", "host", "mail.corp.example");
			PrefsUtil.putString(this, "mail", "port", "25");
			PrefsUtil.putBoolean(this, "mail", "validate", true);
			MailSender.sender = name;
			DialogUtil2.showProgress(MailSettingActivity.this);
			new SaveThread(this).start();
		}
	}

	/**
	 * verify mail account
	 *
	 * param account
	 *            , pwd
	 */
	public void verifyAccount(final String account, final String pwd) {
		// Each call starts a new thread. The account and pwd parameters are not passed to the
		// runnable.
		new Thread(new VerifyRunnable(this)).start();
	}

	Handler saveHandler = new SaveHandler(this);

	Handler verifyHandler = new VerifyHandler(this);

	@Override
	public void initData() {
		Intent util;
		// The three extras are kept only when towrite is true and a receiver is present. Otherwise
		// toWrite keeps the false value set in onCreate.
		if (null != (util = getIntent())) {
			String receiever = util.getStringExtra("receiever");
			String copyer = util.getStringExtra("copyer");
			boolean towrite = util.getBooleanExtra("towrite", false);
			if (towrite && receiever != null) {
				this.toWrite = towrite;
				this.receiver = receiever;
				this.copyer = copyer;
			}
		}
	}

	@Override
	public void initView() {
		findViewById(R.id.mail_verify).setOnClickListener(this);
		nameInput = (EditText) findViewById(R.id.mail_account);
		pwdInput = (EditText) findViewById(R.id.mail_pwd);
		domainView = (TextView) findViewById(R.id.mail_domain);
		domain = "@corp.example";
		domainView.setText(this.domain);
		// Prefills both fields from preferences. After MailListActivity resets the configuration,
		// only the name comes back.
		String name = PrefsUtil.getString(this, "mail", "name", "");
		String pwd = PrefsUtil.getString(this, "mail", "pwd", "");
		nameInput.setText(name);
		pwdInput.setText(pwd);
	}

	@Override
	public void leftTitleButtonClick(View v) {
		this.finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.mail_verify:


				DialogUtil2.hideSoftInput(v);
				String account = nameInput.getText().toString() + domain;
				String pwd = pwdInput.getText().toString();

				if (account == null || pwd == null) {
					Toast.makeText(this, R.string.lab_no_account, Toast.LENGTH_SHORT).show();
				} else if ("".equals(nameInput.getText().toString()) || "".equals(pwd)) {
					Toast.makeText(this, R.string.lab_no_account, Toast.LENGTH_SHORT).show();
				}
				else if(account.endsWith("@corp.example")) {
					verifyAccount(account, pwd);
				}
				else{
					Toast.makeText(this, R.string.lab_wrong_account, Toast.LENGTH_SHORT).show();
				}
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.mail_verify_view);
		setPageTitle(getString(R.string.lab_mail_account));
		this.toWrite = false;
		setLeftBackground(R.drawable.title_btn_back);

		// Without a login uid the user is sent to LoginActivity and this screen closes. The lines
		// above have already run by then.
		String loginName = UserSession.getInstance().getLoginUid(this);
		if(TextUtils.isEmpty(loginName)){
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
	}

	@Override
	public void rightTitleButtonClick(View v) {

	}
}
