package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.PersonBean;

import java.util.ArrayList;

/** 乘客 */
public class PassengerListAdapter extends BeanAdapter<PersonBean> {
	public PassengerListAdapter(Context context, ArrayList<PersonBean> list) {
		super(context, list);
	}

	@Override
	void bind(Row row, PersonBean item, int position) {
		row.text(item.getName(), item.getPhone(), null).icon(item.getHeadUrl());
	}
}
