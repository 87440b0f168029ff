package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.DailyBean;

import java.util.ArrayList;

/** 活动日报 */
public class DailyAdapter extends BeanAdapter<DailyBean> {
	public DailyAdapter(Context context, ArrayList<DailyBean> list) {
		super(context, list);
	}

	@Override
	void bind(Row row, DailyBean item, int position) {
		row.text(item.getTitle(), item.getSummary(), item.getDate()).icon(item.getImageUrl());
	}
}
