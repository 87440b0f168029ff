package com.solrotec.mbyy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.uap.um.activity.WelcomeActivity;
import com.solrotec.mbyy.screen.LoginActivity;
import com.solrotec.mbyy.screen.MainScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.api.ApiServer;
import standin.im.ImServer;

/**
 * The README's start command (not part of the test suite): starts the app-server and IM-server stand-ins, the mail
 * server (GreenMail), and the
 * app from its launcher under Robolectric, logs in as a seeded user, and prints what each screen shows (splash,
 * login guide, login, MainScreen) with a screenshot of each in target/screen-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

	@Test
	public void start() throws Exception {
		com.solrotec.mbyy.jobs.MailTest.startMailServer();
		ImServer im = TestTasks.startServers();

		Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		show(splash, "splash");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		Activity start = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
		show(login, "guide");
		// the guide over the login form: its last page, tapped, uncovers the form
		ViewPager guide = (ViewPager) login.findViewById(R.id.guide_pager);
		guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
		for (int i = 0; i < guide.getChildCount(); i++) {
			guide.getChildAt(i).performClick();
		}
		show(login, "login");
		((EditText) login.findViewById(R.id.username_input)).setText("zhangsan");
		((EditText) login.findViewById(R.id.userpwd_input)).setText("123456");
		login.findViewById(R.id.login_button).performClick();
		Intent toMain = null;
		for (int i = 0; i < 500 && (toMain = shadowOf(login).getNextStartedActivity()) == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		show(Robolectric.buildActivity(MainScreen.class, toMain).setup().get(), "main");
		im.close();
		ApiServer.close();
	}

	public static void show(Activity a, String name) throws Exception {
		View root = a.getWindow().getDecorView();
		System.out.println("== " + a.getClass().getName() + " ==");
		print(root, "");
		Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		File f = new File("target/screen-" + name + ".png");
		try (FileOutputStream o = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		System.out.println("screenshot: " + f.getPath());
	}

	static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String what = v.getClass().getSimpleName();
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			what += " \"" + ((TextView) v).getText() + "\"";
		} else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
			what += " [" + ((ImageView) v).getDrawable().getClass().getSimpleName() + "]";
		}
		System.out.println(indent + what);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
			}
		}
	}
}
