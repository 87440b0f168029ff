package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseUpdateRoom;
import com.solrotec.mbyy.util.DialogUtil2;

/** 预订结果：成功则关闭预订页 */
class MeetingUpdateCallback implements ResponseCallback<ResponseUpdateRoom> {
	private final MyMeetingDetail activity;

	MeetingUpdateCallback(MyMeetingDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	public void onQueryFinished(ResponseUpdateRoom r) {
		DialogUtil2.dismissLoading();
		if (r != null && r.isOk()) {
			Toast.makeText(activity, "预订成功", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity, r == null ? "网络连接失败，请稍后重试" : r.getErrorMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
