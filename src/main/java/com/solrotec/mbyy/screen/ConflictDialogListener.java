package com.solrotec.mbyy.screen;

import android.content.DialogInterface;
import android.content.Intent;

import com.solrotec.mbyy.account.UserSession;

/** 帐号在别处登录：确认后退出登录，回到登录页 */
class ConflictDialogListener implements DialogInterface.OnClickListener {
	private final MainScreen activity;

	ConflictDialogListener(MainScreen activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		UserSession.getInstance().logout(activity);
		activity.startActivity(new Intent(activity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		activity.finish();
	}
}
