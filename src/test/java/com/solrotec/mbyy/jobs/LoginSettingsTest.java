package com.solrotec.mbyy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.util.JUMPHelper;
import com.solrotec.mbyy.MainActivity;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.TestTasks;
import com.solrotec.mbyy.util.AppPaths;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.RequestGetImToken;
import com.solrotec.mbyy.http.ResponseImToken;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestLogin;
import com.solrotec.mbyy.http.request.RequestSwitchService;
import com.solrotec.mbyy.http.response.ResponseLogin;
import com.solrotec.mbyy.http.response.ResponseSwitcherService;
import com.solrotec.mbyy.im.activity.ProSettingActivity;
import com.solrotec.mbyy.im.activity.RegisterActivty;
import com.solrotec.mbyy.im.util.IMConfigUtil;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.solrotec.mbyy.im.ui.widget.CustomDialog;
import com.solrotec.mbyy.im.activity.AccountActivity;
import com.solrotec.mbyy.im.activity.ChatActivity;
import com.solrotec.mbyy.im.activity.fragment.SupportTeamActivity;
import com.solrotec.mbyy.screen.AboutActivity;
import com.solrotec.mbyy.screen.CalendarShareSettingActivity;
import com.solrotec.mbyy.screen.ChatDetailActivity;
import com.solrotec.mbyy.screen.HistoryActivity;
import com.solrotec.mbyy.screen.MailSettingActivity;
import com.solrotec.mbyy.screen.MyBusSearchActivity;
import com.solrotec.mbyy.screen.MyCheckingMain;
import com.solrotec.mbyy.screen.MyMeetingActivity;
import com.solrotec.mbyy.screen.CalendarDailyListActivity;
import com.solrotec.mbyy.screen.CalendarMineActivity;
import com.solrotec.mbyy.screen.ContactListActivity;
import com.solrotec.mbyy.screen.HomeMessageActivity;
import com.solrotec.mbyy.screen.LoginActivity;
import com.solrotec.mbyy.screen.MainScreen;
import com.solrotec.mbyy.screen.MoreSettingActivity;
import com.solrotec.mbyy.screen.SettingActivity;
import com.solrotec.mbyy.screen.SettingMainActivity;
import com.solrotec.mbyy.screen.SideslipActivity;
import com.solrotec.mbyy.screen.SignSettingActivity;
import com.solrotec.mbyy.util.PrefsUtil;
import com.solrotec.mbyy.view.ConfirmDialog;
import com.solrotec.version.UpdateService;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.jump.JUMPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiServer;
import standin.im.ImServer;

/** Login with device binding, the side menu and settings, logout, "logged in elsewhere", IM server settings and register. */
@RunWith(RobolectricTestRunner.class)
public class LoginSettingsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ImServer im;

	@Before
	public void start() throws Exception {
		im = com.solrotec.mbyy.TestTasks.startServers();
	}

	@After
	public void stop() throws Exception {
		com.solrotec.mbyy.TestTasks.stopServers(im);
	}

	private static void waitFor(BooleanSupplier done) {
		boolean ok = false;
		for (int i = 0; i < 1000 && !(ok = done.getAsBoolean()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			LockSupport.parkNanos(20000000L);
		}
		assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), ok);
	}

	private void waitToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	private Intent startedService(Class<?> service) {
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;)
			if (i.getComponent().getClassName().equals(service.getName()))
				return i;
		return null;
	}

	/** A dialog button's listener runs from the main looper. */
	private static void press(AlertDialog d, int which) {
		d.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String text(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText() + "\n";
		StringBuilder b = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			b.append(text(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}

	private static EditText editIn(View v) {
		if (v instanceof EditText)
			return (EditText) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (editIn(((ViewGroup) v).getChildAt(i)) != null)
				return editIn(((ViewGroup) v).getChildAt(i));
		return null;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void login(LoginActivity login, String user, String password) {
		type(login, R.id.username_input, user);
		type(login, R.id.userpwd_input, password);
		login.findViewById(R.id.login_button).performClick();
	}

	/** Logs in at the login screen and opens the MainScreen it starts. */
	private MainScreen logIn(String user) {
		login(Robolectric.buildActivity(LoginActivity.class).setup().get(), user, "123456");
		Intent[] toMain = { null };
		waitFor(() -> (toMain[0] = next()) != null);
		assertTrue(YYIMChatManager.getInstance().isConnected());
		return open(MainScreen.class, toMain[0]);
	}

	private static <T extends Dialog> T shownDialog(Class<T> type) {
		waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
				&& ShadowDialog.getLatestDialog().isShowing());
		return type.cast(ShadowDialog.getLatestDialog());
	}

	/** The device-binding dialog that LoginActivity shows (another one than before). */
	private static AlertDialog bindDialog(LoginActivity login, Dialog before) {
		Dialog[] d = { null };
		waitFor(() -> {
			DialogFragment f = (DialogFragment) login.getFragmentManager().findFragmentByTag("devicesafe");
			return f != null && (d[0] = f.getDialog()) != null && d[0] != before && d[0].isShowing();
		});
		return (AlertDialog) d[0];
	}

	@SuppressWarnings("unchecked")
	private static <T> T call(java.util.function.Consumer<ResponseCallback<T>> send) {
		Object[] got = { null };
		send.accept(new ResponseCallback<T>() {
			public void onQueryStart() {
			}

			public void onQueryFinished(T r) {
				got[0] = r;
			}
		});
		waitFor(() -> got[0] != null);
		return (T) got[0];
	}

	/** Signs in at the server (the session the app keeps after a login on a bound device), without the screens. */
	private void signIn(String user) {
		RequestLogin login = new RequestLogin();
		login.setUsername(user);
		login.setPassword("123456");
		ResponseLogin r = call(cb -> ApiClient.getInstance().sendRequest(login, cb));
		UserSession.saveLoginSign(r.getLoginSign());
		UserSession.getInstance().setCurrentUser(r.getUser());
	}

	@Test
	public void loginRefusesEmptyFieldsAndBindsANewDeviceWithTheSmsCode() throws Exception {
		// lisi has device security switched on (kept by the server; no screen of the app sends the switch)
		signIn("lisi");
		RequestSwitchService on = new RequestSwitchService();
		on.setSafeSwitch(1);
		assertTrue(this.<ResponseSwitcherService>call(cb -> ApiClient.getInstance().sendRequest(on, cb)).isOk());
		UserSession.getInstance().logout(app);

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login(login, "", "123456");
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		login(login, "lisi", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

		// this device is not bound: an SMS code goes to lisi's phone and the binding dialog asks for it
		((CheckBox) login.findViewById(R.id.auto_login_checkbox)).setChecked(true);
		login(login, "lisi", "123456");
		AlertDialog cancelled = bindDialog(login, null);
		press(cancelled, DialogInterface.BUTTON_NEGATIVE);
		// cancelled: a start from the launcher in this process (自动登录 ticked) does not go in, nor gets the login's sign an IM token
		Robolectric.buildActivity(MainActivity.class).setup();
		Intent[] relaunch = { null };
		waitFor(() -> (relaunch[0] = next()) != null);
		assertEquals(LoginActivity.class.getName(), relaunch[0].getComponent().getClassName());
		RequestGetImToken token = new RequestGetImToken();
		token.setUid("u1002");
		assertFalse(this.<ResponseImToken>call(cb -> ApiClient.getInstance().sendRequest(token, cb)).isOk());

		login.findViewById(R.id.login_button).performClick();
		AlertDialog bind = bindDialog(login, cancelled);
		assertTrue(text(bind.getWindow().getDecorView()).contains("验证码已发送至 13800001002"));
		editIn(bind.getWindow().getDecorView()).setText("000000");
		press(bind, DialogInterface.BUTTON_POSITIVE);
		waitToast("验证码错误");
		assertNull(next());
		assertEquals("", PrefsUtil.getString(app, "calm", "loginuid", ""));

		login.findViewById(R.id.login_button).performClick();
		AlertDialog again = bindDialog(login, bind);
		editIn(again.getWindow().getDecorView()).setText(ApiServer.start().sms("13800001002").replaceAll("\\D", ""));
		press(again, DialogInterface.BUTTON_POSITIVE);
		Intent[] toMain = { null };
		waitFor(() -> (toMain[0] = next()) != null);
		assertEquals(MainScreen.class.getName(), toMain[0].getComponent().getClassName());
		assertEquals("u1002", PrefsUtil.getString(app, "calm", "loginuid", ""));
		assertTrue(YYIMChatManager.getInstance().isConnected());
	}

	@Test
	public void sideMenuLeadsToTheSettingsWhoseOptionsWork() throws Exception {
		MainScreen main = logIn("zhangsan");
		HomeMessageActivity home = (HomeMessageActivity) main.getLocalActivityManager().getCurrentActivity();
		home.findViewById(R.id.fmes_title_left_button).performClick();
		home.findViewById(R.id.tvContactWrapper).performClick();
		ContactListActivity contacts = open(ContactListActivity.class, next());
		waitFor(() -> text(contacts.getWindow().getDecorView()).contains("李四"));
		home.findViewById(R.id.tvSetting).performClick();
		SettingMainActivity more = open(SettingMainActivity.class, next());
		// 我的日报: today's schedules of the user; 我的日程: the calendar
		more.findViewById(R.id.layout_me_daily).performClick();
		Intent daily = next();
		assertEquals("u1001", daily.getStringExtra("observeruid"));
		assertTrue(text(open(CalendarDailyListActivity.class, daily).getWindow().getDecorView()).contains("日程列表"));
		more.findViewById(R.id.layout_me_time).performClick();
		assertTrue(text(open(CalendarMineActivity.class, next()).getWindow().getDecorView()).contains("我的日程"));
		more.findViewById(R.id.title_left_button).performClick();
		SideslipActivity side = open(SideslipActivity.class, next());

		side.findViewById(2131560229).performClick();
		AboutActivity about = open(AboutActivity.class, next());
		assertTrue(text(about.getWindow().getDecorView()).contains("版本 1.0"));

		side.findViewById(R.id.layout_more_setting).performClick();
		MoreSettingActivity settings = open(MoreSettingActivity.class, next());
		settings.findViewById(R.id.sign_setting).performClick();
		open(SignSettingActivity.class, next());

		// clear data: after the confirmation the cached files are gone
		File cached = new File(settings.getCacheDir(), "old.jpg");
		assertTrue(cached.createNewFile());
		settings.findViewById(R.id.clear_cache).performClick();
		shownDialog(ConfirmDialog.class).findViewById(R.id.dialog_left_btn).performClick();
		assertFalse(cached.exists());

		// update check: the server's sequence 2 is above the app's version code 1, so the update is offered and downloaded
		settings.findViewById(R.id.setting_update).performClick();
		ConfirmDialog update = shownDialog(ConfirmDialog.class);
		update.findViewById(R.id.dialog_left_btn).performClick();
		assertNotNull(startedService(UpdateService.class));
		assertEquals("http://app.example/mbyy-1.1.apk", UpdateService.apkUrl);
	}

	@Test
	public void updateCheckComparesTheAppVersionCodeWithTheServerSequence() throws Exception {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
		settings.findViewById(R.id.setting_update).performClick();
		waitToast("已是最新版本");
		ShadowToast.reset();
		SettingActivity old = Robolectric.buildActivity(SettingActivity.class).setup().get();
		old.findViewById(R.id.layout_version).performClick();
		waitToast("已是最新版本");
		assertNull(startedService(UpdateService.class));

		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
		old.findViewById(R.id.layout_version).performClick();
		press(shownDialog(AlertDialog.class), DialogInterface.BUTTON_POSITIVE);
		Intent download = startedService(UpdateService.class);
		assertEquals("http://app.example/mbyy-1.1.apk", UpdateService.apkUrl);
		// the package downloads and its installer opens, with a content address it may read, as the platform asks of an app
		// that targets 24 or later
		try (AutoCloseable platform = TestTasks.fileAddressesRefused(new File(AppPaths.ROOT))) {
			Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
			Intent[] install = { null };
			waitFor(() -> (install[0] = next()) != null);
			assertEquals("application/vnd.android.package-archive", install[0].getType());
			assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
			try (InputStream apk = app.getContentResolver().openInputStream(install[0].getData())) {
				assertTrue(apk.readAllBytes().length > 0);
			}
		}
	}

	@Test
	public void theSettingsScreenAndTheSupportTeamOpenTheirPages() {
		signIn("zhangsan");
		// as the IM home's setting row opens it
		SettingActivity settings = Robolectric.buildActivity(com.solrotec.mbyy.im.activity.SettingActivity.class).setup().get();
		int[] entries = { R.id.layout_account, R.id.layout_history, R.id.layout_about, R.id.area_advice, R.id.layout_email, R.id.area_my_time,
				R.id.area_my_daily, R.id.area_my_check, R.id.area_my_share, R.id.area_my_bus, R.id.area_my_meeting, R.id.title_left_button };
		Class<?>[] pages = { AccountActivity.class, HistoryActivity.class, AboutActivity.class, ChatDetailActivity.class, MailSettingActivity.class,
				CalendarMineActivity.class, CalendarDailyListActivity.class, MyCheckingMain.class, CalendarShareSettingActivity.class,
				MyBusSearchActivity.class, MyMeetingActivity.class, SideslipActivity.class };
		for (int i = 0; i < entries.length; i++) {
			settings.findViewById(entries[i]).performClick();
			open(pages[i].asSubclass(Activity.class), next());
		}
		((CheckBox) settings.findViewById(R.id.cb_silent)).setChecked(true);
		assertTrue(PrefsUtil.getBoolean(app, "calm", "isSilent", false));

		SupportTeamActivity team = Robolectric.buildActivity(SupportTeamActivity.class).setup().get();
		team.findViewById(R.id.contact_team).performClick();
		Intent chat = next();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("GZ00036800", chat.getStringExtra("EXTRA_CHAT_GROUP_ID"));
	}

	@Test
	public void logoutEndsTheSessionAndTheUserLogsInAgain() {
		MainScreen main = logIn("zhangsan");
		HomeMessageActivity home = (HomeMessageActivity) main.getLocalActivityManager().getCurrentActivity();
		home.findViewById(R.id.fmes_title_left_button).performClick();
		home.findViewById(R.id.tvSignOut).performClick();
		LoginActivity login = open(LoginActivity.class, next());
		assertEquals("", PrefsUtil.getString(app, "calm", "loginuid", ""));
		assertFalse(YYIMChatManager.getInstance().isConnected());
		assertEquals("zhangsan", ((EditText) login.findViewById(R.id.username_input)).getText().toString());
		assertEquals("", ((EditText) login.findViewById(R.id.userpwd_input)).getText().toString());

		((CheckBox) login.findViewById(R.id.auto_login_checkbox)).setChecked(true);
		login(login, "zhangsan", "123456");
		Intent[] toMain = { null };
		waitFor(() -> (toMain[0] = next()) != null);
		assertEquals(MainScreen.class.getName(), toMain[0].getComponent().getClassName());
		assertTrue(YYIMChatManager.getInstance().isConnected());

		// the side menu's logout ends the session as well, and the next start (自动登录 ticked) opens the login screen
		SideslipActivity side = Robolectric.buildActivity(SideslipActivity.class).setup().get();
		side.findViewById(R.id.layout_logout).performClick();
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
		assertEquals("", PrefsUtil.getString(app, "calm", "loginuid", ""));
		assertFalse(YYIMChatManager.getInstance().isConnected());
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void aSecondLoginOfTheSameUserSignsThisOneOut() throws Exception {
		logIn("zhangsan");
		JUMPConnection other = new JUMPConnection("127.0.0.1", im.getPort());
		other.connect();
		other.login(JUMPHelper.processUserId("u1001"), YYIMPreferenceConfig.getInstance().getString("TOKEN", ""), "android-v2.3");
		CustomDialog conflict = shownDialog(CustomDialog.class);
		assertTrue(text(conflict.getWindow().getDecorView()).contains("您的帐号已在其他移动端登录"));
		assertFalse(YYIMChatManager.getInstance().isConnected());
		other.disconnect();
		press(conflict, DialogInterface.BUTTON_POSITIVE);
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
		assertEquals("", PrefsUtil.getString(app, "calm", "loginuid", ""));
	}

	@Test
	public void imServerSettingsAreUsedToRegisterAndLogIn() {
		// the IM login after registering is zhangsan's, signed in on a bound device
		signIn("zhangsan");
		PrefsUtil.putString(app, "calm", "loginuid", "u1001");
		ProSettingActivity pro = Robolectric.buildActivity(ProSettingActivity.class).setup().get();
		assertEquals("127.0.0.1", ((EditText) pro.findViewById(R.id.im_server)).getText().toString());
		type(pro, R.id.im_server, "im.example");
		pro.findViewById(R.id.im_server_btn).performClick();
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		type(pro, R.id.im_server_port, "");
		pro.findViewById(R.id.im_server_port_btn).performClick();
		type(pro, R.id.im_register, "http://s1.chat.example:9999/demo/register");
		pro.findViewById(R.id.im_register_btn).performClick();
		YYIMPreferenceConfig prefs = YYIMPreferenceConfig.getInstance();
		assertEquals("im.example", prefs.getString("IM_SERVER", ""));
		assertEquals(String.valueOf(im.getPort()), prefs.getString("IM_SERVER_PORT", ""));

		RegisterActivty reg = Robolectric.buildActivity(RegisterActivty.class).setup().get();
		type(reg, R.id.mobile, "12345");
		assertEquals(Color.RED, ((EditText) reg.findViewById(R.id.mobile)).getCurrentTextColor());
		assertFalse(reg.findViewById(R.id.register).isEnabled());
		type(reg, R.id.mobile, "13912345678");
		type(reg, R.id.name, "新同事");
		type(reg, R.id.password, "abc123");
		assertTrue(reg.findViewById(R.id.register).isEnabled());
		reg.findViewById(R.id.register).performClick();
		Intent[] toMain = { null };
		waitFor(() -> (toMain[0] = next()) != null);
		assertEquals(com.solrotec.mbyy.im.activity.MainActivity.class.getName(), toMain[0].getComponent().getClassName());
		assertTrue(YYIMChatManager.getInstance().isConnected());
		assertEquals("13912345678", prefs.getString("FRONT_LAST_LOGIN_ACCOUNT", ""));
		assertEquals("13912345678", YYIMSessionManager.getInstance().getUserId()); // the new account, its token from the default token address

		prefs.remove(IMConfigUtil.REGITER_SERVER); // the default register address reaches the same server
		reg.findViewById(R.id.register).performClick();
		waitToast("用户已存在");
		// the screen takes phone numbers only; the same request for a server account's id is refused too, and no IM login follows
		ShadowToast.reset();
		type(reg, R.id.mobile, "u1003");
		reg.findViewById(R.id.register).performClick();
		waitToast("用户已存在");
		assertNull(next());
	}
}
