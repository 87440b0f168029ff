package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseUpdateRocal;
import com.solrotec.mbyy.util.DialogUtil2;

/** 审核提交结果：成功则重新载入本月记录 */
class ApproveUpdateCallback implements ResponseCallback<ResponseUpdateRocal> {
	private final NeiQinShenHeActivity activity;

	ApproveUpdateCallback(NeiQinShenHeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	public void onQueryFinished(ResponseUpdateRocal r) {
		DialogUtil2.dismissLoading();
		if (r != null && r.isOk()) {
			Toast.makeText(activity, r.getData(), Toast.LENGTH_LONG).show();
			activity.loadSignList(null, activity.currentMonth);
		} else {
			Toast.makeText(activity, r == null ? "网络连接失败，请稍后重试" : r.getErrorMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
