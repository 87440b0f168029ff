package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestGetVerCode;
import com.solrotec.mbyy.http.response.ResponseLogin;
import com.solrotec.mbyy.http.response.ResponseVerifyCode;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.PrefsUtil;

/**
 * Login reply: keeps the login prefs ("calm"), and for a bound device the user, then starts the IM login; a refusal shows
 * the server's message. A device not yet bound first gets an SMS code and the device-binding dialog, and no session.
 */
class LoginResponseCallback implements ResponseCallback<ResponseLogin> {
	final LoginActivity activity;

	LoginResponseCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoadingDialog(activity);
	}

	@Override
	public void onQueryFinished(ResponseLogin response) {
		DialogUtil2.dismissLoadingDialog();
		if (response == null || !response.isOk() || response.getUser() == null) {
			Toast.makeText(activity, response == null ? "登录失败" : response.getErrorMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		// the sign of an unbound device's login serves only to get and give the binding code
		UserSession.saveLoginSign(response.getLoginSign());
		boolean remember = activity.rememberCheckBox.isChecked();
		PrefsUtil.putString(activity, "calm", "username", activity.usernameInput.getText().toString());
		PrefsUtil.putString(activity, "calm", "userpwd", remember ? activity.passwordInput.getText().toString() : "");
		PrefsUtil.putBoolean(activity, "calm", "remembered", remember);
		PrefsUtil.putBoolean(activity, "calm", "autologin", activity.autoLoginCheckBox.isChecked());
		if (!response.isBound()) {
			final PersonBean user = response.getUser();
			ApiClient.getInstance().sendRequest(new RequestGetVerCode(), new ResponseCallback<ResponseVerifyCode>() {
				public void onQueryStart() {
				}

				public void onQueryFinished(ResponseVerifyCode r) {
					activity.showDeviceSafeDialog(user, r != null && r.isOk());
				}
			});
			return;
		}
		UserSession.getInstance().setCurrentUser(response.getUser());
		PrefsUtil.putString(activity, "calm", "loginname", response.getUser().getName());
		PrefsUtil.putString(activity, "calm", "loginuid", response.getUser().getUserId());
		activity.startLoginTask();
	}
}
