package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.AppConfig;
import com.solrotec.version.UpdateService;

/** 更新：后台下载新版本安装包 */
class DirectUpdateConfirmListener implements View.OnClickListener {
	private final MoreSettingActivity activity;
	private final AppConfig config;

	DirectUpdateConfirmListener(MoreSettingActivity activity, AppConfig config) {
		this.activity = activity;
		this.config = config;
	}

	@Override
	public void onClick(View v) {
		UpdateService.apkUrl = config.getServerUrl();
		activity.startService(new Intent(activity, UpdateService.class).putExtra("app_name", activity.getString(R.string.app_name)));
		activity.finish();
	}
}
