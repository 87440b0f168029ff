package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseOrderNewsService;
import com.solrotec.mbyy.util.DialogUtil2;

/** 添加新闻服务的结果 */
class OrderNewsCallback implements ResponseCallback<ResponseOrderNewsService> {
	private final AddNewsAcitivity activity;

	OrderNewsCallback(AddNewsAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	public void onQueryFinished(ResponseOrderNewsService r) {
		DialogUtil2.dismissLoading();
		Toast.makeText(activity, r == null ? "网络连接失败，请稍后重试" : r.isOk() ? "订阅成功" : r.getErrorMessage(), Toast.LENGTH_SHORT).show();
	}
}
