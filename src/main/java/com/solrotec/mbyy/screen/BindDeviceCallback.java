package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseBindDevice;
import com.solrotec.mbyy.util.DialogUtil2;

/** Device bound with the code: the login goes again, now on a bound device (session, IM login); else the server's message. */
class BindDeviceCallback implements ResponseCallback<ResponseBindDevice> {
	final LoginActivity activity;

	BindDeviceCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoadingDialog(activity);
	}

	@Override
	public void onQueryFinished(ResponseBindDevice response) {
		DialogUtil2.dismissLoadingDialog();
		if (response != null && response.isOk())
			activity.onClick(activity.loginButton);
		else
			Toast.makeText(activity, response == null ? "绑定失败" : response.getErrorMessage(), Toast.LENGTH_SHORT).show();
	}
}
