/*
 * Handles taps on the month fragment's schedule list. It looks up the tapped entry in the static
 * dailyList, records the logged-in user as observer, opens CalendarDetailActivity with both
 * values, then clears dailyList.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.DailyBean;
import com.solrotec.mbyy.util.LogUtil;

class CalendarMineMonthItemClickListener implements OnItemClickListener {
	final CalendarMineMonthFragment		fragment;
	private ListView	listView;

	public CalendarMineMonthItemClickListener(CalendarMineMonthFragment a,
			ListView listView) {
		fragment = a;
		this.listView = listView;
		// The constructor registers the listener on the list itself, so creating an instance is
		// enough to wire it up.
		this.listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LogUtil.logf("this item", ">>>>>>" + position);

		// position indexes straight into the static list, so that list must match the adapter's
		// rows in order and size.
		DailyBean bean = CalendarMineMonthFragment.dailyList.get(position);

		fragment.observerUid = UserSession.getInstance().getLoginUid(fragment.getActivity());
		Intent intent = new Intent(fragment.getActivity(),
				CalendarDetailActivity.class);

		intent.putExtra("scheduleid", bean.getStatus());
		intent.putExtra("observeruid", fragment.observerUid);
		fragment.startActivity(intent);
		CalendarMineMonthFragment.dailyList.clear();
	}

}
