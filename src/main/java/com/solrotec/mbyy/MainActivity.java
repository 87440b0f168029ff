package com.solrotec.mbyy;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestLogin;
import com.solrotec.mbyy.http.response.ResponseLogin;
import com.solrotec.mbyy.screen.LoginActivity;
import com.solrotec.mbyy.util.AlarmUtil;
import com.solrotec.mbyy.util.PrefsUtil;

/**
 * Start page (uaplauncher action): with "自动登录" ticked, the remembered user logs in at the server, then the IM login
 * and MainScreen; otherwise, or when that login fails or the device is not bound, LoginActivity.
 */
public class MainActivity extends Activity {
	final MainActivityHandler handler = new MainActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String username = PrefsUtil.getString(this, "calm", "username", "");
		String userpwd = PrefsUtil.getString(this, "calm", "userpwd", "");
		if (!PrefsUtil.getBoolean(this, "calm", "autologin", false) || TextUtils.isEmpty(username) || TextUtils.isEmpty(userpwd)) {
			toLogin(null);
			return;
		}
		RequestLogin login = new RequestLogin();
		login.setUsername(username);
		login.setPassword(userpwd);
		login.setDeviceId(AlarmUtil.getDeviceId(this));
		ApiClient.getInstance().sendRequest(login, new ResponseCallback<ResponseLogin>() {
			public void onQueryStart() {
			}

			public void onQueryFinished(ResponseLogin response) {
				if (response == null || !response.isOk() || response.getUser() == null || !response.isBound()) {
					toLogin(response == null || response.isOk() ? null : response.getErrorMessage());
					return;
				}
				UserSession.saveLoginSign(response.getLoginSign());
				UserSession.getInstance().setCurrentUser(response.getUser());
				PrefsUtil.putString(MainActivity.this, "calm", "loginname", response.getUser().getName());
				PrefsUtil.putString(MainActivity.this, "calm", "loginuid", response.getUser().getUserId());
				new LoginTask(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 60000L);
			}
		});
	}

	private void toLogin(String error) {
		if (error != null)
			Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
}
