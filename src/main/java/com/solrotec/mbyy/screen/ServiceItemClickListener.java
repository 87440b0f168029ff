package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.bean.ServiceBean;

/** 点服务：打开其网页 */
class ServiceItemClickListener implements AdapterView.OnItemClickListener {
	private final MyNewsActivity activity;

	ServiceItemClickListener(MyNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ServiceBean service = activity.displayedServices.get(position);
		activity.startActivity(new Intent(activity, MyBooksDetailsActivity.class).putExtra("url", service.getServiceUrl()));
	}
}
