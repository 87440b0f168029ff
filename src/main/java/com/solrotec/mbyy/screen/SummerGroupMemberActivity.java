package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.adapter.ContactAdapter;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestSummerGroupMembers;
import com.solrotec.mbyy.http.response.ResponseSummerGroupMembers;
import com.solrotec.mbyy.im.activity.UserActivity;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.DialogUtil2;

/** 群成员（extras "groupname"、"userId" 群 id、"creatId"）；点成员看资料 */
public class SummerGroupMemberActivity extends TitleActivity implements ResponseCallback<ResponseSummerGroupMembers>, AdapterView.OnItemClickListener {
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_summer_group_member);
		setPageTitle(getIntent().getStringExtra("groupname"));
		setLeftBackground(R.drawable.back);
	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.group_member_list);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		RequestSummerGroupMembers request = new RequestSummerGroupMembers();
		request.setGroupId(getIntent().getStringExtra("userId"));
		ApiClient.getInstance().sendRequest(request, this);
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(this);
	}

	@Override
	public void onQueryFinished(ResponseSummerGroupMembers r) {
		DialogUtil2.dismissLoading();
		if (r != null && r.isOk()) listView.setAdapter(new ContactAdapter(this, r.getMembers()));
		else Toast.makeText(this, r == null ? "网络连接失败，请稍后重试" : r.getErrorMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PersonBean person = (PersonBean) parent.getItemAtPosition(position);
		startActivity(new Intent(this, UserActivity.class).putExtra("userId", person.getUserId()));
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}
}
