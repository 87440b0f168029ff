package com.solrotec.mbyy.screen;

import android.view.KeyEvent;
import android.widget.TextView;

import com.solrotec.mbyy.util.DialogUtil2;

/** 键盘上的搜索键：按输入的关键字搜索 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
	private final MyBusSearchActivity activity;

	SearchEditorActionListener(MyBusSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		DialogUtil2.hideSoftInput(v);
		activity.searchStations(activity.searchInput.getText().toString().trim());
		return true;
	}
}
