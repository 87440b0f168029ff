package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.SignExceptionBean;

import java.util.ArrayList;

/** 考勤异常：内勤（isIn）显示时间与状态，外勤显示时间与原因 */
public class SignExceptionAdapter extends BeanAdapter<SignExceptionBean> {
	private final boolean isIn;

	public SignExceptionAdapter(Context context, ArrayList<SignExceptionBean> list, boolean isIn) {
		super(context, list);
		this.isIn = isIn;
	}

	@Override
	void bind(Row row, SignExceptionBean item, int position) {
		row.text(item.getName(), item.getTime(), isIn ? item.getStatusText() : item.getReason());
	}
}
