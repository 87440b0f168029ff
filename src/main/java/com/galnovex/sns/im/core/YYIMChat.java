package com.galnovex.sns.im.core;

import android.content.Context;

import com.galnovex.sns.im.provider.ITokenProvider;
import com.galnovex.sns.im.util.message.YYMessageNotifyListener;

/**
 * Entry point of the SDK: holds the application context, the settings and the token provider.
 */
public class YYIMChat {
	private static final YYIMChat INSTANCE = new YYIMChat();

	private Context appContext;
	private ITokenProvider tokenProvider;
	private YYMessageNotifyListener messageNotifyListener;
	private final YYIMSettings settings = new YYIMSettings();

	public static YYIMChat getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public Context getAppContext() {
		return appContext;
	}

	public YYIMSettings getYMSettings() {
		return settings;
	}

	public ITokenProvider getTokenProvider() {
		return tokenProvider;
	}

	public void setTokenProvider(ITokenProvider tokenProvider) {
		this.tokenProvider = tokenProvider;
	}

	/** What the app puts in new-message notifications (YYIMNotifier asks it). */
	public YYMessageNotifyListener getMessageNotifyListener() {
		return messageNotifyListener;
	}

	public void setMessageNotifyListener(YYMessageNotifyListener messageNotifyListener) {
		this.messageNotifyListener = messageNotifyListener;
	}

	public boolean isAnonymous() {
		return YYIMSessionManager.getInstance().isAnonymous();
	}
}
