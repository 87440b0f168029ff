package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSummerList;
import com.solrotec.mbyy.util.DialogUtil2;

/** 一页活动到达：接在列表后面 */
class SummerListCallback implements ResponseCallback<ResponseSummerList> {
	private final SummerActivityList activity;

	SummerListCallback(SummerActivityList activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
	}

	@Override
	public void onQueryFinished(ResponseSummerList r) {
		DialogUtil2.dismissLoading();
		if (r == null || !r.isOk()) {
			Toast.makeText(activity, r == null ? "网络连接失败，请稍后重试" : r.getErrorMessage(), Toast.LENGTH_SHORT).show();
			activity.appendActivities(null);
			return;
		}
		activity.totalCount = r.getMaxSize();
		activity.appendActivities(r.getSummers());
	}
}
