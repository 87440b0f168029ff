/*
 * Composes an email and sends it, either as a new message or based on an Email passed in the
 * "EMAIL" extra. onCreate reads that Email and sets the layout. initView binds the inputs and uses
 * the "TYPE" extra to pre-fill subject and addresses from that Email, then shows its content in a
 * WebView. initData pre-fills fields and a quoted original from other extras. The contact buttons
 * open a picker, and its results are appended, comma-separated, to the receiver or cc field. The
 * right title button checks the fields and then sends at once or builds a confirmation dialog;
 * sendEmail copies the inputs into the shared static MailConfig.mailInfo and hands it with
 * MailConfig.serverConfig to MailSender.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrotec.mbyy.MobileApp;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.email.GridViewAdapter;
import com.solrotec.mbyy.email.core.MailConfig;
import com.solrotec.mbyy.email.core.MailSender;
import com.solrotec.mbyy.email.bean.Attachment;
import com.solrotec.mbyy.email.bean.Email;
import com.solrotec.mbyy.im.activity.CreateChatGroupActivity;
import com.solrotec.mbyy.screen.base.MailTitleActivity;
import com.solrotec.mbyy.util.LogUtil;
import com.solrotec.mbyy.util.PrefsUtil;
import com.solrotec.mbyy.util.StringUtil;
import com.solrotec.mbyy.view.ConfirmDialog;

import java.util.ArrayList;

import org.json.JSONObject;

/*
发送邮件
 */
public class MailWriteActivity extends MailTitleActivity{
	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them to decide which
	 * field receives the returned addresses.
	 */
	private final static int CONTACTS_RESULT = 12;
	private final static int MAIL_PERSON_RESULT = 13;
	private final static int GROUP_RESULT = 15;

	private EditText receiverEdit = null;
	private EditText topicEdit = null;
	private EditText bodyEdit = null;
	private EditText copyEdit = null;
	private RelativeLayout quoteLayout;
	private WebView originalWebView;
	private GridViewAdapter < Attachment > attachmentAdapter = null;
	private RelativeLayout originalLayout;
	private RelativeLayout attachmentLayout;
	private TextView signatureText;
	private String contentHtml;
	/**
	 * The Email to reply to or forward, read from the "EMAIL" extra in onCreate; it is null when
	 * that extra is absent.
	 */
	private Email email;
	/**
	 * Read from the "TYPE" extra. 3 takes the forward path, 1 and 2 the reply path (2 also copies
	 * every sender, recipient and cc), and any other value sends a plain new mail.
	 */
	private int mailType = 0;

	//发送邮件
	final void sendInBackground() {
		// Starts a new SendMailTask bound to this activity; the sending itself is left to that
		// task.
		SendMailTask send = new SendMailTask(this);
		send.execute();
	}

	/**
	 * Fills the static MailConfig.mailInfo from the form and sends it, returning true only when
	 * the chosen MailSender call reports success. Because mailInfo is shared, each value set here
	 * replaces the one left by any earlier send.
	 */
	final boolean sendEmail() {
		boolean success = false;
		attachmentAdapter = new GridViewAdapter < Attachment > (this);
		MailConfig.mailInfo.setAttachments(attachmentAdapter.getItems());
		// The sender address is the "name" value stored in the "mail" preferences plus a fixed
		// domain; with no stored name, the from-address is not set here.
		String name = PrefsUtil.getString(MobileApp.appContext, "mail", "name", "");
		if (!TextUtils.isEmpty(name)) {
			MailConfig.mailInfo.setFromAddress(name + "@corp.example");
		}
		Log.i(getClass().getSimpleName(), name + "@corp.example");
		MailConfig.mailInfo.setSubject(topicEdit.getText().toString().trim());
		MailConfig.mailInfo.setCcAddresses(copyEdit.getText().toString());
		//设置邮件的正文
		MailConfig.mailInfo.setContent(bodyEdit.getText().toString().trim() + " <br>\n" + signatureText.getText().toString());
		// The trimmed body and the signature are joined with an HTML line break. Types 1 and 2
		// also get a separator line marking where the original mail starts.
		if (mailType == 2 || mailType == 1) {
			MailConfig.mailInfo.setContent(MailConfig.mailInfo.getContent()
				+ "<br>\n ------------原始邮件-----------\n<br>");
		}
		//邮件收件人信息
		String[] receiverArray = receiverEdit.getText().toString().trim().split(",");
		// The receiver text is trimmed once and split on commas, and each piece written as
		// "<addr>" is unwrapped: "<a>,b" becomes ["a", "b"]. Pieces are not trimmed one by one, so
		// " <a>" keeps its brackets.
		for (int i = 0; i < receiverArray.length; i++){
			if (receiverArray[i].startsWith("<") && receiverArray[i].endsWith(">")) 
				receiverArray[i] = receiverArray[i].substring(
					receiverArray[i].lastIndexOf("<") + 1,
					receiverArray[i].lastIndexOf(">")
				);
		}
		MailConfig.mailInfo.setToAddresses(receiverArray);
		// Forward and reply both call sendWithOriginal with the original's message id and the
		// Email itself; only the other types use the plain send.
		if (mailType == 3) {
			if (MailSender.sendWithOriginal(MailConfig.mailInfo, MailConfig.serverConfig, email.getMessageId(), email)) success = true;
		} else if (mailType == 2 || mailType == 1) {
			if (MailSender.sendWithOriginal(MailConfig.mailInfo, MailConfig.serverConfig, email.getMessageId(), email)) success = true;
		} else {
			if (MailSender.send(MailConfig.mailInfo, MailConfig.serverConfig)) success = true;
		}
		
		return success;
	}

	/**
	 * Empties the receiver, subject, body and cc fields; the signature and the shown original stay
	 * as they are.
	 */
	final void clearInputs() {
		receiverEdit.setText("");
		topicEdit.setText("");
		bodyEdit.setText("");
		copyEdit.setText("");
	}

	/**
	 * Binds the form views and pre-fills them from email according to mailType. With an email,
	 * type 3 only sets an "Fw:" subject. Any other type sets the reply address and a "Reply:"
	 * subject, and type 2 then replaces the receiver with the original's from and to addresses
	 * joined together and copies its cc. For types 1 to 3 the original's content is shown when it
	 * has any; for other types the original and quote areas are hidden.
	 */
	@Override
	public void initView() {
		//设置"收件人，主题，正文，抄送人，附件，签名"控制组件
		receiverEdit = (EditText) findViewById(R.id.receiver);
		copyEdit = (EditText) findViewById(R.id.cec);
		topicEdit = (EditText) findViewById(R.id.topic);
		originalLayout = (RelativeLayout) findViewById(R.id.yuanwenjian);
		attachmentLayout = (RelativeLayout) findViewById(R.id.fujian);
		signatureText = (TextView) findViewById(R.id.qianming);
		// mailType is read here, before the pre-fill below, and sendEmail relies on the same value
		// later.
		mailType = getIntent().getIntExtra("TYPE", 0);
		if (email != null) {
			if (mailType == 3) {//  转发
				String subject = email.getSubject();
				topicEdit.setText("Fw:" + subject);
			} else {
				String addressEdit = email.getReplyAddress();
				String subject = email.getSubject();
				receiverEdit.setText(addressEdit);
				topicEdit.setText("Reply:" + subject);
				//回复全部
				if (mailType == 2) {
					String addresses = email.getFromAddresses() + email.getToAddresses();
					String copyaddresses = email.getCcAddresses();
					copyEdit.setText(copyaddresses);
					receiverEdit.setText(addresses);
				}
			}

		}

		bodyEdit = (EditText) findViewById(R.id.body);
		findViewById(R.id.mail_select_contacts_reciever_btn).setOnClickListener(this);
		findViewById(R.id.mail_select_contacts_cc_btn).setOnClickListener(this);
		//设置原邮件
		quoteLayout = (RelativeLayout) findViewById(R.id.quoteLayout);
		originalWebView = (WebView) findViewById(R.id.original);

		if (mailType == 3 || mailType == 1 || mailType == 2) {
			if (email.hasContent()) {
				bodyEdit.setVisibility(View.VISIBLE);
				originalWebView.setVisibility(View.VISIBLE);
				originalLayout.setVisibility(View.VISIBLE);
				// HTML content is loaded as is. Plain text is HTML-escaped and its newlines become
				// "<br>\n", so "a<b\nc" shows as two lines with a literal "<".
				originalWebView.loadDataWithBaseURL(null, email.isHtml() ? email.getContent() : TextUtils.htmlEncode(email.getContent()).replace("\n", "<br>\n"),
					"text/html", "utf-8", null);
				originalWebView.getSettings().setBuiltInZoomControls(true);
				// The default zoom follows screen density: 240 dpi gets FAR, 160 gets MEDIUM, and
				// 120 or any other value gets CLOSE.
				int mDensity = getResources().getDisplayMetrics().densityDpi;
				switch (mDensity) {
					case 240:
						originalWebView.getSettings().setDefaultZoom(
							WebSettings.ZoomDensity.FAR);
						break;
					case 160:
						originalWebView.getSettings().setDefaultZoom(
							WebSettings.ZoomDensity.MEDIUM);
						break;
					case 120:
					default:
						originalWebView.getSettings().setDefaultZoom(
							WebSettings.ZoomDensity.CLOSE);
						break;
				}
				originalWebView.setWebChromeClient(new WebChromeClient());
				originalWebView.setVisibility(View.VISIBLE);
			}
		} else {
			originalLayout.setVisibility(View.GONE);
			quoteLayout.setVisibility(View.GONE);
			originalWebView.setVisibility(View.GONE);
		}

	}

	/**
	 * Fills the receiver ("receiever"), cc ("copyer") and subject ("topic") from extras when they
	 * are present. The "content" extra is a JSON object: its "html" text is shown under a label in
	 * the quote area when non-empty, otherwise its "plain" text. Unparseable JSON is only printed,
	 * and the body hint is set whenever the extra exists.
	 */
	@Override
	public void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			String receiever = intent.getStringExtra("receiever");
			if (receiever != null)
				receiverEdit.setText(receiever);

			String copyer = intent.getStringExtra("copyer");
			if (copyer != null)
				copyEdit.setText(copyer);

			String topic = intent.getStringExtra("topic");
			if (topic != null)
				topicEdit.setText(topic);

			contentHtml = intent.getStringExtra("content");
			if (contentHtml != null) {
				try {
					JSONObject jo = new JSONObject(contentHtml);
					String plainContent = jo.optString("plain", "");					
					String htmlContent = jo.optString("html", "");
					quoteLayout.setVisibility(View.VISIBLE);
					originalWebView.setVisibility(View.VISIBLE);
					if (!StringUtil.isEmpty(htmlContent)) {
						originalWebView.loadDataWithBaseURL("",
							"原邮件：\n" + htmlContent, "text/html", "UTF-8",
							"");
					} else {
						originalWebView.loadDataWithBaseURL("",
							"原邮件：\n" + plainContent, "text/html", "UTF-8",
							"");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				bodyEdit.setHint(R.string.mail_content_hit);
			}
		}

	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void leftTitleButtonClick(View btn) {
		finish();
	}

	/**
	 * Appends returned addresses to the form. CONTACTS_RESULT adds the chosen PersonBean's email
	 * to the receiver field and shows a toast when that email is empty. GROUP_RESULT adds each
	 * string of the "SELECT_EMAIL_PERSON_FLAG" list to the receiver field, and MAIL_PERSON_RESULT
	 * adds them to the cc field. A comma is inserted only when the field already has text, so an
	 * empty field plus ["a", "b"] becomes "a,b".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case CONTACTS_RESULT:
				if (data != null) {
					Bundle resultBundle = data.getExtras();
					if (resultBundle != null) {
						String id = (String) resultBundle.get("cardid");
						String name = (String) resultBundle.get("cardname");
						PersonBean person = (PersonBean) resultBundle.get("person");
						if (person.getEmail() == null || "".equals(person.getEmail())) {
							Toast
									.makeText(
											this,
											getResources().getString(
													R.string.mobile_is_empty),
											Toast.LENGTH_LONG).show();
						}
						String addressContent = receiverEdit.getText().toString();
						addressContent = StringUtil.isEmpty(addressContent) ? person.getEmail() : addressContent + "," + person.getEmail();
						receiverEdit.setText(addressContent);
					}
				}
				break;

			case 70:
				if (data != null) {
					Bundle b = data.getExtras();
					if (b != null) {
						String name = (String) b.get("posname");
						String posx = (String) b.get("posx");
						String posy = (String) b.get("posy");
					}
				}
				break;

			case MAIL_PERSON_RESULT:
				if (data != null) {
					Bundle reulstBundle = data.getExtras();
					if (reulstBundle != null) {
						ArrayList list = (ArrayList) reulstBundle.get("SELECT_EMAIL_PERSON_FLAG");
						if (list != null) {
							for (String s : (ArrayList<String>)list) {
								String addressContent = copyEdit.getText().toString();
								s = StringUtil.isEmpty(addressContent) ? s : addressContent + "," + s;
								copyEdit.setText(s);
							}
						}
					}
				}
				
				break;

			case GROUP_RESULT:
				if (data != null) {
					ArrayList list = (ArrayList) data.getExtras().get("SELECT_EMAIL_PERSON_FLAG");
					if (list != null) {
						for (String s : (ArrayList<String>)list) {
							String addressContent = receiverEdit.getText().toString();
							s = StringUtil.isEmpty(addressContent) ? s : addressContent + "," + s;
							receiverEdit.setText(s);
						}
					}
				}
				
				break;
			default:
				break;
		}
	}

	/**
	 * Both picker buttons open CreateChatGroupActivity with the same marker extra. Only the
	 * request code differs, and it decides which field onActivityResult fills.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.mail_select_contacts_reciever_btn:
				Intent intent = new Intent(MailWriteActivity.this,CreateChatGroupActivity.class);
				intent.putExtra("mail_write_activity", "mail_write_activity");
				startActivityForResult(intent, GROUP_RESULT);
				break;

			case R.id.mail_select_contacts_cc_btn:
				Intent intent2 = new Intent(MailWriteActivity.this,CreateChatGroupActivity.class);
				intent2.putExtra("mail_write_activity", "mail_write_activity");
				startActivityForResult(intent2, MAIL_PERSON_RESULT);
				break;
			default:
				break;
		}
	}

	/**
	 * Reads the Email to reply to or forward first, then sets the write layout, the title and the
	 * title button images.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		email = (Email) getIntent().getSerializableExtra("EMAIL");
		setMailContentView(R.layout.mail_write_screen);
		setMailLeftBackground(R.drawable.back_white);
		setMailTitle(getString(R.string.write_mail));
		setMailRightBackground(R.drawable.title_btn_newmail);

	}

	/**
	 * Checks the fields in order and shows a toast at the first failure: the receiver must contain
	 * "@", the body must be non-empty, and a non-empty cc must contain "@". With a subject, the
	 * mail is sent in the background. Without one, a ConfirmDialog is built whose confirm and
	 * cancel listeners take over.
	 */
	@Override
	public void rightTitleButtonClick(View btn) {
		LogUtil.log(getClass().getSimpleName(),
				getResources().getString(R.string.send_mail));

		// These three fields are looked up again, while copyEdit uses the reference set in
		// initView.
		receiverEdit = (EditText) findViewById(R.id.receiver);
		topicEdit = (EditText) findViewById(R.id.topic);
		bodyEdit = (EditText) findViewById(R.id.body);
		String mailreceiver = receiverEdit.getText().toString();
		String maiTopic = topicEdit.getText().toString();
		String mailbody = bodyEdit.getText().toString();
		String mailcopy = copyEdit.getText().toString();
		if (mailreceiver == null
				|| "".equals(mailreceiver)
				|| mailreceiver.indexOf("@") == -1) {
			Toast.makeText(this,
					getResources().getString(R.string.mail_address_warm_txt),
					Toast.LENGTH_SHORT).show();
		} else if (mailbody == null
				|| "".equals(mailbody)) {
			Toast.makeText(this,
					getResources().getString(R.string.mail_content_warm_txt),
					Toast.LENGTH_SHORT).show();
		} else {
			if (maiTopic == null || "".equals(maiTopic)) {
				if (!StringUtil.isEmpty(mailcopy)
						&& mailcopy.indexOf("@") == -1) {
					Toast
							.makeText(
									this,
									getResources()
											.getString(
													R.string.mail_cc_address_warm_txt),
									Toast.LENGTH_SHORT).show();
				} else {
					// 无主题时先确认再发送
					final ConfirmDialog dialog = new ConfirmDialog(this);
					dialog.setTitleText(getResources().getString(R.string.conz_dialog));
					dialog.setIconRes(R.drawable.mail_confirm);
					dialog.setMessageText(getResources().getString(R.string.used_to_title));
					dialog.setPositiveButton(getResources().getString(R.string.confirm),
							new DialogConfirmListener(
									MailWriteActivity.this, dialog));
					dialog.setNegativeButton(getResources().getString(R.string.cancel),
							new DialogCancelListener2(
									MailWriteActivity.this, dialog));
				}
			} else {
				if (!StringUtil.isEmpty(mailcopy) && mailcopy.indexOf("@") == -1) {
					Toast
							.makeText(
									this,
									getResources()
											.getString(
													R.string.mail_cc_address_warm_txt),
									Toast.LENGTH_SHORT).show();
				} else {
					sendInBackground();
				}

			}
		}
	}
}
