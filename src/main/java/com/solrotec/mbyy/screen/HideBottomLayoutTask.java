package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.R;

import java.util.TimerTask;

/** 邮件显示 2 秒后收起底部回复栏 */
class HideBottomLayoutTask extends TimerTask {
	private final MailDetailActivity activity;

	HideBottomLayoutTask(MailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				View bottom = activity.findViewById(R.id.detail_button_layout);
				if (bottom != null) bottom.setVisibility(View.GONE);
			}
		});
	}
}
