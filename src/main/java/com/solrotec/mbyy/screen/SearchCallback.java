package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSearchStation;
import com.solrotec.mbyy.util.DialogUtil2;

/** 班车搜索结果：列出 */
class SearchCallback implements ResponseCallback<ResponseSearchStation> {
	private final MyBusSearchActivity activity;

	SearchCallback(MyBusSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	public void onQueryFinished(ResponseSearchStation r) {
		DialogUtil2.dismissLoading();
		if (r != null && r.isOk()) activity.showResults(r.getStations());
		else Toast.makeText(activity, r == null ? "网络连接失败，请稍后重试" : r.getErrorMessage(), Toast.LENGTH_SHORT).show();
	}
}
