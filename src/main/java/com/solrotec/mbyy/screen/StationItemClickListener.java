package com.solrotec.mbyy.screen;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.solrotec.mbyy.bean.KeyValue;

/** 点站点：提示站名与到站时间 */
class StationItemClickListener implements AdapterView.OnItemClickListener {
	private final MyBusDetail activity;

	StationItemClickListener(MyBusDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		KeyValue station = (KeyValue) parent.getItemAtPosition(position);
		Toast.makeText(activity, station.getKey() + " " + station.getValue(), Toast.LENGTH_SHORT).show();
	}
}
