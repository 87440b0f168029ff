package com.solrotec.mbyy;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.LockSupport;

/** What the tests that drive the app's screens share. */
public final class TestTasks {
	private TestTasks() {
	}

	/**
	 * MainScreen embeds its tabs through LocalActivityManager; on SDK 35 that launch path asks the SDK-sandbox
	 * package manager calls Robolectric lacks unless the sandbox-activity flag is off (as for any plain app).
	 */
	public static void embedTabs() throws ClassNotFoundException {
		Class<?> flags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
		ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
				Proxy.newProxyInstance(flags.getClassLoader(), new Class<?>[] { flags }, (proxy, m, args) -> false));
	}

	/** Lets the screens' HTTP tasks end while a test's servers still answer, so none of them ends inside the next test. */
	public static void drain() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (int i = 0; i < 500 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			LockSupport.parkNanos(10000000L);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
