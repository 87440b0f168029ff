/*
 * Click handler that opens CreateChatGroupActivity for a result with request code 15. It passes
 * the extra "canyu", whose key and value are the same string.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.solrotec.mbyy.im.activity.CreateChatGroupActivity;

class CalendarNewChatGroupClickListener implements OnClickListener {

	final CalendarNewRCActivity	activity;

	CalendarNewChatGroupClickListener(CalendarNewRCActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// 创建群聊页面
		Intent intentCreateChatGroup = new Intent(activity,
				CreateChatGroupActivity.class);
		intentCreateChatGroup.putExtra("canyu", "canyu");
		activity.startActivityForResult(intentCreateChatGroup, 15);
	}
}
