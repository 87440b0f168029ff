package com.galnovex.sns.im.wallspace;

import android.content.Context;

import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChat;
import com.galnovex.sns.im.core.YYIMSessionManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The wall space (work circle) uses the IM session: its context and its token. */
public class WallSpaceManager {
	private static final WallSpaceManager INSTANCE = new WallSpaceManager();

	public static WallSpaceManager getInstance() {
		return INSTANCE;
	}

	public Context getAppContext() {
		return YYIMChat.getInstance().getAppContext();
	}

	/** The cached IM token (cached), or a new one (waits up to 10 s); null when there is none. */
	public String getToken(boolean cached) {
		if (!cached) {
			final CountDownLatch done = new CountDownLatch(1);
			YYIMSessionManager.getInstance().getToken(true, new YYIMCallBack() {
				public void onSuccess(Object object) {
					done.countDown();
				}

				public void onError(int errno, String errMsg) {
					done.countDown();
				}

				public void onProgress(int progress, String status) {
				}
			});
			try {
				done.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		String token = YYIMPreferenceConfig.getInstance().getString("TOKEN", "");
		return token.isEmpty() ? null : token;
	}
}
