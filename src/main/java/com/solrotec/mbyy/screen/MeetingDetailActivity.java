package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.bean.MeetingMessage;

/** 会议通知详情：显示列表传来的通知（extra "meeting"，MeetingMessage 的 JSON），不再向服务器取 */
public class MeetingDetailActivity extends MeettingDetailActivity {
	@Override
	public void initData() {
		detail = MeetingMessage.parse(getIntent().getStringExtra("meeting"), "0");
		bindDetail();
	}
}
