/*
 * Paged list of sign-out applications with pull-to-refresh and load-more. loadPage requests rows
 * by offset and limit, optionally filtered by time and queried user, and appendRecords adds each
 * returned page to one shared list behind a single adapter. A title-bar popup offers a filter
 * screen, whose result reloads from offset 0 with the chosen filters, and a statistics page opened
 * by URL. The popup is kept in a static field and released in onDestroy.
 */
package com.solrotec.mbyy.screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.SignOutAdapter;
import com.solrotec.mbyy.bean.ApplyDetail;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestSignOutList;
import com.solrotec.mbyy.http.response.ResponseSignOutList;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.DialogUtil2;

import java.util.ArrayList;

public class SignMgrListActivity extends TitleActivity implements OnFooterLoadListener, OnHeaderRefreshListener {

	/**
	 * Static, so the popup is built once and then reused while this screen instance lives.
	 */
	protected static PopupWindow popupWindow = null;
	private ListView listView;
	private SignOutAdapter adapter;
	private AbPullToRefreshView refreshView;
	/**
	 * Page size for every request: the first load, refresh, filter and load-more.
	 */
	private int pageSize = 20;
	
	/**
	 * Rows gathered across pages. appendRecords creates the list on first data, and loadPage
	 * clears it for an offset-0 load.
	 */
	ArrayList<ApplyDetail> records;
	/**
	 * Compared with records.size() in loadMore. This class only reads it, and while it is 0,
	 * loadMore always returns false.
	 */
	int totalCount;
	
	/**
	 * Filters of the last request, reused by loadMore so later pages match the first.
	 */
	private String timeFilter;
	private String uidFilter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_sign_mgr_list);
		setPageTitle(getString(R.string.sign_out_list));
		setLeftBackground(R.drawable.back);
		setRightBackground(R.drawable.top_bt_check_lv);
	}
	
	/**
	 * An offset-0 load clears the list and refreshes the adapter before sending, so old rows don't
	 * sit beside the new first page. Null filters are left off the request, and they are still
	 * stored, so a load without filters also clears them for later pages.
	 */
	private void loadPage(String time, String uid, int start, int count) {
		if (start == 0 && records != null) {
			records.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		
		timeFilter = time;
		uidFilter = uid;
		
		RequestSignOutList request = new RequestSignOutList();
		request.setUid(UserSession.getInstance().getLoginUid(this));
		if (time != null) {
			request.setTime(time);
		}
		if (uid != null) {
			request.setQueryUid(uid);
		}
		request.setOffset(start);
		request.setLimit(count);
		ApiClient.getInstance().sendRequest(request, listCallback);
	}
	
	/**
	 * The adapter is created once over this.records and afterwards only notified, so it keeps
	 * working on the same ArrayList. A null page leaves both refresh indicators running.
	 */
	void appendRecords(ArrayList<ApplyDetail> records) {
		if (records != null) {
			if (this.records == null) {
				this.records = new ArrayList<>();
			}
			for (int i = 0; i < records.size(); i++) {
				this.records.add(records.get(i));
			}
			
			if (adapter == null) {
				adapter = new SignOutAdapter(this, this.records);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();	
			}
			finishRefresh();
		}
	}
	
	/**
	 * Ends both indicators, because one appendRecords call can follow either a pull-down or a
	 * footer load.
	 */
	private void finishRefresh() {
		refreshView.onFooterLoadFinish();
		refreshView.onHeaderRefreshFinish();
	}

	@Override
	public void initData() {
		loadPage(null, null, 0, pageSize);
	}
	
	/**
	 * Example: with 20 rows loaded and totalCount 45, it asks for offset 20 and limit 20; at 40
	 * rows it asks for offset 40; at 45 rows it returns false.
	 */
	private boolean loadMore() {
		if (records != null && records.size() < totalCount) {
			loadPage(timeFilter, uidFilter, records.size(), pageSize);
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public void initView() {
		refreshView = (AbPullToRefreshView) this.findViewById(R.id.mPullRefreshView);
		refreshView.setOnFooterLoadListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		refreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));

		listView = (ListView) this.findViewById(R.id.lv_sign_out);
		listView.setOnItemClickListener(new SignMgrListItemClickListener(this));
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 10 matches the filter screen started from the popup. Its time and uid
		// extras become the new filters, loaded from offset 0, and a result with no data or extras
		// does nothing.
		switch (requestCode) {
			case 10:
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						loadPage((String)bundle.get("time"), (String)bundle.get("uid"), 0, pageSize);
					}
				}
				break;
		}
	}
	
	@Override
	public void rightTitleButtonClick(View v) {
		togglePopup(v);
	}
	
	/**
	 * The first call inflates the menu, builds the popup and shows it; later calls toggle it. The
	 * title button's hover background marks the open state. The popup is touchable outside and
	 * does not take focus.
	 */
	protected void togglePopup(View v) {
		if (popupWindow == null) {
			LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View root = mLayoutInflater.inflate(R.layout.view_pmenu, null);
			RelativeLayout rl6 = (RelativeLayout) root.findViewById(R.id.rl6);	//筛选
			RelativeLayout rl7 = (RelativeLayout) root.findViewById(R.id.rl7);	//数据
			rl6.setOnClickListener(this);
			rl7.setOnClickListener(this);
			popupWindow = new PopupWindow(root, 300, 400);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setTouchable(true);
			popupWindow.setFocusable(false);
			popupWindow.update();
			popupWindow.showAsDropDown(v);
			setRightBackground(R.drawable.top_bt_check_lv_hover);
		} else {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				setRightBackground(R.drawable.top_bt_check_lv);
			} else {
				popupWindow.showAsDropDown(v);
				setRightBackground(R.drawable.top_bt_check_lv_hover);
			}
		}
	}
	
	/**
	 * Resets the title button background even when there was no popup to close.
	 */
	protected void dismissPopup() {
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
		setRightBackground(R.drawable.top_bt_check_lv);
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.rl6: {	//筛选
				this.dismissPopup();
				startActivityForResult(new Intent(this, SignMgrSelectActivity.class), 10);
			}
			break;
			case R.id.rl7: {	//数据
				this.dismissPopup();
				Intent intent = new Intent(this, FoundDetailsActivity.class);
				// Opens the statistics page with the login uid appended to the URL query.
				intent.putExtra("url", "http://h.example/OutsideSignInPersonLeader.aspx?UserID=" + UserSession.getInstance().getLoginUid(this));
				intent.putExtra("title", getString(R.string.sign_out_stats));
				startActivity(intent);
			}
			break;
		}
	}
	
	@Override
	public void onFooterLoad(AbPullToRefreshView v) {
		boolean result = loadMore();
		if (!result) {
			refreshView.onFooterLoadFinish();
		}
	}
	
	@Override
	public void onHeaderRefresh(AbPullToRefreshView v) {
		loadPage(null, null, 0, pageSize);
	}
	
	@Override
	protected void onDestroy() {
		// The static field takes whatever releasePopup returns, and the next instance starts from
		// that value.
		popupWindow = DialogUtil2.releasePopup(popupWindow, this);
		super.onDestroy();
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		dismissPopup();
		return super.onTouchEvent(event);
	}
	
	private ResponseCallback<ResponseSignOutList> listCallback = new SignOutListCallback(this);
}
