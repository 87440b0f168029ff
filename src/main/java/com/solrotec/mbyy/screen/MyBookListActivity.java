/*
 * Pages through a news list for the service id passed in the intent, driven by pull-to-refresh
 * gestures. Pulling down resets to offset 0, and pulling up advances pageIndex by pageSize, before
 * each request is sent through ApiClient with newsCallback. onNewsReceived merges a received page
 * into newsItems, which is the list handed to the adapter in initData, then stops both refresh
 * indicators. initView must bind refreshView and newsList before initData or finishRefresh can use
 * them.
 */
package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.NewsListAdapter;
import com.solrotec.mbyy.bean.NewsBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestNewsList;
import com.solrotec.mbyy.http.response.ResponseNewsList;
import com.solrotec.mbyy.screen.base.TitleActivity;

import java.util.ArrayList;

public class MyBookListActivity extends TitleActivity implements
		OnFooterLoadListener, OnHeaderRefreshListener {

	private ListView newsList;
	private NewsListAdapter newsAdapter;
	ArrayList<NewsBean> newsItems = null;
	private AbPullToRefreshView refreshView;

	private int pageIndex = 0;
	private int pageSize = 10;

	/**
	 * Ends both the header and footer indicators, whichever gesture started the request, so
	 * neither spinner is left running.
	 */
	private void finishRefresh() {
		refreshView.onFooterLoadFinish();
		refreshView.onHeaderRefreshFinish();
	}

	/**
	 * The user id comes from the session and the service id from the intent extra "serviceId", so
	 * every page is requested for the same service.
	 */
	private void requestNews(int pageIndex, int pageSize) {

		RequestNewsList newsRequest = new RequestNewsList();
		newsRequest.setPageIndex(pageIndex);
		newsRequest.setPageSize(pageSize);
		newsRequest.setUserId(UserSession.getInstance().getLoginUid(this));
		newsRequest.setServiceId(getIntent().getStringExtra("serviceId"));

		ApiClient.getInstance().sendRequest(newsRequest, newsCallback);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// pageIndex grows by pageSize, so it counts items rather than pages: 0, then 10, then 20
		// on successive footer loads.
		this.pageIndex += this.pageSize;
		requestNews(this.pageIndex, this.pageSize);
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// pageSize is also reset, which puts a refresh back to the first 10 items.
		this.pageIndex = 0;
		this.pageSize = 10;
		requestNews(this.pageIndex, this.pageSize);
	}

	public void onNewsReceived(ArrayList<NewsBean> newsPage) {

		// A null page leaves the current list as it is and only stops the indicators.
		if (newsPage == null) {
			finishRefresh();
			return;
		}

		// initData normally creates newsItems first, so the merge branch below is the usual path.
		if (newsItems == null) {
			newsItems = newsPage;
		} else {
			// Clearing here makes the refetched first page replace the list instead of being
			// appended to it.
			if (this.pageIndex == 0) {
				newsItems.clear();
			}
			// Appending in place keeps newsItems the same list object that was given to the
			// adapter in initData.
			for (int i = 0; i < newsPage.size(); i++) {
				newsItems.add(newsPage.get(i));
			}
		}

		newsAdapter.notifyDataSetChanged();
		finishRefresh();
	}

	@Override
	public void rightTitleButtonClick(View v) {
	}

	private ResponseCallback<ResponseNewsList> newsCallback = new NewsListCallback(
			this);

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_news_list);
		setPageTitle(getIntent().getStringExtra("title"));
		setLeftBackground(R.drawable.backicon_normal);

		// The first request uses offset 0 and size 10, which are the field defaults.
		requestNews(this.pageIndex, this.pageSize);

	}

	@Override
	public void initData() {
		// Creates the empty list and the adapter that onNewsReceived later fills and notifies.
		newsItems = new ArrayList<NewsBean>();
		newsAdapter = new NewsListAdapter(MyBookListActivity.this, newsItems);
		newsList.setAdapter(newsAdapter);
		newsList.setOnItemClickListener(new NewsItemClickListener(this));
	}

	@Override
	public void initView() {

		newsList = (ListView) findViewById(R.id.news_list);

		refreshView = (AbPullToRefreshView) findViewById(R.id.news_list_refresh_view);

		refreshView.setOnFooterLoadListener(this);
		refreshView.setOnHeaderRefreshListener(this);

		refreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_bar_round));
		refreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_bar_round));
	}
}
