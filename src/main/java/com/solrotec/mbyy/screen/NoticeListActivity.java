package com.solrotec.mbyy.screen;

import android.os.Bundle;

/** 通知列表：本地消息表中 extra "msgid" 那一路的通知，标题取 extra "title" */
public class NoticeListActivity extends MeettingListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		if (title != null) setPageTitle(title);
	}
}
