package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.R;

/** 输入框有焦点时显示清除按钮 */
class SearchFocusChangeListener implements View.OnFocusChangeListener {
	private final MyBusSearchActivity activity;

	SearchFocusChangeListener(MyBusSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		View clear = activity.findViewById(R.id.clear_search_keyword);
		if (clear != null) clear.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
	}
}
