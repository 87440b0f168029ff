package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.bean.MeetAddressBean;

import java.util.ArrayList;

/** 点会议室：打开预订页（会议室 "room" 与查询条件 "meet"） */
class MeetingItemClickListener implements AdapterView.OnItemClickListener {
	private final MyMeetingList activity;
	private final ArrayList<MeetAddressBean> meets;

	MeetingItemClickListener(MyMeetingList activity, ArrayList<MeetAddressBean> meets) {
		this.activity = activity;
		this.meets = meets;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.startActivity(new Intent(activity, MyMeetingDetail.class).putExtra("room", meets.get(position)).putExtra("meet", activity.searchRequest));
	}
}
