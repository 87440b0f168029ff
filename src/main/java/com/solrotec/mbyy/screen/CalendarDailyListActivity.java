/*
 * Shows the daily entries for one date. initData sends a RequestRCGetDaily with the date and
 * observer uid from the intent plus the login uid, and dailyCallback handles the reply.
 * appendDailies adds entries to dailyList, the same list the adapter from getAdapter displays.
 */
package com.solrotec.mbyy.screen;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.heiyue.base.BaseNormalRefreshActivity;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.DailyListAdapter;
import com.solrotec.mbyy.bean.DailyBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestRCGetDaily;
import com.solrotec.mbyy.http.response.ResponseRCGetDaily;

import java.util.ArrayList;

public class CalendarDailyListActivity extends BaseNormalRefreshActivity {
	String date;
	String observerUid;
	private DailyListAdapter adapter;
	ArrayList<DailyBean> dailyList = new ArrayList<DailyBean>();

	@Override
	protected BaseAdapter getAdapter() {
		adapter = new DailyListAdapter(this, dailyList);
		return adapter;
	}

	/**
	 * A null list is ignored; otherwise entries are appended with no de-duplication, so repeated
	 * calls grow the list, and the item click listener is set again each time.
	 */
	final void appendDailies(ArrayList<DailyBean> res) {
		if (res != null) {
			for (int i = 0; i < res.size(); i++) {
				dailyList.add(res.get(i));
			}
		} else {
			return;
		}
		adapter.notifyDataSetChanged();

		this.list.setOnItemClickListener(new CalendarDailyItemClickListener(this));
	}

	private ResponseCallback<ResponseRCGetDaily> dailyCallback = new CalendarDailyListQueryCallback(
			this);

	@Override
	protected void initData() {
		String cdate = getIntent().getStringExtra("date");
		String uid = getIntent().getStringExtra("observeruid");
		RequestRCGetDaily request = new RequestRCGetDaily();
		// The date extra must be at least 11 characters long or substring throws; only its first
		// 11 characters are sent.
		request.setDate(cdate.substring(0, 11));
		String loginUid = UserSession.getInstance().getLoginUid(this);
		request.setUid(loginUid);
		request.setObserverUid(uid);
		ApiClient.getInstance().sendRequest(request, dailyCallback);
	}

	protected Context getHostContext() {
		return null;
	}

	@Override
	protected View setBottomView() {
		return null;
	}

	@Override
	protected void setActionBarDetail() {
		tvTitle.setText("日程列表");
	}

	@Override
	protected void requestList(int startIndex, int action) {

	}
}
