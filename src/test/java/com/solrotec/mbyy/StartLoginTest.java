package com.solrotec.mbyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.db.MessageDBTable;
import com.galnovex.sns.im.provider.YYIMProvider;
import com.galnovex.uap.um.activity.WelcomeActivity;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.screen.CalendarMineActivity;
import com.solrotec.mbyy.screen.HomeAppHomeActivity;
import com.solrotec.mbyy.screen.HomeConstactHomeActivity;
import com.solrotec.mbyy.screen.HomeMessageActivity;
import com.solrotec.mbyy.screen.LoginActivity;
import com.solrotec.mbyy.screen.MainScreen;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.PrefsUtil;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiServer;
import standin.im.ImServer;

/** The start walk: splash → MainActivity → LoginActivity without a session → login (app server, then IM) → MainScreen. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {
	private ImServer im;

	@Before
	public void start() throws Exception {
		ApiServer.start();
		im = ImServer.start(0);
		Robolectric.setupContentProvider(YYIMProvider.class, MessageDBTable.AUTHORITY);
		YYIMPreferenceConfig.getInstance().setString("IM_SERVER", "127.0.0.1");
		YYIMPreferenceConfig.getInstance().setString("IM_SERVER_PORT", String.valueOf(im.getPort()));
		TestTasks.embedTabs();
	}

	@After
	public void stop() throws Exception {
		TestTasks.drain();
		DialogUtil2.dismissLoading();
		YYIMChatManager.getInstance().logout();
		im.close();
		ApiServer.close();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		boolean ok = false;
		for (int i = 0; i < 1000 && !(ok = done.getAsBoolean()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			LockSupport.parkNanos(20000000L);
		}
		assertTrue("timed out", ok);
	}

	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	private static void openMain(Intent intent) {
		assertEquals(MainScreen.class.getName(), intent.getComponent().getClassName());
		MainScreen main = Robolectric.buildActivity(MainScreen.class, intent).setup().get();
		assertEquals(4, ((ViewGroup) main.findViewById(R.id.tabbar_main)).getChildCount());
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof HomeMessageActivity);
		Class<?>[] tabs = { CalendarMineActivity.class, HomeConstactHomeActivity.class, HomeAppHomeActivity.class };
		for (int i = 0; i < tabs.length; i++) {
			main.selectTab(i + 1);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(tabs[i], main.getLocalActivityManager().getCurrentActivity().getClass());
		}
	}

	@Test
	public void noSessionLogsInAtLoginScreenThenShowsMainScreenTabs() throws Exception {
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		MainActivity start = Robolectric.buildActivity(MainActivity.class, next(splash)).setup().get();
		Intent toLogin = next(start);
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		assertTrue(start.isFinishing());

		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		((EditText) login.findViewById(R.id.username_input)).setText("zhangsan");
		((EditText) login.findViewById(R.id.userpwd_input)).setText("wrong");
		login.findViewById(R.id.login_button).performClick();
		// A request of the previous test that ends after its server closed may toast first: wait for the login's answer.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, next(login));

		((EditText) login.findViewById(R.id.userpwd_input)).setText("123456");
		login.findViewById(R.id.login_button).performClick();
		final Intent[] toMain = {null};
		waitFor(() -> (toMain[0] = next(login)) != null);
		assertEquals("u1001", UserSession.getInstance().getLoginUid(login));
		assertTrue(YYIMChatManager.getInstance().isConnected());
		openMain(toMain[0]);
	}

	@Test
	public void storedSessionGoesThroughImLoginToMainScreen() throws Exception {
		PrefsUtil.putString(RuntimeEnvironment.getApplication(), "calm", "loginuid", "u1002");
		final MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
		final Intent[] toMain = {null};
		waitFor(() -> (toMain[0] = next(start)) != null);
		assertTrue(YYIMChatManager.getInstance().isConnected());
		openMain(toMain[0]);
	}
}
