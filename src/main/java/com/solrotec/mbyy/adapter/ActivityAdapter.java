package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.SummerBean;

import java.util.ArrayList;

/** 活动列表 */
public class ActivityAdapter extends BeanAdapter<SummerBean> {
	public ActivityAdapter(Context context, ArrayList<SummerBean> list) {
		super(context, list);
	}

	@Override
	void bind(Row row, SummerBean item, int position) {
		row.text(item.getName(), item.getIntro(), item.getTerm()).icon(item.getPhoto());
		row.view.setSelected(item.isSelected());
	}
}
