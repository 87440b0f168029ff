/*
 * Shows a paged list of activities, fetching pageSize entries at a time by offset. Pulling down
 * clears the list and reloads from offset 0, and pulling up asks for the next page while fewer
 * than totalCount entries are held. Results come in through appendActivities, which refreshes the
 * adapter, stops both spinners and, if exactly one entry is selected, requests that activity's
 * role. selectedActivity remembers which activity the last role request was for.
 */
package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.ActivityAdapter;
import com.solrotec.mbyy.bean.SummerBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestSummerList;
import com.solrotec.mbyy.http.request.RequestSummerRole;
import com.solrotec.mbyy.http.response.ResponseSummerList;
import com.solrotec.mbyy.http.response.ResponseSummerRole;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.AlarmUtil;

import java.util.ArrayList;

public class SummerActivityList extends TitleActivity implements OnHeaderRefreshListener, OnFooterLoadListener{

	private ListView listView;
	private AbPullToRefreshView refreshView;
	/**
	 * Grows across pages and is cleared in place on refresh. The adapter is built on this same
	 * list object.
	 */
	ArrayList<SummerBean> activities;
	private ActivityAdapter adapter;
	
	SummerBean selectedActivity;
	
	private int pageSize = 5;
	private int loadedCount = 0;
	/**
	 * Stays 0 unless set from outside this class. While it is 0, loadNextPage never requests
	 * another page.
	 */
	int totalCount = 0;
	
	private ResponseCallback<ResponseSummerList> activityCallback = new SummerListCallback(this);

	// when exactly one activity is selected, request its role right away
	private void selectSoleActivity(){
		int selectedCount = 0;
		SummerBean activity = null;
		for(int i = 0; i < activities.size(); i++){
			SummerBean item = activities.get(i);
			if(item.isSelected()){
				selectedCount += 1;
				activity = item;
			}
		}
		// With none selected, or two or more, no role request is sent. For example, entries
		// [selected, not, selected] give a count of 2, so nothing is sent.
		if(selectedCount == 1)
			requestRole(activity);
	}
	
	/**
	 * curSize is the offset of the first entry wanted and requestSize is how many to return. The
	 * list type is 0.
	 */
	private void requestActivities(int curSize, int requestSize){
		RequestSummerList request = new RequestSummerList();
		request.setCurSize(curSize);
		request.setRequestSize(requestSize);
		request.setType(0);
		request.setDisplay(AlarmUtil.getScreenType(this));
		request.setUid(UserSession.getInstance().getLoginUid(this));
		ApiClient.getInstance().sendRequest(request, activityCallback);
	}
	
	private ResponseCallback<ResponseSummerRole> roleCallback = new SummerRoleCallback(this);
	
	/**
	 * A null activity is ignored, and an unselected one gets a toast. Otherwise the activity is
	 * stored before the request goes out, so it is already set when the reply arrives.
	 */
	void requestRole(SummerBean activity){
		if(activity == null)
			return;
		if(!activity.isSelected()){
			Toast.makeText(this, getResources().getString(R.string.act_not_selected),
					Toast.LENGTH_SHORT).show();
			return;
		}
		selectedActivity = activity;
		RequestSummerRole request = new RequestSummerRole();
		request.setUid(UserSession.getInstance().getLoginUid(this));
		request.setActUid(activity.getId());
		ApiClient.getInstance().sendRequest(request, roleCallback);
	}
	
	void appendActivities(ArrayList<SummerBean> activityList){
		// A null activityList still reaches the adapter, spinner and selection steps below, so a
		// failed page stops the spinners.
		if(activities == null)
			activities = new ArrayList<SummerBean>();
		if(activityList != null){
			for(int i = 0; i < activityList.size(); i++){
				SummerBean newActivity = activityList.get(i);
				activities.add(newActivity);
			}
		}
		
		// The adapter is created once, on the first call, and later pages only notify it because
		// it holds the same list. This also means adapter is non-null whenever activities is.
		if(adapter == null){
			adapter = new ActivityAdapter(this, activities);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		finishRefreshing();
		selectSoleActivity();
	}
	
	/**
	 * Both spinners are stopped because this one path serves both a header refresh and a footer
	 * load.
	 */
	private void finishRefreshing(){
		if(refreshView != null)
			refreshView.onFooterLoadFinish();
		if(refreshView != null)
			refreshView.onHeaderRefreshFinish();
	}
	
	/**
	 * The offset is the number of entries already held. With 10 loaded and a total of 12, it
	 * requests offset 10 and size 5. With 12 of 12, it returns false.
	 */
	private boolean loadNextPage(){
		if(activities == null)
			return false;
		loadedCount = activities.size();
		if(loadedCount >= totalCount)
			return false;
		requestActivities(loadedCount, pageSize);
		return true;
	}
	
	@Override
	public void initData() {
		loadedCount = 0;
		requestActivities(loadedCount, pageSize);
	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.summer_activity_list);
		listView.setOnItemClickListener(new SummerListItemClickListener(this));
		
		refreshView = (AbPullToRefreshView) findViewById(R.id.summer_refresh_view);
		refreshView.setOnFooterLoadListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.getHeaderView().setHeaderProgressBarDrawable(
				getResources().getDrawable(R.drawable.loading_progressbar_purple));
		refreshView.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.loading_progressbar_purple));
	}

	@Override
	public void leftTitleButtonClick(View leftButton) {
		finish();		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_summer_list);
		setPageTitle(R.string.summer_activity_title);
		setLeftBackground(R.drawable.back);
	}

	@Override
	public void rightTitleButtonClick(View rightButton) {
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		loadedCount = 0;
		// Clearing in place keeps the adapter bound to the same list, which is told at once.
		if(activities != null){
			activities.clear();
			adapter.notifyDataSetChanged();
		}
		requestActivities(loadedCount, pageSize);		
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		boolean hasNewItems = loadNextPage();
		if(!hasNewItems){
			// No request was sent, so no callback will stop the footer spinner, and it is stopped
			// here instead.
			refreshView.onFooterLoadFinish();
		}
	}

}
