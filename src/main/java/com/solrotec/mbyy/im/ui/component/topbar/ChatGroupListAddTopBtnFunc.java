package com.solrotec.mbyy.im.ui.component.topbar;

import android.app.Activity;
import android.view.View;
import com.solrotec.mbyy.im.activity.ChatGroupActivity;

import com.solrotec.mbyy.R;

public class ChatGroupListAddTopBtnFunc extends BaseTopImageBtnFunc {

	public ChatGroupListAddTopBtnFunc(Activity activity) {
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
		((ChatGroupActivity) getActivity()).showCreateMultiChatActionBar(v);
	}
}
