package com.solrotec.mbyy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.TestTasks;
import com.solrotec.mbyy.account.MailManager;
import com.solrotec.mbyy.email.config.MailConfig;
import com.solrotec.mbyy.screen.MailAttachListActivity;
import com.solrotec.mbyy.screen.MailDetailActivity;
import com.solrotec.mbyy.screen.MailListActivity;
import com.solrotec.mbyy.screen.MailSendDetailActivity;
import com.solrotec.mbyy.screen.MailSendedListActivity;
import com.solrotec.mbyy.screen.MailSettingActivity;
import com.solrotec.mbyy.screen.MailWriteActivity;
import com.solrotec.mbyy.util.AppPaths;
import com.solrotec.mbyy.util.PrefsUtil;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Date;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mail screens against GreenMail on 127.0.0.1 (IMAP 143, SMTP 25: the ports the screens' settings give). */
@RunWith(RobolectricTestRunner.class)
public class MailTest {
	private GreenMail server;
	private Context app;

	/** GreenMail with the seeded users' mailboxes zhangsan and lisi (@corp.example, password 123456); the README start uses it too. */
	public static GreenMail startMailServer() {
		GreenMail g = new GreenMail(new ServerSetup[] { new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP),
				new ServerSetup(143, "127.0.0.1", ServerSetup.PROTOCOL_IMAP) });
		g.start();
		g.setUser("zhangsan@corp.example", "zhangsan", "123456");
		g.setUser("lisi@corp.example", "lisi", "123456");
		return g;
	}

	@Before
	public void setUp() {
		server = startMailServer();
		app = RuntimeEnvironment.getApplication();
		MailConfig.store = null;
		MailConfig.folder = null;
		PrefsUtil.putString(app, "calm", "loginuid", "u1001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void deliver(String subject, int minute, boolean attachment) throws Exception {
		deliver(subject, "本周完成" + subject, minute, attachment);
	}

	private void deliver(String subject, String body, int minute, boolean attachment) throws Exception {
		MimeMessage m = new MimeMessage(Session.getInstance(new Properties()));
		m.setFrom(new InternetAddress("lisi@corp.example", "李四", "UTF-8"));
		m.setRecipients(MimeMessage.RecipientType.TO, "zhangsan@corp.example");
		m.setSubject(subject, "UTF-8");
		m.setSentDate(new Date(1767229200000L + minute * 60000L));
		MimeMultipart mp = new MimeMultipart();
		MimeBodyPart text = new MimeBodyPart();
		text.setText(body, "UTF-8");
		mp.addBodyPart(text);
		if (attachment) {
			MimeBodyPart file = new MimeBodyPart();
			file.setText("数据", "UTF-8");
			file.setFileName("report.txt");
			mp.addBodyPart(file);
		}
		m.setContent(mp);
		m.saveChanges();
		server.getManagers().getUserManager().getUser("zhangsan").deliver(m);
	}

	/** The account as the settings screen saves it. */
	private void saveAccount(String pwd) {
		PrefsUtil.putString(app, "mail", "name", "zhangsan");
		PrefsUtil.putString(app, "mail", "pwd", pwd);
		PrefsUtil.putString(app, "mail", "host", "mail.corp.example");
		PrefsUtil.putString(app, "mail", "port", "25");
	}

	private static void waitFor(BooleanSupplier ok) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (ok.getAsBoolean()) {
				return;
			}
			Thread.sleep(25);
		}
		fail();
	}

	private static boolean toast(Activity a, int res) {
		return a.getString(res).equals(ShadowToast.getTextOfLatestToast());
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
		Intent[] i = new Intent[1];
		waitFor(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(cls.getName(), i[0].getComponent().getClassName());
		return Robolectric.buildActivity(cls, i[0]).setup().get();
	}

	private static int rows(Activity a, int list) {
		ListView l = (ListView) a.findViewById(list);
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount();
	}

	private static View row(Activity a, int list, int i) {
		ListView l = (ListView) a.findViewById(list);
		return l.getAdapter().getView(i, null, l);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static void pull(AbPullToRefreshView v, float from, float to) {
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 1 }, { MotionEvent.ACTION_MOVE, 4 }, { MotionEvent.ACTION_UP, 4 } }) {
			MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), step[0], 20, from + (to - from) * step[1] / 4, 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	@Test
	public void mailAccountIsVerifiedOnTheServerBeforeItIsSaved() throws Exception {
		MailManager.getInstance().openMail(app);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		MailSettingActivity s = Robolectric.buildActivity(MailSettingActivity.class, open).setup().get();
		assertEquals("@corp.example", ((TextView) s.findViewById(R.id.mail_domain)).getText().toString());
		type(s, R.id.mail_pwd, "123456");
		s.findViewById(R.id.mail_verify).performClick();
		assertTrue(toast(s, R.string.lab_no_account));
		type(s, R.id.mail_pwd, "");
		type(s, R.id.mail_account, "zhangsan");
		s.findViewById(R.id.mail_verify).performClick();
		assertTrue(toast(s, R.string.lab_no_account));

		type(s, R.id.mail_pwd, "wrong");
		s.findViewById(R.id.mail_verify).performClick();
		waitFor(() -> toast(s, R.string.lab_mail_connect_failed));
		assertEquals("", PrefsUtil.getString(app, "mail", "pwd", ""));
		assertNull(shadowOf(s).getNextStartedActivity());

		type(s, R.id.mail_pwd, "123456");
		s.findViewById(R.id.mail_verify).performClick();
		next(s, MailListActivity.class);
		assertTrue(s.isFinishing());
		assertEquals("zhangsan", PrefsUtil.getString(app, "mail", "name", ""));
		assertEquals("mail.corp.example", PrefsUtil.getString(app, "mail", "host", ""));
	}

	@Test
	public void inboxShowsTenMailsAPageLoadsMoreAndRefreshes() throws Exception {
		for (int i = 1; i <= 12; i++) {
			deliver("邮件" + i, i, false);
		}
		saveAccount("wrong");
		MailListActivity bad = Robolectric.buildActivity(MailListActivity.class).setup().get();
		waitFor(() -> toast(bad, R.string.lab_mail_connect_failed));
		assertEquals(0, rows(bad, R.id.mailList));

		saveAccount("123456");
		MailManager.getInstance().openMail(app);
		MailListActivity a = Robolectric.buildActivity(MailListActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		waitFor(() -> rows(a, R.id.mailList) == 10);
		assertEquals("zhangsan", ((TextView) a.findViewById(R.id.title_main)).getText().toString());
		assertEquals("邮件12", text(row(a, R.id.mailList, 0), R.id.row_subtitle));
		assertEquals("邮件3", text(row(a, R.id.mailList, 9), R.id.row_subtitle));
		assertTrue(text(row(a, R.id.mailList, 0), R.id.row_title).contains("lisi@corp.example"));

		ListView list = (ListView) a.findViewById(R.id.mailList);
		list.setSelection(9);
		shadowOf(Looper.getMainLooper()).idle();
		AbPullToRefreshView pull = (AbPullToRefreshView) a.findViewById(R.id.push_view);
		pull(pull, 400, 50);
		waitFor(() -> rows(a, R.id.mailList) == 12);
		assertEquals("邮件1", text(row(a, R.id.mailList, 11), R.id.row_subtitle));

		deliver("邮件13", 13, false);
		Thread.sleep(1100);
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		pull(pull, 50, 400);
		waitFor(() -> rows(a, R.id.mailList) == 10 && "邮件13".equals(text(row(a, R.id.mailList, 0), R.id.row_subtitle)));
	}

	@Test
	public void aMailOpensWithItsBodyAndItsAttachmentsAreSaved() throws Exception {
		deliver("通知", 1, false);
		deliver("周报", 2, true);
		saveAccount("123456");
		MailListActivity list = Robolectric.buildActivity(MailListActivity.class).setup().get();
		waitFor(() -> rows(list, R.id.mailList) == 2);
		row(list, R.id.mailList, 1).performClick();
		MailDetailActivity plain = next(list, MailDetailActivity.class);
		waitFor(() -> "通知".equals(text(plain.getWindow().getDecorView(), R.id.detail_mail_subject_Input)));
		assertEquals("本周完成通知", text(plain.getWindow().getDecorView(), R.id.detail_mail_content));
		assertTrue(plain.findViewById(R.id.mail_attachment_list).getVisibility() != View.VISIBLE || rows(plain, R.id.mail_attachment_list) == 0);
		// the title's reply button answers the shown mail
		plain.findViewById(R.id.title_right_next_button).performClick();
		assertEquals("回复：通知", ((EditText) next(plain, MailWriteActivity.class).findViewById(R.id.topic)).getText().toString());

		row(list, R.id.mailList, 0).performClick();
		MailDetailActivity d = next(list, MailDetailActivity.class);
		waitFor(() -> rows(d, R.id.mail_attachment_list) == 1);
		assertEquals("周报", text(d.getWindow().getDecorView(), R.id.detail_mail_subject_Input));
		assertTrue(text(d.getWindow().getDecorView(), R.id.detail_mail_from_Input).contains("lisi@corp.example"));
		assertEquals("本周完成周报", text(d.getWindow().getDecorView(), R.id.detail_mail_content));
		assertEquals("report.txt", text(row(d, R.id.mail_attachment_list, 0), R.id.row_title));
		// a tap opens the attachment in a viewer, at a content address it may read, as the platform asks of an app that
		// targets 24 or later
		try (AutoCloseable platform = TestTasks.fileAddressesRefused(new File(ReflectionHelpers.<String>getStaticField(MailDetailActivity.class, "tempDir")).getParentFile())) {
			shadowOf((ListView) d.findViewById(R.id.mail_attachment_list)).performItemClick(0);
			Intent view = shadowOf(d).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
			try (InputStream in = d.getContentResolver().openInputStream(view.getData())) {
				assertEquals("数据", new String(in.readAllBytes(), "UTF-8"));
			}
		}

		d.findViewById(R.id.detail_top_bar_attachment_button).performClick();
		MailAttachListActivity at = next(d, MailAttachListActivity.class);
		waitFor(() -> rows(at, R.id.attach_list) == 1);
		assertEquals("report.txt", text(row(at, R.id.attach_list, 0), R.id.row_title));
		at.findViewById(R.id.title_right_textview).performClick();
		assertEquals(at.getString(R.string.mail_dateils_save_error_0) + AppPaths.downloadPath, ShadowToast.getTextOfLatestToast());
		assertEquals("数据", new String(Files.readAllBytes(new File(AppPaths.downloadPath, "report.txt").toPath()), "UTF-8"));
	}

	@Test
	public void aForwardedMailIsSentWithTheAttachmentAndListedAsSent() throws Exception {
		deliver("周报", "价格 < 100 & 数量 > 2", 1, true);
		saveAccount("123456");
		MailListActivity list = Robolectric.buildActivity(MailListActivity.class).setup().get();
		waitFor(() -> rows(list, R.id.mailList) == 1);
		row(list, R.id.mailList, 0).performClick();
		MailDetailActivity d = next(list, MailDetailActivity.class);
		waitFor(() -> rows(d, R.id.mail_attachment_list) == 1);
		d.findViewById(R.id.detail_bottom_bar_forward_button).performClick();
		MailWriteActivity w = next(d, MailWriteActivity.class);
		assertEquals("Fw:周报", ((EditText) w.findViewById(R.id.topic)).getText().toString());

		type(w, R.id.receiver, "lisi");
		type(w, R.id.body, "请看附件");
		w.findViewById(R.id.title_right_button).performClick();
		assertTrue(toast(w, R.string.mail_address_warm_txt));
		type(w, R.id.receiver, "lisi@corp.example");
		w.findViewById(R.id.title_right_button).performClick();
		waitFor(w::isFinishing);
		assertTrue(toast(w, R.string.mail_send_success));

		MimeMessage sent = null;
		for (MimeMessage m : server.getReceivedMessages()) {
			if ("lisi@corp.example".equals(m.getAllRecipients()[0].toString())) {
				sent = m;
			}
		}
		assertEquals("Fw:周报", sent.getSubject());
		assertEquals("zhangsan@corp.example", sent.getFrom()[0].toString());
		Multipart mp = (Multipart) sent.getContent();
		// the plain original is quoted in the HTML part as typed
		String html = (String) mp.getBodyPart(0).getContent();
		assertEquals("价格 &lt; 100 &amp; 数量 &gt; 2", html.substring(html.lastIndexOf('\n') + 1));
		Part file = mp.getBodyPart(mp.getCount() - 1);
		assertEquals("report.txt", file.getFileName());
		assertEquals("数据", new String(((MimeBodyPart) file).getInputStream().readAllBytes(), "UTF-8"));

		MailSendedListActivity s = Robolectric.buildActivity(MailSendedListActivity.class).setup().get();
		waitFor(() -> rows(s, R.id.mailList) == 1);
		assertEquals("Fw:周报", text(row(s, R.id.mailList, 0), R.id.row_subtitle));
		assertEquals("lisi@corp.example", text(row(s, R.id.mailList, 0), R.id.row_title));
		row(s, R.id.mailList, 0).performClick();
		MailSendDetailActivity sd = next(s, MailSendDetailActivity.class);
		assertEquals("Fw:周报", ((TextView) sd.findViewById(R.id.mail_detail_subject_tv)).getText().toString());
		assertEquals("zhangsan@corp.example", ((TextView) sd.findViewById(R.id.mail_detail_sender_tv)).getText().toString());
		assertEquals(text(row(s, R.id.mailList, 0), R.id.row_extra), ((TextView) sd.findViewById(R.id.mail_detail_date_tv)).getText().toString());
		assertTrue(((TextView) sd.findViewById(R.id.mail_detail_date_tv)).getText().toString().startsWith(java.time.LocalDate.now().toString()));
	}

	@Test
	public void replyIsAddressedToTheSenderAndDeleteRemovesTheMailFromTheInbox() throws Exception {
		deliver("通知", 1, false);
		deliver("周报", 2, true);
		saveAccount("123456");
		MailListActivity list = Robolectric.buildActivity(MailListActivity.class).setup().get();
		waitFor(() -> rows(list, R.id.mailList) == 2);
		row(list, R.id.mailList, 0).performClick();
		MailDetailActivity d = next(list, MailDetailActivity.class);
		waitFor(() -> rows(d, R.id.mail_attachment_list) == 1);
		d.findViewById(R.id.detail_bottom_bar_reply_button).performClick();
		MailWriteActivity w = next(d, MailWriteActivity.class);
		assertEquals("lisi@corp.example", ((EditText) w.findViewById(R.id.receiver)).getText().toString());
		assertEquals("Reply:周报", ((EditText) w.findViewById(R.id.topic)).getText().toString());

		d.findViewById(R.id.title_right_button).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(d::isFinishing);
		Intent result = shadowOf(d).getResultIntent();
		assertTrue(result.getBooleanExtra("IS_DEL_MAIL_SUCCESS", false));
		assertEquals(1, server.getManagers().getImapHostManager().getInbox(server.getManagers().getUserManager().getUser("zhangsan")).getMessageCount());
		shadowOf(list).receiveResult(d.getIntent(), Activity.RESULT_OK, result);
		waitFor(() -> rows(list, R.id.mailList) == 1 && "通知".equals(text(row(list, R.id.mailList, 0), R.id.row_subtitle)));
	}
}
