package com.solrotec.mbyy.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.solrotec.mbyy.MobileApp;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.AppConfig;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseVersion;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.version.UpdateService;

/** 检查新版本：有则询问后下载，否则提示已是最新 */
class SettingVersionCallback implements ResponseCallback<ResponseVersion> {
	private final Activity activity;

	SettingVersionCallback(SettingActivity activity) {
		this((Activity) activity);
	}

	SettingVersionCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showProgress(activity);
	}

	@Override
	public void onQueryFinished(ResponseVersion r) {
		DialogUtil2.hideProgress();
		if (r == null || !r.isOk()) {
			Toast.makeText(activity, r == null ? "网络连接失败，请稍后重试" : r.getErrorMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		final AppConfig config = AppConfig.getInstance();
		if (MobileApp.getAppInstance().getVersionCode() >= config.getSequence()) {
			Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
			return;
		}
		AlertDialog.Builder b = new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.app_is_newest) + config.getServerUrl())
				.setMessage(config.getDeviceId()).setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						UpdateService.setToken(config.getToken());
						UpdateService.apkUrl = config.getServerUrl();
						activity.startService(new Intent(activity, UpdateService.class).putExtra("app_name", activity.getString(R.string.app_name)));
					}
				});
		if (!config.isEnabled()) b.setNegativeButton(R.string.cancel, null);
		b.setCancelable(!config.isEnabled()).show();
	}
}
