package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.TaskInfo;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestSummerGroupAdd;
import com.solrotec.mbyy.http.request.RequestSummerGroupDetail;
import com.solrotec.mbyy.http.response.ResponseSummerGroupAdd;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.DialogUtil2;

/** 群组资料（extra "userId" 为群 id；扫码进来的 "from" 为 true 时可加入） */
public class SummerGroupInfoActivity extends TitleActivity implements ResponseCallback<ResponseSummerGroupAdd> {
	String userId;
	String creatorId;
	String groupName;
	private TextView nameText, creatorText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		userId = getIntent().getStringExtra("userId");
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_summer_group_info);
		setPageTitle("群组资料");
		setLeftBackground(R.drawable.back);
		if (getIntent().getBooleanExtra("from", false)) setRightText("加入");
	}

	@Override
	public void initView() {
		nameText = (TextView) findViewById(R.id.group_info_name);
		creatorText = (TextView) findViewById(R.id.group_info_creator);
		findViewById(R.id.group_info_members).setOnClickListener(new GroupInfoMemberClickListener(this));
	}

	@Override
	public void initData() {
		RequestSummerGroupDetail request = new RequestSummerGroupDetail();
		request.setGroupId(userId);
		ApiClient.getInstance().sendRequest(request, new GroupDetailCallback(this));
	}

	final void showGroupDetail(TaskInfo detail) {
		nameText.setText(groupName);
		creatorText.setText(creatorId);
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}

	@Override
	public void rightTitleButtonClick(View v) {
		RequestSummerGroupAdd request = new RequestSummerGroupAdd();
		request.setGroupId(userId);
		request.setUserId(UserSession.getInstance().getLoginUid(this));
		ApiClient.getInstance().sendRequest(request, this);
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(this);
	}

	@Override
	public void onQueryFinished(ResponseSummerGroupAdd r) {
		DialogUtil2.dismissLoading();
		Toast.makeText(this, r != null && r.isOk() ? "已加入群组" : r == null ? "网络连接失败，请稍后重试" : r.getErrorMessage(), Toast.LENGTH_SHORT).show();
	}
}
