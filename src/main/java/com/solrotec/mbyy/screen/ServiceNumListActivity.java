package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.ApplyRecord;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestServiceNumberList;
import com.solrotec.mbyy.http.response.ResponseServiceNumberList;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.DialogUtil2;

import java.util.ArrayList;

/** 服务号列表（ApplyRecord：title 为 id、count 为订阅状态）；点一个看详情，已订阅的可取消（type 1），否则可订阅（type 2） */
public class ServiceNumListActivity extends TitleActivity implements ResponseCallback<ResponseServiceNumberList>, AdapterView.OnItemClickListener {
	private ListView listView;
	private ArrayList<ApplyRecord> services = new ArrayList<ApplyRecord>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_service_num_list);
		setPageTitle("服务号");
		setLeftBackground(R.drawable.back);
	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.service_num_list);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		RequestServiceNumberList request = new RequestServiceNumberList();
		request.setUserId(UserSession.getInstance().getLoginUid(this));
		request.setPageIndex(0);
		request.setPageSize(100);
		ApiClient.getInstance().sendRequest(request, this);
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(this);
	}

	@Override
	public void onQueryFinished(ResponseServiceNumberList r) {
		DialogUtil2.dismissLoading();
		if (r == null || !r.isOk()) {
			Toast.makeText(this, r == null ? "网络连接失败，请稍后重试" : r.getErrorMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		services = r.getServiceNumbers();
		ArrayList<String> names = new ArrayList<String>();
		for (ApplyRecord s : services) names.add(s.getName());
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ApplyRecord s = services.get(position);
		startActivity(new Intent(this, ServiceNumberDetailActivity.class).putExtra("serviceId", s.getTitle()).putExtra("type", s.getCount() == 1 ? 1 : 2));
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}
}
