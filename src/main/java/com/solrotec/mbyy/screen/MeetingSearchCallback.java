package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSearchMetting;
import com.solrotec.mbyy.util.DialogUtil2;

/** 可预订的会议室到达：列出 */
class MeetingSearchCallback implements ResponseCallback<ResponseSearchMetting> {
	private final MyMeetingList activity;

	MeetingSearchCallback(MyMeetingList activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	public void onQueryFinished(ResponseSearchMetting r) {
		DialogUtil2.dismissLoading();
		if (r != null && r.isOk()) activity.showMeetings(r.getRooms());
		else Toast.makeText(activity, r == null ? "网络连接失败，请稍后重试" : r.getErrorMessage(), Toast.LENGTH_SHORT).show();
	}
}
