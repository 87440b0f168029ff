package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.BusBean;

import java.util.ArrayList;

/** 班车线路 */
public class BusListAdapter extends BeanAdapter<BusBean> {
	public BusListAdapter(Context context, ArrayList<BusBean> list) {
		super(context, list);
	}

	@Override
	void bind(Row row, BusBean item, int position) {
		row.text(item.getFrom() + " → " + item.getTo(), null, null);
	}
}
