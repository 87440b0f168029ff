package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseAttentServiceNumber;
import com.solrotec.mbyy.util.DialogUtil2;

/** 订阅/取消订阅的结果：成功后下次点按钮做相反的事 */
class AttentServiceNumberCallback implements ResponseCallback<ResponseAttentServiceNumber> {
	private final ServiceNumberDetailActivity activity;

	AttentServiceNumberCallback(ServiceNumberDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	public void onQueryFinished(ResponseAttentServiceNumber r) {
		DialogUtil2.dismissLoading();
		if (r != null && r.isOk()) {
			Toast.makeText(activity, activity.subscribeType == 1 ? "已取消订阅" : "订阅成功", Toast.LENGTH_SHORT).show();
			activity.subscribeType = activity.subscribeType == 1 ? 2 : 1;
			activity.subscribeButton.setText(activity.subscribeType == 1 ? "取消订阅" : "订阅");
		} else {
			Toast.makeText(activity, r == null ? "网络连接失败，请稍后重试" : r.getErrorMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
