package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.DailyBean;

import java.util.ArrayList;

/** 日程列表 */
public class DailyListAdapter extends BeanAdapter<DailyBean> {
	public DailyListAdapter(Context context, ArrayList<DailyBean> list) {
		super(context, list);
	}

	@Override
	void bind(Row row, DailyBean item, int position) {
		row.text(item.getTitle(), item.getContent(), item.getDate());
	}
}
