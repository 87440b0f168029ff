package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseGetPassenger;
import com.solrotec.mbyy.util.DialogUtil2;

/** 同车同事到达：列出 */
class PassengersCallback implements ResponseCallback<ResponseGetPassenger> {
	private final MyBusPassenger activity;

	PassengersCallback(MyBusPassenger activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	public void onQueryFinished(ResponseGetPassenger r) {
		DialogUtil2.dismissLoading();
		if (r != null && r.isOk()) activity.showPassengers(r.getPassengers());
		else Toast.makeText(activity, r == null ? "网络连接失败，请稍后重试" : r.getErrorMessage(), Toast.LENGTH_SHORT).show();
	}
}
