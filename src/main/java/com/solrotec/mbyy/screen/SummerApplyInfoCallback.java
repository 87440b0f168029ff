package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSummerApplyInfo;
import com.solrotec.mbyy.util.DialogUtil2;

/** 已填的报名信息到达：填入表单 */
class SummerApplyInfoCallback implements ResponseCallback<ResponseSummerApplyInfo> {
	private final SummerApplyActivity activity;

	SummerApplyInfoCallback(SummerApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	public void onQueryFinished(ResponseSummerApplyInfo r) {
		DialogUtil2.dismissLoading();
		if (r == null || !r.isOk()) {
			Toast.makeText(activity, r == null ? "网络连接失败，请稍后重试" : r.getErrorMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		activity.fillForm(r.getInfo());
	}
}
