/*
 * A title-bar page that shows the meeting member selector layout with a back button that closes
 * it; its view, data and right-button hooks do nothing.
 */
package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.screen.base.TitleActivity;

public class MeetingMemberSelect extends TitleActivity {
	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void leftTitleButtonClick(View btn) {
		this.finish();
	}

	@Override
	public void rightTitleButtonClick(View btn) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.meeting_selector);
		setPageTitle(getString(R.string.contacts_select));
		setLeftBackground(R.drawable.title_back_btn);
	}
}
