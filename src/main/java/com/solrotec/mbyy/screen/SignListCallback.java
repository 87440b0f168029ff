package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseGetRocalList;
import com.solrotec.mbyy.util.DialogUtil2;

/** 待审核（status 0）的记录到达：列出 */
class SignListCallback implements ResponseCallback<ResponseGetRocalList> {
	private final NeiQinShenHeActivity activity;

	SignListCallback(NeiQinShenHeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	public void onQueryFinished(ResponseGetRocalList r) {
		DialogUtil2.dismissLoading();
		if (r != null && r.isOk()) activity.showSignUsers(r.getValue(), r.getMonth());
		else Toast.makeText(activity, r == null ? "网络连接失败，请稍后重试" : r.getErrorMessage(), Toast.LENGTH_SHORT).show();
	}
}
