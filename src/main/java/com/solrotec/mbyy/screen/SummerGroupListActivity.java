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
import com.solrotec.mbyy.bean.TaskInfo;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestSummerGroupList;
import com.solrotec.mbyy.http.response.ResponseSummerGroupList;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.DialogUtil2;

import java.util.ArrayList;

/** 我的群组（TaskInfo：code 群 id、note 群名）；点群进入群聊 */
public class SummerGroupListActivity extends TitleActivity implements ResponseCallback<ResponseSummerGroupList>, AdapterView.OnItemClickListener {
	private ListView listView;
	private ArrayList<TaskInfo> groups = new ArrayList<TaskInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_summer_group_list);
		String title = getIntent().getStringExtra("title");
		setPageTitle(title == null ? "我的群组" : title);
		setLeftBackground(R.drawable.back);
	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.group_list);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		RequestSummerGroupList request = new RequestSummerGroupList();
		request.setUserId(UserSession.getInstance().getLoginUid(this));
		ApiClient.getInstance().sendRequest(request, this);
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(this);
	}

	@Override
	public void onQueryFinished(ResponseSummerGroupList r) {
		DialogUtil2.dismissLoading();
		if (r == null || !r.isOk()) {
			Toast.makeText(this, r == null ? "网络连接失败，请稍后重试" : r.getErrorMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		groups = r.getGroups();
		ArrayList<String> names = new ArrayList<String>();
		for (TaskInfo g : groups) names.add(g.getNote());
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TaskInfo g = groups.get(position);
		startActivity(new Intent(this, SummerGroupActivity.class).putExtra("id", g.getCode()).putExtra("name", g.getNote()).putExtra("icon", ""));
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}
}
