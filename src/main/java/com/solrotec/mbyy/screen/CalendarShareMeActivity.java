/*
 * Shows, as a paged and refreshable list, the people who share their schedules with the current
 * user. requestList sends the page index, page size and current user's id, and
 * ShareMeQueryCallback, built with this activity, receives the reply. PersonAdapter2 backs the
 * list, and its item clicks go to ShareMeItemClickListener.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.widget.BaseAdapter;

import com.heiyue.base.BaseNormalRefreshActivity;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.PersonAdapter2;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestRCGetShare;
import com.solrotec.mbyy.http.response.ResponseRCGetShare;

/**
 * 共享给我的人列表
 */
public class CalendarShareMeActivity extends BaseNormalRefreshActivity {

	private ResponseCallback<ResponseRCGetShare> shareListener = new ShareMeQueryCallback(this);

	PersonAdapter2 adapter;

	@Override
	protected void initData() {
		list.setOnItemClickListener(new ShareMeItemClickListener(this));
	}

	@Override
	protected void requestList(int pageIndex, int pageSize) {
		RequestRCGetShare request = new RequestRCGetShare();
		request.setPageIndex(pageIndex);
		request.setPageSize(pageSize);
		request.setUserId(UserSession.getInstance().getUserId(this));
		ApiClient.getInstance().send(request, shareListener);
	}

	@Override
	protected BaseAdapter getAdapter() {
		// Each call makes a new PersonAdapter2 and keeps it in the package-private adapter field
		// as well as returning it.
		adapter = new PersonAdapter2(this);
		return adapter;
	}

	@Override
	protected void setActionBarDetail() {
		tvTitle.setText(R.string.share_to_me_person);
	}

	@Override
	protected View setBottomView() {
		return null;
	}

}
