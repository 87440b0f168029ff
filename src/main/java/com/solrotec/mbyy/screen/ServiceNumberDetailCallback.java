package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.bean.ApplyRecord;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseServiceNumberDetail;
import com.solrotec.mbyy.util.DialogUtil2;

/** 服务号详情：名字、介绍与公众号 id（name、code、description） */
class ServiceNumberDetailCallback implements ResponseCallback<ResponseServiceNumberDetail> {
	private final ServiceNumberDetailActivity activity;

	ServiceNumberDetailCallback(ServiceNumberDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	public void onQueryFinished(ResponseServiceNumberDetail r) {
		DialogUtil2.dismissLoading();
		if (r == null || !r.isOk() || r.detail == null) {
			Toast.makeText(activity, r == null ? "网络连接失败，请稍后重试" : r.getErrorMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		ApplyRecord d = r.detail;
		activity.pubNumberId = d.getDescription();
		activity.nameView.setText(d.getName());
		activity.descView.setText(d.getCode());
	}
}
