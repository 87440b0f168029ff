/*
 * Shows a support-team contact page where four views each open ChatActivity for a fixed contact id
 * as a one-to-one "chat". onCreate sets the layout, title and back icon. initView wires the four
 * views to this activity's onClick, and the left title button closes the page.
 */
package com.solrotec.mbyy.im.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.ChatActivity;
import com.solrotec.mbyy.screen.base.TitleActivity;

public class SupportTeamActivity extends TitleActivity {
	
	private ImageView contact_rong,contact_chen;
	/**
	 * Fixed ids passed as EXTRA_CHAT_GROUP_ID. PUBLIC_NUM serves the team entry.
	 */
	private static final String RONGFL_NUM = "0000060667";
	private static final String CHEHHAI_NUM = "0000013252";
	private static final String SHIJCH_NUM = "0000057552";
	private static final String PUBLIC_NUM = "GZ00036800";
	private ImageView contact_shijch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.support_team_fragment);
		setPageTitle("支持团队");
		setLeftBackground(R.drawable.title_back_nor);
	}
 
	@Override
	public void initView() {
		contact_rong = (ImageView) findViewById(R.id.contact_rong);
		contact_chen = (ImageView) findViewById(R.id.contact_chen);
		contact_rong.setOnClickListener(this);
		contact_chen.setOnClickListener(this);
		findViewById(R.id.contact_shijch).setOnClickListener(
				this);
		findViewById(R.id.contact_team).setOnClickListener(
				this);
	}

	@Override
	public void leftTitleButtonClick(View v) {
		// The back title button just finishes, returning to the previous screen.
		finish();
	}

	@Override
	public void rightTitleButtonClick(View v) {
		
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View view) {
		// TitleActivity's onClick runs first; then the switch handles the four contact views, and
		// any other id does nothing here.
		super.onClick(view);
		switch(view.getId()) {
		case R.id.contact_rong:{
			// Each case sets the static ChatGroupFragment.jumpFlag before starting ChatActivity.
			// The four cases differ only in the id sent.
			ChatGroupFragment.jumpFlag = true;
			Intent intent = new Intent();
			intent.putExtra("EXTRA_CHAT_GROUP_ID", RONGFL_NUM);
			intent.putExtra("EXTRA_CHAT_GROUP_TYPE", "chat");
			intent.setClass(this, ChatActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.contact_chen:{
			ChatGroupFragment.jumpFlag = true;
			Intent intent = new Intent();
			intent.putExtra("EXTRA_CHAT_GROUP_ID", CHEHHAI_NUM);
			intent.putExtra("EXTRA_CHAT_GROUP_TYPE", "chat");
			intent.setClass(this, ChatActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.contact_shijch:{
			ChatGroupFragment.jumpFlag = true;
			// Uses the two-argument constructor, which has the same result as setClass in the
			// cases above.
			Intent intent = new Intent(this, ChatActivity.class);
			intent.putExtra("EXTRA_CHAT_GROUP_ID", SHIJCH_NUM);
			intent.putExtra("EXTRA_CHAT_GROUP_TYPE", "chat");
			startActivity(intent);
			break;
		}
		case R.id.contact_team:{
			ChatGroupFragment.jumpFlag = true;
			Intent intent = new Intent(this, ChatActivity.class);
			intent.putExtra("EXTRA_CHAT_GROUP_ID", PUBLIC_NUM);
			intent.putExtra("EXTRA_CHAT_GROUP_TYPE", "chat");
			startActivity(intent);
			break;
		}
		}
	}
}
