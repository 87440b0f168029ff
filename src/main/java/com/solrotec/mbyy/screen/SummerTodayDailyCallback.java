package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSummerDaily;
import com.solrotec.mbyy.util.DialogUtil2;

/** 今天的日程到达：为重要的设提醒 */
class SummerTodayDailyCallback implements ResponseCallback<ResponseSummerDaily> {
	private final SummerActivity activity;

	SummerTodayDailyCallback(SummerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
	}

	@Override
	public void onQueryFinished(ResponseSummerDaily r) {
		DialogUtil2.dismissLoading();
		if (r == null || !r.isOk()) {
			Toast.makeText(activity, r == null ? "网络连接失败，请稍后重试" : r.getErrorMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		activity.markColorDates(r.getItems());
	}
}
