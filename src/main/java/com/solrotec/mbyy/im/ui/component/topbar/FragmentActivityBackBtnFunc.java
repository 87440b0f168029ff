package com.solrotec.mbyy.im.ui.component.topbar;

import android.app.Activity;
import android.view.View;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.solrotec.mbyy.R;

public class FragmentActivityBackBtnFunc extends BaseTopImageBtnFunc {

	public FragmentActivityBackBtnFunc(Activity activity) {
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
		// 与返回键相同：回退 fragment，只剩第一层时关闭界面
		FragmentManager fm = ((FragmentActivity) getActivity()).getSupportFragmentManager();
		if (fm.getBackStackEntryCount() > 1) {
			fm.popBackStack();
		} else {
			getActivity().finish();
		}
	}
}
