package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.SignBean;

import java.util.ArrayList;

/** 签到记录 */
public class SignListAdapter extends BeanAdapter<SignBean> {
	public SignListAdapter(Context context, ArrayList<SignBean> list) {
		super(context, list);
	}

	@Override
	void bind(Row row, SignBean item, int position) {
		row.text(item.getSignTime(), item.getAddress(), item.getRemark());
	}
}
