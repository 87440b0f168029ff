package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.ServiceBean;

import java.util.ArrayList;

/** 订阅的服务 */
public class ServiceAdapter extends BeanAdapter<ServiceBean> {
	public ServiceAdapter(Context context, ArrayList<ServiceBean> list) {
		super(context, list);
	}

	@Override
	void bind(Row row, ServiceBean item, int position) {
		row.text(item.getServiceName(), item.getDescription(), null).icon(item.getIconUrl());
	}
}
