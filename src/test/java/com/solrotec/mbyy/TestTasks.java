package com.solrotec.mbyy;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.os.StrictMode;

import androidx.core.content.FileProvider;

import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.db.MessageDBTable;
import com.galnovex.sns.im.provider.YYIMProvider;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.db.ContactProvider;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.util.DialogUtil2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.LockSupport;

import standin.api.ApiServer;
import standin.im.ImServer;

/** What the tests that drive the app's screens share. */
public final class TestTasks {
	private TestTasks() {
	}

	/**
	 * As the platform does for an app that targets 24 or later, a file address handed to another app throws until the
	 * returned closeable is closed. External storage is the folder given: the one the app's fixed paths were made from,
	 * which an earlier test may have chosen. FileProvider keeps its roots once per process, so they are read again.
	 */
	public static AutoCloseable fileAddressesRefused(File externalStorage) {
		ShadowEnvironment.setExternalStorageDirectory(externalStorage.toPath());
		((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
		StrictMode.enableDeathOnFileUriExposure();
		return StrictMode::disableDeathOnFileUriExposure;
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

	/** Starts the app-server and IM stand-ins, points the IM settings at the latter and lets MainScreen embed its tabs. */
	public static ImServer startServers() throws Exception {
		ApiServer.start();
		ImServer im = ImServer.start(0);
		Robolectric.setupContentProvider(YYIMProvider.class, MessageDBTable.AUTHORITY);
		YYIMPreferenceConfig.getInstance().setString("IM_SERVER", "127.0.0.1");
		YYIMPreferenceConfig.getInstance().setString("IM_SERVER_PORT", String.valueOf(im.getPort()));
		embedTabs();
		return im;
	}

	/**
	 * Ends what startServers began: the screens' tasks, the loading dialog, the IM session and both servers; the
	 * signed-in person outlives the test in this JVM, so it is left as a fresh process has it.
	 */
	public static void stopServers(ImServer im) throws Exception {
		drain();
		DialogUtil2.dismissLoading();
		YYIMChatManager.getInstance().logout();
		im.close();
		stopApi();
	}

	/** Starts the app-server stand-in with the person signed in on this device (the app's context and local contacts set up). */
	public static void startApiAs(String uid, String name) throws Exception {
		ApiServer.start();
		MobileApp.appContext = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(ContactProvider.class, ContactProvider.AUTHORITY);
		PersonBean me = new PersonBean();
		me.setUserId(uid);
		me.setDisplayName(name);
		UserSession.getInstance().setCurrentUser(me);
	}

	/** Lets the screens' tasks end, closes the app-server stand-in and leaves the signed-in person as a fresh process has it. */
	public static void stopApi() throws Exception {
		drain();
		ApiServer.close();
		ReflectionHelpers.setField(UserSession.getInstance(), "currentUser", new PersonBean());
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
