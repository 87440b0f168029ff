package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponsePushInfo;
import com.solrotec.mbyy.util.DialogUtil2;

/** 推送的横幅到达：显示 */
class SummerPushInfoCallback implements ResponseCallback<ResponsePushInfo> {
	private final SummerActivity activity;

	SummerPushInfoCallback(SummerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
	}

	@Override
	public void onQueryFinished(ResponsePushInfo r) {
		DialogUtil2.dismissLoading();
		if (r == null || !r.isOk()) {
			Toast.makeText(activity, r == null ? "网络连接失败，请稍后重试" : r.getErrorMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		activity.loadBanners(r.getPushItems());
	}
}
