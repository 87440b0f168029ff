/*
 * Shows the sign-up record passed in the "info" extra: its name, slogan, role holders, outfit,
 * group number and chums. initData fills the views that initView binds, so it depends on initView
 * having run first. Tapping a role holder opens UserActivity with that person's user id. The right
 * title button sends the typed group number in a room update request, and the reply goes to
 * roomCallback.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.Chum;
import com.solrotec.mbyy.bean.Commander;
import com.solrotec.mbyy.bean.Commissar;
import com.solrotec.mbyy.bean.Facilitator;
import com.solrotec.mbyy.bean.Guide;
import com.solrotec.mbyy.bean.SignJoin;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestCampUpdateRoom;
import com.solrotec.mbyy.http.response.ResponseCampUpdateRoom;
import com.solrotec.mbyy.im.activity.UserActivity;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.screen.base.TitleActivity;

import java.util.List;

public class CampCommingActivity extends TitleActivity {
	private TextView nameText;
	private TextView sloganText;
	private TextView commanderText;
	private TextView guideText;
	private TextView outfitText;
	private TextView chumText;
	private TextView commissarText;
	private TextView facilitatorText;
	private SignJoin signJoin;
	private EditText groupInput;
	private ResponseCallback<ResponseCampUpdateRoom> roomCallback = new CampRoomUpdateCallback(
			this);

	@Override
	public void initData() {
		// The "info" extra must hold a SignJoin; if it is absent, initData fails at this point.
		signJoin = (SignJoin) getIntent().getExtras().get("info");
		nameText.setText(signJoin.getName());
		sloganText.setText(signJoin.getSlogan());
		Commander commander = signJoin.getCommander();
		if (commander != null) {
			commanderText.setText(commander.getName());
		}
		// The outfit line shows the top, then the bottom, each after its own label.
		if (signJoin.getOutfit() != null) {
			outfitText.setText("上衣：" + signJoin.getOutfit().getTop() + "  下装："
					+ signJoin.getOutfit().getBottom());
		}
		Commissar commissoir = signJoin.getCommissar();
		if (commissoir != null) {
			commissarText.setText(commissoir.getName());
		}
		Facilitator facilitator = signJoin.getFacilitator();
		if (facilitator != null) {
			facilitatorText.setText(facilitator.getName());
		}
		Guide guide = signJoin.getGuide();
		if (guide != null) {
			guideText.setText(guide.getName());
		}
		groupInput.setText(signJoin.getGroupNo());
		// With no group number, the right title button gets the complete text so a number can be
		// entered; with one, the field is set not clickable.
		if (signJoin.getGroupNo() == null || "".equals(signJoin.getGroupNo())) {
			setRightText(getString(R.string.complete));
		} else {
			groupInput.setClickable(false);
		}
		List<Chum> chums = signJoin.getChums();
		// Chum names are joined with commas and no trailing comma: A, B and C give "A,B,C". A null
		// list leaves the text empty.
		StringBuffer buffer = new StringBuffer();
		if (chums != null) {
			for (int i = 0; i < chums.size(); i++) {
				Chum chum = chums.get(i);
				buffer.append(chum.getName());
				if (i < chums.size() - 1) {
					buffer.append(",");
				}
			}
		}
		chumText.setText(buffer.toString());
	}

	@Override
	public void initView() {
		nameText = (TextView) findViewById(R.id.name);
		outfitText = (TextView) findViewById(R.id.outfit);
		groupInput = (EditText) findViewById(R.id.group_input);
		chumText = (TextView) findViewById(R.id.chum);
		sloganText = (TextView) findViewById(R.id.slogan);
		commanderText = (TextView) findViewById(R.id.commander);
		guideText = (TextView) findViewById(R.id.guide);
		commissarText = (TextView) findViewById(R.id.commissar);
		facilitatorText = (TextView) findViewById(R.id.facilitator);
		commissarText.setOnClickListener(this);
		facilitatorText.setOnClickListener(this);
		commanderText.setOnClickListener(this);
		guideText.setOnClickListener(this);
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.guide:
			// Each role opens a profile only if the record and that role exist, and it logs the
			// same analytics event before starting UserActivity.
			if (signJoin != null && signJoin.getGuide() != null) {
				MobclickAgent.onEvent(this, "check_personal_detail");
				Intent intent = new Intent();
				intent.putExtra("userId", signJoin.getGuide().getUserId());
				intent.setClass(this, UserActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.commissar:
			if (signJoin != null && signJoin.getCommissar() != null) {
				MobclickAgent.onEvent(this, "check_personal_detail");
				Intent intent = new Intent();
				intent.putExtra("userId", signJoin.getCommissar().getUserId());
				intent.setClass(this, UserActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.facilitator:
			if (signJoin != null && signJoin.getFacilitator() != null) {
				MobclickAgent.onEvent(this, "check_personal_detail");
				Intent intent = new Intent();
				intent.putExtra("userId", signJoin.getFacilitator().getUserId());
				intent.setClass(this, UserActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.commander:
			if (signJoin != null && signJoin.getCommander() != null) {
				MobclickAgent.onEvent(this, "check_personal_detail");
				Intent intent = new Intent();
				intent.putExtra("userId", signJoin.getCommander().getUserId());
				intent.setClass(this, UserActivity.class);
				startActivity(intent);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_camp_comming);
		setPageTitle(getString(R.string.comming));
		setLeftBackground(R.drawable.back);
	}

	@Override
	public void rightTitleButtonClick(View v) {
		// Until initData has set signJoin there is nothing to compare against, so the tap is
		// ignored.
		if (null == signJoin)
			return;
		String groupNo = groupInput.getText().toString();
		String oldGroupNo = signJoin.getGroupNo();
		// Empty input shows a toast asking for the group number given by the liaison, and nothing
		// is sent.
		if(groupNo.isEmpty()){
			Toast.makeText(this, "请输入联络员给你的组群号", Toast.LENGTH_SHORT).show();
			return;
		}

		// An unchanged number sends no request. signJoin's stored number is not updated here, so
		// the comparison is always against the value passed in at launch.
		if (groupNo.equals(oldGroupNo)) {
			return;
		}
		RequestCampUpdateRoom request = new RequestCampUpdateRoom();
		request.setUid(UserSession.getInstance().getLoginUid(this));
		request.setRoom(groupNo);
		ApiClient.getInstance().sendRequest(request, roomCallback);
	}

}
