package com.solrotec.mbyy.screen;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.solrotec.mbyy.bean.SignUser;

/** 点人员：选中/取消选中 */
class SignUserItemClickListener implements AdapterView.OnItemClickListener {
	private final NeiQinShenHeActivity activity;

	SignUserItemClickListener(NeiQinShenHeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= activity.signUsers.size()) return;
		SignUser user = activity.signUsers.get(position);
		user.setActive(!user.isActive());
		Object adapter = parent.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		((BaseAdapter) adapter).notifyDataSetChanged();
	}
}
