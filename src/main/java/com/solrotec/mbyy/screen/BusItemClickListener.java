package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.bean.BusBean;

import java.util.ArrayList;

/** 点班车：打开线路详情 */
class BusItemClickListener implements AdapterView.OnItemClickListener {
	private final MyBusSearchActivity activity;
	private final ArrayList<BusBean> results;

	BusItemClickListener(MyBusSearchActivity activity, ArrayList<BusBean> results) {
		this.activity = activity;
		this.results = results;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.startActivity(new Intent(activity, MyBusDetail.class).putExtra("bus", results.get(position)));
	}
}
