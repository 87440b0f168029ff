package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.ApplyDetail;

import java.util.ArrayList;

/** 外勤列表 */
public class SignOutAdapter extends BeanAdapter<ApplyDetail> {
	public SignOutAdapter(Context context, ArrayList<ApplyDetail> list) {
		super(context, list);
	}

	@Override
	void bind(Row row, ApplyDetail item, int position) {
		row.text(item.getStartDate() + " ~ " + item.getEndDate(), item.getReason(), item.getApprover());
	}
}
