package com.solrotec.mbyy.im.ui.component.topbar;

import android.app.Activity;
import android.view.View;

import com.solrotec.mbyy.R;

/** 顶部栏返回：关闭当前界面。 */
public class ChatBackTopBtnFunc extends BaseTopImageBtnFunc {

	public ChatBackTopBtnFunc(Activity activity) {
		super(activity);
	}

	@Override
	public int getFuncId() {
		return R.id.topbar_back;
	}

	@Override
	public int getFuncIcon() {
		return R.drawable.back;
	}

	@Override
	public void onclick(View v) {
		getActivity().finish();
	}
}
