package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.ApplyDetail;

import java.util.ArrayList;

/** 外勤申请记录 */
public class OutRecordAdapter extends BeanAdapter<ApplyDetail> {
	public OutRecordAdapter(Context context, ArrayList<ApplyDetail> list) {
		super(context, list);
	}

	@Override
	void bind(Row row, ApplyDetail item, int position) {
		row.text(item.getApplicantName(), item.getStartDate() + " ~ " + item.getEndDate(), item.getReason());
	}
}
