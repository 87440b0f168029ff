package com.solrotec.mbyy.screen;

/** 检查新版本：有则询问后下载，否则提示已是最新 */
class SettingMainVersionCallback extends SettingVersionCallback {
	SettingMainVersionCallback(SettingMainActivity activity) {
		super(activity);
	}
}
