package com.solrotec.mbyy.screen;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.request.RequestContacts;
import com.solrotec.mbyy.http.request.RequestSummerGroupCreate;
import com.solrotec.mbyy.screen.base.TitleActivity;

import java.util.ArrayList;
import java.util.List;

/** 建群/邀请入群：从联系人里勾选，在 IM 里建群（或向 extra "groupId" 的群邀请），再登记到服务器 */
public class SummerGroupCreateActivity extends TitleActivity {
	Handler handler = new GroupCreateHandler(this);
	List<String> inviteUsers = new ArrayList<String>();
	ProgressDialog progressDialog;
	private ArrayList<PersonBean> persons = new ArrayList<PersonBean>();
	private EditText nameInput;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		setPageContentView(R.layout.activity_summer_group_create);
		setPageTitle("创建群组");
		setLeftBackground(R.drawable.back);
		setRightText(R.string.text_confirm);
	}

	@Override
	public void initView() {
		nameInput = (EditText) findViewById(R.id.group_create_name);
		listView = (ListView) findViewById(R.id.group_create_list);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		if (!isNewGroup()) nameInput.setVisibility(View.GONE);
	}

	@Override
	public void initData() {
		RequestContacts request = new RequestContacts();
		request.setUserId(UserSession.getInstance().getLoginUid(this));
		request.setOffset(0);
		request.setLimit(200);
		ApiClient.getInstance().sendRequest(request, new GroupContactsCallback(this));
	}

	final void responsePersonList(ArrayList<PersonBean> list) {
		persons = list;
		ArrayList<String> names = new ArrayList<String>();
		for (PersonBean p : list) names.add(p.getName());
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
	}

	String getGroupId() {
		return getIntent().getStringExtra("groupId");
	}

	String getGroupName() {
		return nameInput.getText().toString().trim();
	}

	boolean isNewGroup() {
		return getGroupId() == null;
	}

	final void showMessage(String message) {
		runOnUiThread(new GroupCreateToastRunnable(this, message));
	}

	/** 群已在 IM 里建好/邀请完：把群与成员登记到服务器 */
	final void sendInviteToMessage(String groupId) {
		if (progressDialog.isShowing()) progressDialog.dismiss();
		RequestSummerGroupCreate request = new RequestSummerGroupCreate();
		request.setGroupName(isNewGroup() ? getGroupName() : groupId);
		request.setGroupId(groupId);
		request.setCreator(UserSession.getInstance().getLoginUid(this));
		for (String u : inviteUsers) request.addMember(u);
		ApiClient.getInstance().sendRequest(request, new GroupCreateCallback(this));
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}

	@Override
	public void rightTitleButtonClick(View v) {
		inviteUsers.clear();
		SparseBooleanArray checked = listView.getCheckedItemPositions();
		for (int i = 0; i < persons.size(); i++) if (checked != null && checked.get(i)) inviteUsers.add(persons.get(i).getUserId());
		if (inviteUsers.isEmpty() || (isNewGroup() && getGroupName().length() == 0)) {
			Toast.makeText(this, "请填写群名并选择成员", Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog.show();
		new GroupInviteTask(this).execute();
	}
}
