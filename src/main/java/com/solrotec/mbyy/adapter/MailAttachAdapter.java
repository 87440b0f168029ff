package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.CountItem;

import java.util.Vector;

/** 邮件附件 */
public class MailAttachAdapter extends BeanAdapter<CountItem> {
	public MailAttachAdapter(Context context, Vector<CountItem> list) {
		super(context, list);
	}

	@Override
	void bind(Row row, CountItem item, int position) {
		row.text(item.getLabel(), null, null);
	}
}
