/*
 * Shows the contacts layout under a top bar titled from R.string.roster, with FriendGroupAddBtnFun
 * as its single right-side function.
 */
package com.solrotec.mbyy.im.activity;

import com.solrotec.mbyy.R;
import android.os.Bundle;

import com.solrotec.mbyy.im.ui.component.topbar.FriendGroupAddBtnFun;

/**
 * 通讯录界面。
 */
public class RosterActivity extends SimpleTopbarActivity {
	/**
	 * Static, so every instance hands the base class the same array.
	 */
	private static Class<?>[] funcArray = {FriendGroupAddBtnFun.class};

	@Override
	protected Class<?>[] getTopbarRightFuncArray() {
		return funcArray;
	}

	@Override
	protected Object getTopbarTitle() {
		return R.string.roster;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_cp_activity_roster);
	}
}
