package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.bean.MeetingDetail;
import com.solrotec.mbyy.bean.MeetingMessage;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseMeettingDetail;
import com.solrotec.mbyy.util.DialogUtil2;

import org.json.JSONObject;

/** 会议详情：按会议通知的字段（title 地点、body 主题、sname 主持人、receiever 参会人）显示 */
class MeetingDetailCallback implements ResponseCallback<ResponseMeettingDetail> {
	private final MeettingDetailActivity activity;

	MeetingDetailCallback(MeettingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	public void onQueryFinished(ResponseMeettingDetail r) {
		DialogUtil2.dismissLoading();
		if (r == null || !r.isOk()) {
			Toast.makeText(activity, r == null ? "网络连接失败，请稍后重试" : r.getErrorMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		MeetingDetail d = r.getDetail();
		JSONObject o = new JSONObject();
		try {
			o.put("title", d.getLocation()).put("body", d.getTitle()).put("sname", d.getHost()).put("receiever", d.getAttendees());
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.detail = MeetingMessage.parse(o.toString(), "0");
		activity.bindDetail();
	}
}
