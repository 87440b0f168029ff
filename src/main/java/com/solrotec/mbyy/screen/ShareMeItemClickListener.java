/*
 * Returns the tapped person to the screen that started CalendarShareMeActivity. The id, name and
 * whole PersonBean go into the result intent, and then the activity closes.
 */
package com.solrotec.mbyy.screen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.bean.PersonBean;

/**
 * 按日历查询“共享我的”界面选项点击后回调
 */
class ShareMeItemClickListener implements AdapterView.OnItemClickListener {
	final CalendarShareMeActivity activity;
	
	ShareMeItemClickListener(CalendarShareMeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PersonBean person = activity.adapter.getItem(position);
		Intent data = new Intent();
		data.putExtra("uid", person.getUserId());
		data.putExtra("name", person.getName());
		data.putExtra("person", person);
		// setResult has to come before finish so that the caller's onActivityResult gets this
		// data.
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
