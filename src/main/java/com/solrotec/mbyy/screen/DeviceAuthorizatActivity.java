package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestDeleteDevice;
import com.solrotec.mbyy.http.request.RequestDivicesList;
import com.solrotec.mbyy.http.response.ResponseDelDevice;
import com.solrotec.mbyy.http.response.ResponseDevivcesList;
import com.solrotec.mbyy.screen.base.TitleActivity;

import java.util.ArrayList;

/** The devices bound to the account; a tap unbinds one, the title button unbinds all. */
public class DeviceAuthorizatActivity extends TitleActivity implements AdapterView.OnItemClickListener {
	private final ArrayList<String> devices = new ArrayList<String>();
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageTitle("设备授权");
		setLeftBackground(R.drawable.back);
		setRightText("全部解除");
		listView = new ListView(this);
		listView.setOnItemClickListener(this);
		((ViewGroup) findViewById(R.id.title_content)).addView(listView);
		loadDevices();
	}

	private void loadDevices() {
		ApiClient.getInstance().sendRequest(new RequestDivicesList(), new ResponseCallback<ResponseDevivcesList>() {
			public void onQueryStart() {
			}

			public void onQueryFinished(ResponseDevivcesList response) {
				devices.clear();
				if (response != null && response.isOk())
					devices.addAll(response.getDevices());
				listView.setAdapter(new ArrayAdapter<String>(DeviceAuthorizatActivity.this, android.R.layout.simple_list_item_1, devices));
			}
		});
	}

	private void unbind(String deviceId) {
		RequestDeleteDevice request = new RequestDeleteDevice();
		request.setDeviceId(deviceId);
		ApiClient.getInstance().sendRequest(request, new ResponseCallback<ResponseDelDevice>() {
			public void onQueryStart() {
			}

			public void onQueryFinished(ResponseDelDevice response) {
				Toast.makeText(DeviceAuthorizatActivity.this, response == null ? "解除失败" : response.isOk() ? "已解除绑定" : response.getErrorMessage(), Toast.LENGTH_SHORT).show();
				loadDevices();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		unbind(devices.get(position));
	}

	@Override
	public void rightTitleButtonClick(View v) {
		unbind("");
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}
}
