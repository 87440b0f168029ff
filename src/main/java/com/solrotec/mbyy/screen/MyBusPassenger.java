/*
 * Lists the passengers on a bus line passed in as the "bus" extra. initData requests up to 100
 * passengers for the login user and the bus's destination, at page index 0. showPassengers hands
 * the list and a new PassengerListAdapter to the ConstactView, and wires item clicks with the same
 * list so that a clicked position can be mapped to a PersonBean. A null list leaves the view
 * unchanged.
 */
package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.PassengerListAdapter;
import com.solrotec.mbyy.bean.BusBean;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestGetPassenger;
import com.solrotec.mbyy.http.response.ResponseGetPassenger;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.view.ConstactView;

import java.util.ArrayList;

public class MyBusPassenger extends TitleActivity {
	private ConstactView contactView;

	private ResponseCallback<ResponseGetPassenger> passengersCallback = new PassengersCallback(
			this);

	/**
	 * Passing the same list to the adapter and to the click listener keeps list positions and the
	 * data in step.
	 */
	final void showPassengers(ArrayList<PersonBean> passengers) {

		if (passengers != null) {
			PassengerListAdapter passengerAdapter = new PassengerListAdapter(
					MyBusPassenger.this, passengers);

			contactView.setData(passengers, passengerAdapter);
			contactView.getContactList().setOnItemClickListener(
					new PassengerItemClickListener(this, passengers));
		}
	}

	@Override
	public void initData() {

		// The intent must carry extras with a BusBean under "bus"; only its getTo value is used.
		BusBean bus = (BusBean) getIntent().getExtras().get("bus");

		RequestGetPassenger subBus = new RequestGetPassenger();
		subBus.setUserId(UserSession.getInstance().getLoginUid(this));
		subBus.setTo(bus.getTo());
		// A single request of page 0 with size 100 is sent and no further pages are asked for, so
		// at most 100 passengers are requested.
		subBus.setPageIndex(0);
		subBus.setPageSize(100);
		ApiClient.getInstance().sendRequest(subBus, passengersCallback);
	}

	@Override
	public void initView() {
		contactView = (ConstactView) findViewById(R.id.bus_passenger_list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_my_bus_passenger);

		setPageTitle(getString(R.string.bus_passenger));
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
