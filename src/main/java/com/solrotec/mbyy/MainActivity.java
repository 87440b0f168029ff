package com.solrotec.mbyy;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.screen.LoginActivity;

/** Start page (uaplauncher action): IM login of the stored user, then MainScreen; no stored user opens LoginActivity. */
public class MainActivity extends Activity {
	final MainActivityHandler handler = new MainActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (TextUtils.isEmpty(UserSession.getInstance().getLoginUid(this))) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			return;
		}
		new LoginTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 60000L);
	}
}
