package com.galnovex.sns.im.core;

import android.text.TextUtils;

import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.provider.ITokenProvider;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.uap.sns.protocol.util.IDMaker;

import org.jump.JUMPConnection;
import org.jump.JUMPException;

/**
 * The logged-in user (pref USER_ID) and the IM token (pref TOKEN, fetched through the app's
 * ITokenProvider); logs the connection in and out.
 */
public class YYIMSessionManager {
	private static final YYIMSessionManager INSTANCE = new YYIMSessionManager();
	static final String RESOURCE = "android-v2.3";
	private volatile boolean anonymous;

	public static YYIMSessionManager getInstance() {
		return INSTANCE;
	}

	private YYIMPreferenceConfig prefs() {
		return YYIMPreferenceConfig.getInstance();
	}

	public String getUserId() {
		return prefs().getString("USER_ID", null);
	}

	public String getAccount() {
		return getUserId();
	}

	/** uid.app.etp */
	public String getFullAccount() {
		return JUMPHelper.getFullId(getUserId());
	}

	public boolean isAnonymous() {
		return anonymous;
	}

	public void clearSession() {
		prefs().remove("USER_ID");
		prefs().remove("TOKEN");
		anonymous = false;
	}

	/** The cached token, or (refresh, or none cached) a new one from the token provider; onSuccess gets it as a String. */
	public void getToken(boolean refresh, final YYIMCallBack callBack) {
		String token = prefs().getString("TOKEN", "");
		if (!refresh && !TextUtils.isEmpty(token)) {
			callBack.onSuccess(token);
			return;
		}
		ITokenProvider provider = YYIMChat.getInstance().getTokenProvider();
		if (provider == null) {
			callBack.onError(Constant.ErrorCode.ERROR_4003, "IM:4003,没有Token提供者");
			return;
		}
		provider.getToken(new YYIMCallBack() {
			@Override
			public void onSuccess(Object object) {
				prefs().setString("TOKEN", (String) object);
				callBack.onSuccess(object);
			}

			@Override
			public void onError(int errno, String errMsg) {
				callBack.onError(errno, errMsg);
			}

			@Override
			public void onProgress(int progress, String status) {
				callBack.onProgress(progress, status);
			}
		});
	}

	/** Logs the user in with a new token (refreshToken) or the cached one; the result reaches callBack on another thread. */
	public void login(final String name, final boolean refreshToken, final YYIMCallBack callBack) {
		anonymous = false;
		prefs().setString("USER_ID", name);
		start(refreshToken, callBack);
	}

	public void loginAnonymously(boolean refreshToken, YYIMCallBack callBack) {
		anonymous = true;
		prefs().setString("USER_ID", IDMaker.makeId());
		start(refreshToken, callBack);
	}

	private void start(final boolean refreshToken, final YYIMCallBack callBack) {
		new Thread("im-login") {
			@Override
			public void run() {
				getToken(refreshToken, new YYIMCallBack() {
					@Override
					public void onSuccess(final Object token) {
						new Thread("im-connect") {
							@Override
							public void run() {
								connect((String) token, callBack);
							}
						}.start();
					}

					@Override
					public void onError(int errno, String errMsg) {
						if (callBack != null)
							callBack.onError(errno, errMsg);
					}

					@Override
					public void onProgress(int progress, String status) {
						if (callBack != null)
							callBack.onProgress(progress, status);
					}
				});
			}
		}.start();
	}

	synchronized void connect(String token, YYIMCallBack callBack) {
		String user = getUserId();
		JUMPManager manager = JUMPManager.getInstance();
		manager.release();
		JUMPConnection connection = manager.getConnection();
		try {
			connection.connect();
		} catch (Exception e) {
			YYIMLogger.d(e);
			manager.release();
			if (callBack != null)
				callBack.onError(Constant.ErrorCode.ERROR_4001, Constant.MessageConfig.ERROR_4001_MSG);
			return;
		}
		YYIMChatManager.getInstance().init();
		YYIMMessageManager.getInstance().monitor();
		YYIMRosterManager.getInstance().monitor();
		try {
			connection.login(anonymous ? JUMPHelper.processAnonyousUser(user) : JUMPHelper.processUserId(user), token, RESOURCE);
		} catch (JUMPException e) {
			YYIMLogger.d(e);
			manager.release();
			if (callBack != null) {
				if (e instanceof JUMPException.NoResponseException)
					callBack.onError(Constant.ErrorCode.ERROR_2000, Constant.MessageConfig.ERROR_2000_MSG);
				else
					callBack.onError(Constant.ErrorCode.ERROR_4003, e.getMessage());
			}
			return;
		}
		prefs().setString("IS_EVER_LOGIN_SUCCESS", "true");
		// the friends are asked for once logged in (the server answers nothing before)
		new Thread("im-roster") {
			@Override
			public void run() {
				YYIMRosterManager.getInstance().loadRosters();
			}
		}.start();
		YYIMChatManager.getInstance().afterLogin();
		YYIMChatManager.getInstance().doStartService();
		if (callBack != null)
			callBack.onSuccess(null);
	}

	/** After a broken connection: logs in again with the cached token after delay ms, while a user is logged in. */
	void reconnect(final long delay) {
		new Thread("im-reconnect") {
			@Override
			public void run() {
				try {
					Thread.sleep(delay);
				} catch (InterruptedException e) {
					return;
				}
				String token = prefs().getString("TOKEN", "");
				if (getUserId() != null && !TextUtils.isEmpty(token) && !JUMPManager.getInstance().isAuthenticated())
					connect(token, null);
			}
		}.start();
	}

	public void logout() {
		JUMPManager.getInstance().release();
		clearSession();
	}
}
