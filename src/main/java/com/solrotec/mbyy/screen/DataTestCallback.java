package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.Data;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.LogUtil;

/** A call of the developer test screen: logs the reply and tells in a toast whether it passed. */
class DataTestCallback<T extends Data> implements ResponseCallback<T> {
	final DataTestActivity activity;

	DataTestCallback(DataTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showProgress(activity);
	}

	@Override
	public void onQueryFinished(T response) {
		DialogUtil2.dismissProgress();
		LogUtil.d(getClass().getSimpleName(), response == null ? "null" : response.getErrorMessage());
		Toast.makeText(activity, response != null && response.isOk() ? "测试通过" : response == null ? "请求失败" : response.getErrorMessage(), Toast.LENGTH_SHORT).show();
	}
}
