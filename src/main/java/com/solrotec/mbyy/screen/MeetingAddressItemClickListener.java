/*
 * Handles a tap in the meeting-room list. The room's address goes into remindTimeView and its name
 * into meetingRoomName. An event is recorded, the list dialog closes and addressPickerView
 * appears.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.util.DialogUtil2;

class MeetingAddressItemClickListener implements OnItemClickListener {

	final CalendarNewRCActivity	activity;

	MeetingAddressItemClickListener(CalendarNewRCActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// position indexes addressList, so the dialog must list rooms in the same order as
		// addressList.
		activity.remindTimeView.setText(activity.addressList.get(position).getAddress());
		
		activity.meetingRoomName=activity.addressList.get(position).getName();
		MobclickAgent.onEvent(activity, "add_meeting_room");
		DialogUtil2.dismissListDialog();
		activity.addressPickerView.setVisibility(View.VISIBLE);
		
	}

}
