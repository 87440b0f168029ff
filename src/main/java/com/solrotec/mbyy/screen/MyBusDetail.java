/*
 * Shows one bus line, passed in as the "bus" extra, with its header details and station list.
 * initData sends a stations request keyed only by the bus's destination (getTo). showBusInfo fills
 * the header text views, skipping null values, and installs a new station adapter with a click
 * listener. The friend button opens MyBusPassenger with the same bus object, so initView must bind
 * all views before either path runs.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.adapter.StationListAdapter;
import com.solrotec.mbyy.bean.BusBean;
import com.solrotec.mbyy.bean.KeyValue;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestGetStations;
import com.solrotec.mbyy.http.response.ResponseGetStations;
import com.solrotec.mbyy.screen.base.TitleActivity;

import java.util.ArrayList;

public class MyBusDetail extends TitleActivity {
	private BusBean bus;
	private TextView lineNameView;
	private TextView startStationView;
	private TextView endStationView;
	private TextView scheduleView;
	private ListView stationList;

	private ResponseCallback<ResponseGetStations> stationsCallback = new StationsCallback(
			this);

	/**
	 * Each header field changes only when its value is non-null, so a partial response keeps the
	 * earlier text. The station adapter is replaced on every call, even when stations is null.
	 */
	final void showBusInfo(String lineName, String startStation,
			String endStation, String schedule, ArrayList<KeyValue> stations) {

		if (lineName != null) {
			lineNameView.setText(lineName);
		}

		if (startStation != null) {
			startStationView.setText(startStation);
		}

		if (endStation != null) {
			endStationView.setText(endStation);
		}

		if (schedule != null) {
			scheduleView.setText(schedule);
		}

		StationListAdapter stationAdapter = new StationListAdapter(
				MyBusDetail.this, stations);
		stationList.setAdapter(stationAdapter);
		// The listener is given the activity, and a new one replaces the previous listener on each
		// call.
		stationList.setOnItemClickListener(new StationItemClickListener(this));
	}

	@Override
	public void initData() {

		// The intent must carry extras with a BusBean under "bus"; bus is also kept in a field
		// because the friend button forwards it.
		bus = (BusBean) getIntent().getExtras().get("bus");
		RequestGetStations subBus = new RequestGetStations();
		// Only the destination goes into the request, so stations are looked up by getTo alone.
		subBus.setTo(bus.getTo());
		ApiClient.getInstance().sendRequest(subBus, stationsCallback);
	}

	@Override
	public void initView() {

		stationList = (ListView) findViewById(R.id.bus_details_list);
		lineNameView = (TextView) this.findViewById(R.id.line_name);
		startStationView = (TextView) this
				.findViewById(R.id.start_station_name);
		endStationView = (TextView) this.findViewById(R.id.end_station_name);
		scheduleView = (TextView) this.findViewById(R.id.bus_schedule);
		View friendButton = findViewById(R.id.friend_button);
		friendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.friend_button:
			Intent intent = new Intent();
			// MyBusPassenger reads this same "bus" extra and uses its getTo value for its own
			// request.
			intent.putExtra("bus", bus);
			intent.setClass(this, MyBusPassenger.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_my_bus_detail);

		setPageTitle(getString(R.string.bus_details));
		setLeftBackground(R.drawable.backicon_normal);
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}

	@Override
	public void rightTitleButtonClick(View v) {
	}
}
