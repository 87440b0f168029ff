package com.solrotec.mbyy.im.ui.component.topbar;

import android.app.Activity;
import android.view.View;
import com.solrotec.mbyy.im.activity.CloudDiskActivity;

import com.solrotec.mbyy.R;

public class CloudDiskLeftBtnFunc extends BaseTopImageBtnFunc {

	public CloudDiskLeftBtnFunc(Activity activity) {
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
		// 选择模式下先退出选择，否则回退目录或关闭
		CloudDiskActivity a = (CloudDiskActivity) getActivity();
		if (!a.cancelCheckBoxView()) {
			a.onBackPressed();
		}
	}
}
