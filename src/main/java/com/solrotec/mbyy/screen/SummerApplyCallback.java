package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSummerApply;
import com.solrotec.mbyy.util.DialogUtil2;

/** 报名结果：成功则关闭报名页 */
class SummerApplyCallback implements ResponseCallback<ResponseSummerApply> {
	private final SummerApplyActivity activity;

	SummerApplyCallback(SummerApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	public void onQueryFinished(ResponseSummerApply r) {
		DialogUtil2.dismissLoading();
		if (r == null || !r.isOk()) {
			Toast.makeText(activity, r == null ? "网络连接失败，请稍后重试" : r.getErrorMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(activity, "报名成功", Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
