/*
 * Supplies the IM SDK with a login token by one of two routes. When the account saved as the last
 * front-end login equals the SDK's current user id, it fetches a token at once with the stored
 * password through TokenTask and answers the callback directly. Otherwise it posts to the main
 * thread and sends an ApiClient request keyed by the logged-in uid, with a loading dialog while it
 * runs. setmContext must be called before that second route, because the uid lookup and the dialog
 * both use mContext.
 */
package com.solrotec.mbyy.im.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.RequestGetImToken;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.ResponseImToken;
import com.solrotec.mbyy.http.TokenBean;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.im.util.TokenTask;
import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMSessionManager;
import com.galnovex.sns.im.provider.ITokenProvider;

/**
 * 
 * Token提供者，用于获取Token
 */
public class CusTokenProvider extends ITokenProvider {

	/**
	 * Context for the uid lookup and the loading dialog; it stays null until setmContext is
	 * called.
	 */
	Context mContext;
	
	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Last fetched token: both routes set it, while expiration is set only from the API response.
	 */
	String token;
	String expiration;

	@Override
	public String getToken() {
		
		// Returns an empty string whatever token has been fetched; the fetched token reaches the
		// SDK only through the callback overload.
		return "";
	}

	@Override
	public String getExpiration() {
		return expiration;
	}

	@Override
	public void getToken(final YYIMCallBack back) {
		// 注册的帐号（RegisterActivty 存下帐号和密码）从 TOKEN_SERVLET 取 Token
		String account = YYIMPreferenceConfig.getInstance().getString("FRONT_LAST_LOGIN_ACCOUNT", "");
		// This branch runs on the caller's thread and returns before the main-thread route, so a
		// matching account never triggers the API request or the dialog.
		if (account.equals(YYIMSessionManager.getInstance().getUserId())) {
			token = new TokenTask().doGetToken(account, YYIMPreferenceConfig.getInstance().getString("FRONT_LAST_LOGIN_PASSWORD", ""), null);
			if (!TextUtils.isEmpty(token)) {
				back.onSuccess(token);
			} else {
				back.onError(4003, "Token请求失败");
			}
			return;
		}
		// The SDK asks from its login thread; the request (AsyncTask) and its loading dialog need the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
		// Any exception thrown while building or sending the request becomes a 4003 error,
		// reported only when a callback was given.
		try {
			requestGetToken(back);
		} catch (Exception e) {
			if (back != null) {
				back.onError(4003, "登陆失败");
			}
		}
			}
		});
	}

	private void requestGetToken(final YYIMCallBack back) {
		RequestGetImToken request = new RequestGetImToken();
		request.setUid(UserSession.getInstance().getLoginUid(mContext));
		request.setSignature("");
		ApiClient.getInstance().sendRequest(request,
				new ResponseCallback<ResponseImToken>() {
					@Override
					public void onQueryStart() {

						// The dialog is shown when the query starts and dismissed in both branches
						// of onQueryFinished.
						DialogUtil2.show(mContext);
					}

					@Override
					public void onQueryFinished(ResponseImToken response) {
						// A null response gives error 4004 and an empty token gives 4003, so the
						// codes tell the two failures apart; in both cases the dialog is dismissed
						// after the callback.
						if (response != null) {
							TokenBean tokenBean = response.getData();
							token = tokenBean.getToken();
							expiration = tokenBean.getExpiration();
							if (back != null) {
								if (!TextUtils.isEmpty(token)) {
									back.onSuccess(token);
								} else {
									back.onError(4003,
											"Token请求失败");
								}
							}
							DialogUtil2.dismiss();
						} else {
							if (back != null) {
								back.onError(4004,"Token请求失败");
							}
							DialogUtil2.dismiss();
						}
					}
				});
	}
}
