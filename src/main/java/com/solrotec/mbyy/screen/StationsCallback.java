package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseGetStations;
import com.solrotec.mbyy.util.DialogUtil2;

/** 线路与站点到达：显示 */
class StationsCallback implements ResponseCallback<ResponseGetStations> {
	private final MyBusDetail activity;

	StationsCallback(MyBusDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	public void onQueryFinished(ResponseGetStations r) {
		DialogUtil2.dismissLoading();
		if (r != null && r.isOk()) activity.showBusInfo(r.getLineName(), r.getStart(), r.getEnd(), r.getSchedule(), r.getStations());
		else Toast.makeText(activity, r == null ? "网络连接失败，请稍后重试" : r.getErrorMessage(), Toast.LENGTH_SHORT).show();
	}
}
