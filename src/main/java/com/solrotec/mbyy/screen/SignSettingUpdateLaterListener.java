package com.solrotec.mbyy.screen;

import android.content.DialogInterface;

/** 以后再说：关掉更新对话框 */
class SignSettingUpdateLaterListener implements DialogInterface.OnClickListener {
	private final SignSettingVersionQueryCallback owner;

	SignSettingUpdateLaterListener(SignSettingVersionQueryCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
