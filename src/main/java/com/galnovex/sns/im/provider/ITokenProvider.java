package com.galnovex.sns.im.provider;

import com.galnovex.sns.im.core.YYIMCallBack;

/**
 * Supplies the IM token; the app registers its own through YYIMChat.setTokenProvider.
 */
public abstract class ITokenProvider {
	public abstract String getToken();

	public abstract String getExpiration();

	/** Fetches a token and hands it to back.onSuccess as a String. */
	public abstract void getToken(YYIMCallBack back);
}
