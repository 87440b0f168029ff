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
 * Login reply: keeps the sign and the user (prefs "calm"), then starts the IM login; a refusal shows the server's message.
 * A device not yet bound first gets an SMS code and the device-binding dialog; the uid is stored only for a bound device.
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
		UserSession.saveLoginSign(response.getLoginSign());
		UserSession.getInstance().setCurrentUser(response.getUser());
		boolean remember = activity.rememberCheckBox.isChecked();
		PrefsUtil.putString(activity, "calm", "loginname", response.getUser().getName());
		PrefsUtil.putString(activity, "calm", "username", activity.usernameInput.getText().toString());
		PrefsUtil.putString(activity, "calm", "userpwd", remember ? activity.passwordInput.getText().toString() : "");
		PrefsUtil.putBoolean(activity, "calm", "remembered", remember);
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
		PrefsUtil.putString(activity, "calm", "loginuid", response.getUser().getUserId());
		activity.startLoginTask();
	}
}
