package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.DailyInner;

import java.util.Vector;

/** 日程参与人 */
public class ScheduleDetailAdapter extends BeanAdapter<DailyInner> {
	public ScheduleDetailAdapter(Context context, Vector<DailyInner> list) {
		super(context, list);
	}

	@Override
	void bind(Row row, DailyInner item, int position) {
		row.text(item.getName(), item.getComment(), item.getStatusText());
	}
}
