/*
 * Supplies the top bar with an image button, giving the base class its view id and icon from the
 * search resources, and passes the activity straight to the base.
 */
package com.solrotec.mbyy.im.ui.component.topbar;

import android.app.Activity;
import android.view.View;

import com.solrotec.mbyy.im.R;

/**
 * 顶部栏搜尋按鈕實現類。
 */
public class SearchTopBtnFunc extends BaseTopImageBtnFunc {

	public SearchTopBtnFunc(Activity activity) {
		super(activity);
	}

	@Override
	public int getFuncId() {
		return R.id.topbar_search;
	}

	@Override
	public int getFuncIcon() {
		return R.drawable.topbar_icon_search;
	}

	@Override
	public void onclick(View v) {
		// 搜尋按鈕
	}

}
