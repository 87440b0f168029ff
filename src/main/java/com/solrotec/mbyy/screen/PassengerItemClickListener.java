package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.im.activity.UserActivity;

import java.util.ArrayList;

/** 点同事：打开其资料 */
class PassengerItemClickListener implements AdapterView.OnItemClickListener {
	private final MyBusPassenger activity;
	private final ArrayList<PersonBean> passengers;

	PassengerItemClickListener(MyBusPassenger activity, ArrayList<PersonBean> passengers) {
		this.activity = activity;
		this.passengers = passengers;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.startActivity(new Intent(activity, UserActivity.class).putExtra("userId", passengers.get(position).getUserId()));
	}
}
