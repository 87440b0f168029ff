package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.KeyValue;

import java.util.ArrayList;

/** 班车站点 */
public class StationListAdapter extends BeanAdapter<KeyValue> {
	public StationListAdapter(Context context, ArrayList<KeyValue> list) {
		super(context, list);
	}

	@Override
	void bind(Row row, KeyValue item, int position) {
		row.text(item.getKey(), null, item.getValue());
	}
}
