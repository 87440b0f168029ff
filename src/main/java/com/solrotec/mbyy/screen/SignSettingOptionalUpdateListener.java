package com.solrotec.mbyy.screen;

/** 可选更新选"更新"：同强制更新，下载新版本 */
class SignSettingOptionalUpdateListener extends SignSettingUpdateDialogListener {
	SignSettingOptionalUpdateListener(SignSettingVersionQueryCallback owner) {
		super(owner);
	}
}
