package com.solrotec.mbyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnovex.uap.um.activity.WelcomeActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The launcher shows the manifest's splash drawable, then starts the page that "uaplauncher" names. */
	@Test
	public void launcherShowsSplashThenStartsUaplauncherAction() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		assertEquals(WelcomeActivity.class.getName(), launchers.get(0).activityInfo.name);
		assertTrue(RuntimeEnvironment.getApplication() instanceof MobileApp);

		ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
		WelcomeActivity splash = c.get();
		ImageView image = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(image.getDrawable() instanceof BitmapDrawable);
		assertNull(shadowOf(splash).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals("com.solrotec.mbyy.MAIN", next.getAction());
	}

	/** Leaving the splash with the back key before the 680 ms delay starts no page. */
	@Test
	public void backOnSplashBeforeDelayStartsNoPage() {
		ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
		WelcomeActivity splash = c.get();
		splash.onBackPressed();
		assertTrue(splash.isFinishing());
		c.pause().stop().destroy();

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
