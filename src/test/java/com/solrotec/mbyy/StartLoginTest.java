package com.solrotec.mbyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.uap.um.activity.WelcomeActivity;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.AppGridAdapter;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.screen.CalendarMineActivity;
import com.solrotec.mbyy.screen.HomeAppHomeActivity;
import com.solrotec.mbyy.screen.HomeConstactHomeActivity;
import com.solrotec.mbyy.screen.HomeMessageActivity;
import com.solrotec.mbyy.screen.LoginActivity;
import com.solrotec.mbyy.screen.MainScreen;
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
import org.robolectric.util.ReflectionHelpers;

import standin.im.ImServer;

/** The start walk: splash → MainActivity → LoginActivity (its guide first) unless auto login is ticked → login (app server, then IM) → MainScreen. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {
	private ImServer im;

	@Before
	public void start() throws Exception {
		im = TestTasks.startServers();
	}

	@After
	public void stop() throws Exception {
		TestTasks.stopServers(im);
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

	private static MainScreen openMain(Intent intent) {
		assertEquals(MainScreen.class.getName(), intent.getComponent().getClassName());
		MainScreen main = Robolectric.buildActivity(MainScreen.class, intent).setup().get();
		assertEquals(4, ((ViewGroup) main.findViewById(R.id.tabbar_main)).getChildCount());
		Class<?>[] tabs = { CalendarMineActivity.class, HomeConstactHomeActivity.class, HomeAppHomeActivity.class };
		for (int i = 0; i < tabs.length; i++) {
			main.selectTab(i + 1);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(tabs[i], main.getLocalActivityManager().getCurrentActivity().getClass());
		}
		return main;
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
		// the guide lies over the form; a tap on its last page uncovers the form
		ViewPager guide = (ViewPager) login.findViewById(R.id.guide_pager);
		ViewGroup root = (ViewGroup) guide.getParent();
		assertTrue(guide.isShown() && root.indexOfChild(guide) > root.indexOfChild(login.findViewById(R.id.login_scroll)));
		guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
		for (int i = 0; i < guide.getChildCount(); i++)
			guide.getChildAt(i).performClick();
		assertEquals(View.GONE, guide.getVisibility());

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
		MainScreen main = openMain(toMain[0]);

		// back reaches the tab that a tap shows: the app grid leaves edit mode (MainScreen stays), the messages popup closes
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tabbar_main);
		tabs.getChildAt(3).performClick();
		HomeAppHomeActivity apps = (HomeAppHomeActivity) main.getLocalActivityManager().getCurrentActivity();
		GridView grid = (GridView) apps.findViewById(R.id.listview_app);
		waitFor(() -> grid.getChildCount() > 0);
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		back(main);
		assertFalse(((AppGridAdapter) grid.getAdapter()).isEditMode());
		assertFalse(main.isFinishing());
		tabs.getChildAt(0).performClick();
		main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.fmes_title_on).performClick();
		PopupWindow menu = ReflectionHelpers.getStaticField(HomeMessageActivity.class, "popupWindow");
		assertTrue(menu.isShowing());
		back(main);
		assertFalse(menu.isShowing());
		assertFalse(main.isFinishing());
	}

	/** The device's back key, as it reaches the screen's window. */
	private static void back(Activity a) {
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP })
			a.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void autoLoginTickedGoesInAsTheServerSaysElseTheLoginScreenOpensFilled() throws Exception {
		PrefsUtil.putString(RuntimeEnvironment.getApplication(), "calm", "username", "lisi");
		PrefsUtil.putString(RuntimeEnvironment.getApplication(), "calm", "userpwd", "123456");
		PrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "calm", "remembered", true);
		MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(start)).setup().get();
		assertEquals("lisi", ((EditText) login.findViewById(R.id.username_input)).getText().toString());
		assertEquals("123456", ((EditText) login.findViewById(R.id.userpwd_input)).getText().toString());

		// ticked at this login, the next start goes straight in, with the user the server gives (not the one left in memory)
		((CheckBox) login.findViewById(R.id.auto_login_checkbox)).setChecked(true);
		login.findViewById(R.id.login_button).performClick();
		waitFor(() -> next(login) != null);
		YYIMChatManager.getInstance().logout();
		ReflectionHelpers.setField(UserSession.getInstance(), "currentUser", new PersonBean());
		final MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		final Intent[] toMain = {null};
		waitFor(() -> (toMain[0] = next(again)) != null);
		assertTrue(YYIMChatManager.getInstance().isConnected());
		MainScreen main = openMain(toMain[0]);
		main.selectTab(0);
		assertEquals("李四", ((TextView) main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.tvMenuName)).getText().toString());

		// a password the server refuses: the login screen and the server's message
		YYIMChatManager.getInstance().logout();
		PrefsUtil.putString(RuntimeEnvironment.getApplication(), "calm", "userpwd", "wrong");
		final MainActivity refused = Robolectric.buildActivity(MainActivity.class).setup().get();
		final Intent[] toLogin = {null};
		waitFor(() -> (toLogin[0] = next(refused)) != null);
		assertEquals(LoginActivity.class.getName(), toLogin[0].getComponent().getClassName());
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(YYIMChatManager.getInstance().isConnected());
	}
}
