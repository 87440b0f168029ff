/*
 * Shows the subject, sender and date of one sent mail, taken from the MailBean that
 * MailSendedListActivity puts in the "mail" extra.
 */
package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.MailBean;
import com.solrotec.mbyy.screen.base.TitleActivity;

/**
 * check send detail
 *
 *
 */
public class MailSendDetailActivity extends TitleActivity {
	private TextView subjectView = null;
	private TextView senderView = null;
	private TextView dateView = null;

	/**
	 * Uses the views found in initView. A missing bundle or bean, or an unset view, throws inside
	 * the try and is only printed, leaving the fields blank.
	 */
	@Override
	public void initData() {
		try {
			Bundle bundle = getIntent().getExtras();
			MailBean mail = (MailBean) bundle.get("mail");
			subjectView.setText(mail.getSubject());
			senderView.setText(mail.getSender());
			// The date comes from reserveData, which the sent list fills from the row's sentDate.
			dateView.setText(mail.getReserveData());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initView() {
		subjectView = (TextView) findViewById(R.id.mail_detail_subject_tv);
		senderView = (TextView) findViewById(R.id.mail_detail_sender_tv);
		dateView = (TextView) findViewById(R.id.mail_detail_date_tv);
	}

	@Override
	public void leftTitleButtonClick(View v) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.check_send_detail_view);
		setPageTitle(getString(R.string.lab_mail_title));
		setLeftBackground(R.drawable.title_btn_back);
	}

	@Override
	public void rightTitleButtonClick(View v) {
	}
}
