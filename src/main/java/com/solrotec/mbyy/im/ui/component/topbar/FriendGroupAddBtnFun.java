package com.solrotec.mbyy.im.ui.component.topbar;

import android.app.Activity;
import android.view.View;
import android.content.Intent;

import com.solrotec.mbyy.im.activity.MultiSearchActivity;

import com.solrotec.mbyy.R;

public class FriendGroupAddBtnFun extends BaseTopImageBtnFunc {

	public FriendGroupAddBtnFun(Activity activity) {
		super(activity);
	}

	@Override
	public int getFuncId() {
		return R.id.topbar_add;
	}

	@Override
	public int getFuncIcon() {
		return R.drawable.topbar_add;
	}

	@Override
	public void onclick(View v) {
		// 添加好友：按人员搜索
		Intent intent = new Intent(getActivity(), MultiSearchActivity.class);
		intent.putExtra(MultiSearchActivity.SEARCH_INTENT, 0);
		getActivity().startActivity(intent);
	}
}
