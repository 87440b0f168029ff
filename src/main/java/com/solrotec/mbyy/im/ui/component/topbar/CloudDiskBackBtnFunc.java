package com.solrotec.mbyy.im.ui.component.topbar;

import android.app.Activity;
import android.view.View;

import com.solrotec.mbyy.R;

public class CloudDiskBackBtnFunc extends BaseTopImageBtnFunc {

	public CloudDiskBackBtnFunc(Activity activity) {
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
		// 回退一层目录，已在根目录时关闭界面（由界面的返回键处理）
		getActivity().onBackPressed();
	}
}
