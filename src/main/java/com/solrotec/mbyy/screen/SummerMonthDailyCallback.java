package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSummerDaily;
import com.solrotec.mbyy.util.DialogUtil2;

/** 本月日程到达：列出 */
class SummerMonthDailyCallback implements ResponseCallback<ResponseSummerDaily> {
	private final SummerDailyActivity activity;

	SummerMonthDailyCallback(SummerDailyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	public void onQueryFinished(ResponseSummerDaily r) {
		DialogUtil2.dismissLoading();
		if (r == null || !r.isOk()) {
			Toast.makeText(activity, r == null ? "网络连接失败，请稍后重试" : r.getErrorMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		activity.showDailyList(r.getItems());
	}
}
