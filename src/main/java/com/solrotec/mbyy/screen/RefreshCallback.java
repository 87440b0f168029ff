package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.bean.SignUser;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseGetRocalList;

import java.util.ArrayList;

/** 已审核（status 1）的记录到达（在待审核之后）：接在列表后面 */
class RefreshCallback implements ResponseCallback<ResponseGetRocalList> {
	private final NeiQinShenHeActivity activity;

	RefreshCallback(NeiQinShenHeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
	}

	@Override
	public void onQueryFinished(ResponseGetRocalList r) {
		if (r == null || !r.isOk()) {
			Toast.makeText(activity, r == null ? "网络连接失败，请稍后重试" : r.getErrorMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		ArrayList<SignUser> all = new ArrayList<SignUser>();
		if (activity.signUsers != null) all.addAll(activity.signUsers);
		all.addAll(r.getValue());
		activity.showSignUsers(all, r.getMonth());
	}
}
