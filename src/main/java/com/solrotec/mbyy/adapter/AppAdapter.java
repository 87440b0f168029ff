package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.AppBean;

import java.util.ArrayList;

/** 全部应用 */
public class AppAdapter extends BeanAdapter<AppBean> {
	public AppAdapter(Context context, ArrayList<AppBean> list) {
		super(context, list);
	}

	@Override
	void bind(Row row, AppBean item, int position) {
		row.text(item.getName(), item.getDesc(), item.isSetup() ? "已添加" : null).icon(item.getWebIcon());
	}
}
