package com.solrotec.mbyy.im.ui.component.topbar;

import android.app.Activity;
import android.view.View;
import com.solrotec.mbyy.im.activity.CloudDiskActivity;

import com.solrotec.mbyy.R;

/** 云盘操作菜单（新建、上传、搜索、选择）。 */
public class CloudDiskTopFunc extends BaseTopImageBtnFunc {

	public CloudDiskTopFunc(Activity activity) {
		super(activity);
	}

	@Override
	public int getFuncId() {
		return R.id.topbar_menu;
	}

	@Override
	public int getFuncIcon() {
		return R.drawable.topbar_title_more;
	}

	@Override
	public void onclick(View v) {
		((CloudDiskActivity) getActivity()).showOpDialog();
	}
}
