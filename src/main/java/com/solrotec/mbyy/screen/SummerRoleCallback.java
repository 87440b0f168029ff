package com.solrotec.mbyy.screen;

import android.app.Activity;
import android.widget.Toast;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSummerRole;

/** Keeps the user's camp roles in the session: camp member (notify) and liaison (visible). */
class SummerRoleCallback implements ResponseCallback<ResponseSummerRole> {
	final Activity activity;

	SummerRoleCallback(LoginActivity activity) {
		this.activity = activity;
	}

	SummerRoleCallback(SummerActivityList activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
	}

	@Override
	public void onQueryFinished(ResponseSummerRole response) {
		if (response != null && response.isOk()) {
			UserSession.getInstance().setNotifyEnabled(response.isSummer());
			UserSession.getInstance().setVisibleFlag(response.isLiaison());
		} else if (response != null) {
			Toast.makeText(activity, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
