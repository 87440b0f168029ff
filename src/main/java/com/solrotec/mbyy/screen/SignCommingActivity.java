/*
 * Shows one sign-up record passed in the intent under "info" and lets the user save a remark for
 * it. initView binds the views and routes clicks on the four person fields to onClick, and
 * initData then fills the views from the SignJoin. The title button sends the edited remark as a
 * room update to updateCallback, but only when the remark differs from the stored note. Tapping a
 * person who is present opens UserActivity with that person's userId.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.Chum;
import com.solrotec.mbyy.bean.Commissar;
import com.solrotec.mbyy.bean.Facilitator;
import com.solrotec.mbyy.bean.SignJoin;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestSummerUpdateRoom;
import com.solrotec.mbyy.http.response.ResponseSummerUpdateRoom;
import com.solrotec.mbyy.im.activity.UserActivity;
import com.solrotec.mbyy.screen.base.TitleActivity;

import java.util.List;

public class SignCommingActivity extends TitleActivity {
	private EditText remarkEdit;
	private TextView timeView;
	private TextView addressView;
	private TextView membersView;
	private TextView nameView;
	private TextView leaderView;
	private TextView deputyView;
	private TextView commissarView;
	private TextView facilitatorView;
	/**
	 * Set only in initData; the click and save handlers check it for null before use.
	 */
	private SignJoin joinInfo;
	private ResponseCallback<ResponseSummerUpdateRoom> updateCallback = new SignCommingUpdateRoomCallback(
			this);

	@Override
	public void initData() {
		// Requires the starting intent to carry a SignJoin under "info". Without extras,
		// getExtras() returns null and this line throws.
		joinInfo = (SignJoin) getIntent().getExtras().get("info");
		nameView.setText(joinInfo.getId());
		// Commander, guide, clothes, commissar and facilitator are optional. When they are null, their views
		// keep the layout's text.
		if (joinInfo.getCommander() != null) {
			leaderView.setText(joinInfo.getCommander().getName());
		}
		if (joinInfo.getGuide() != null) {
			deputyView.setText(joinInfo.getGuide().getName());
		}
		timeView.setText(joinInfo.getCode());
		if (joinInfo.getClothes() != null) {
			// The clothes are shown as "jacket,pants" sizes, e.g. L,XL.
			addressView.setText(joinInfo.getClothes().getName() + ","
					+ joinInfo.getClothes().getSize());
		}
		Commissar commissar = joinInfo.getCommissar();
		if(commissar!=null){
			commissarView.setText(commissar.getName());
		}
		Facilitator facilitator = joinInfo.getFacilitator();

		if (facilitator != null) {
			facilitatorView.setText(facilitator.getName());
		}
		remarkEdit.setText(joinInfo.getNote());
		// An empty or null note adds the Save title button. An existing note makes the field
		// non-clickable, and no Save button is added.
		if (joinInfo.getNote() == null || "".equals(joinInfo.getNote())) {
			setRightText(getString(R.string.save));
		} else {
			remarkEdit.setClickable(false);
		}

		// The member names are joined with commas, for example [A, B, C] gives "A,B,C". A null
		// list leaves the text empty.
		List<Chum> chums = joinInfo.getChums();
		StringBuffer buffer = new StringBuffer();
		if (chums != null) {
			for (int i = 0; i < chums.size(); i++) {
				buffer.append(chums.get(i).getName());
				// This check keeps a comma from being added after the last name.
				if (i < chums.size() - 1) {
					buffer.append(",");
				}
			}

		}
		membersView.setText(buffer.toString());

	}

	@Override
	public void initView() {
		timeView = (TextView) findViewById(R.id.signComing_time);
		addressView = (TextView) findViewById(R.id.signComing_address);
		remarkEdit = (EditText) findViewById(R.id.signComing_remark_edittxt);
		membersView = (TextView) findViewById(R.id.signComing_members_txt);
		nameView = (TextView) findViewById(R.id.signComing_name);
		leaderView = (TextView) findViewById(R.id.signComing_leader_txt);
		deputyView = (TextView) findViewById(R.id.signComing_deputy_txt);
		commissarView = (TextView) findViewById(R.id.signComing_commissar_txt);
		facilitatorView = (TextView) findViewById(R.id.signComing_facilitator_txt);
		// All four person views share this activity as their listener; onClick tells them apart by
		// view id.
		commissarView.setOnClickListener(this);
		facilitatorView.setOnClickListener(this);
		leaderView.setOnClickListener(this);
		deputyView.setOnClickListener(this);
	}

	@Override
	public void leftTitleButtonClick(View view) {
		finish();
	}

	@Override
	public void rightTitleButtonClick(View view) {
		if (null != joinInfo) {
			String remark = remarkEdit.getText().toString();
			// A stored note of null never equals the text, so an empty remark is still sent in
			// that case.
			if (!remark.equals(joinInfo.getNote())) {
				String uid = UserSession.getInstance().getLoginUid(this);
				RequestSummerUpdateRoom request = new RequestSummerUpdateRoom();
				request.setUid(uid);
				// The remark text is sent through setRoom together with the login uid.
				request.setRoom(remark);
				ApiClient.getInstance().sendRequest(request, updateCallback);
			}
		}
	}
	
	/**
	 * Each person view logs the check_personal_detail event and opens UserActivity with that
	 * person's userId. If the person is absent, the tap does nothing.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		Intent intent = null;
		switch (view.getId()) {
		case R.id.signComing_leader_txt:
			if(null!=joinInfo&&joinInfo.getCommander()!=null){
				MobclickAgent.onEvent(SignCommingActivity.this, "check_personal_detail");
				intent = new Intent();
				intent.putExtra("userId", joinInfo.getCommander().getUserId());
				intent.setClass(this, UserActivity.class);
				startActivity(intent);
			}
			
			break;
		case R.id.signComing_deputy_txt:
			if(null!=joinInfo&&joinInfo.getGuide()!=null){
				MobclickAgent.onEvent(SignCommingActivity.this, "check_personal_detail");
				intent = new Intent();
				intent.putExtra("userId", joinInfo.getGuide().getUserId());
				intent.setClass(this, UserActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.signComing_facilitator_txt:
			if(null!=joinInfo&&joinInfo.getFacilitator()!=null){
				MobclickAgent.onEvent(SignCommingActivity.this, "check_personal_detail");
				intent = new Intent();
				intent.putExtra("userId", joinInfo.getFacilitator().getUserId());
				intent.setClass(this, UserActivity.class);
				startActivity(intent);
			}
			
			break;
		case R.id.signComing_commissar_txt:
			if(null!=joinInfo&&joinInfo.getCommissar()!=null){
				MobclickAgent.onEvent(SignCommingActivity.this, "check_personal_detail");
				intent = new Intent();
				intent.putExtra("userId", joinInfo.getCommissar().getUserId());
				intent.setClass(this, UserActivity.class);
				startActivity(intent);
			}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_sign_coming);
		setPageTitle(getString(R.string.sign_to_join));
		setLeftBackground(R.drawable.ic_back);
	}
}
