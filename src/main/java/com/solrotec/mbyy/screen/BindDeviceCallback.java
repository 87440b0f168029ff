package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseBindDevice;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.PrefsUtil;

/** Device bound with the code: the user is kept (prefs "calm") and the IM login goes on; else the server's message. */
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
		if (response != null && response.isOk()) {
			PrefsUtil.putString(activity, "calm", "loginuid", UserSession.getInstance().getLoginUid(activity));
			activity.startLoginTask();
		} else
			Toast.makeText(activity, response == null ? "绑定失败" : response.getErrorMessage(), Toast.LENGTH_SHORT).show();
	}
}
