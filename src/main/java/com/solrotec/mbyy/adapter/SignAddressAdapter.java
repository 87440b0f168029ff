package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.ScheduleEntry;

import java.util.ArrayList;

/** 签到地点（地图） */
public class SignAddressAdapter extends BeanAdapter<ScheduleEntry> {
	public SignAddressAdapter(Context context, ArrayList<ScheduleEntry> list) {
		super(context, list);
	}

	@Override
	void bind(Row row, ScheduleEntry item, int position) {
		row.text(item.getName(), item.getCode(), null);
	}
}
