package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.CheckBean;

import java.util.ArrayList;

/** 考勤结果 */
public class CheckResultAdapter extends BeanAdapter<CheckBean> {
	public CheckResultAdapter(Context context, ArrayList<CheckBean> list) {
		super(context, list);
	}

	@Override
	void bind(Row row, CheckBean item, int position) {
		row.text(item.getName(), item.getRemark(), item.getStatusText());
	}
}
