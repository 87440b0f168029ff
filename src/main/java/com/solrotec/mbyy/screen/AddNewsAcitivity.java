package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.NewsItemAdapter;
import com.solrotec.mbyy.bean.NewsBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.request.RequestNewsService;
import com.solrotec.mbyy.screen.base.TitleActivity;

import java.util.ArrayList;

/** All news services (the service centre). */
public class AddNewsAcitivity extends TitleActivity {
	ArrayList<NewsBean> newsList;
	ListView newsListView;
	NewsItemAdapter newsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageTitle("添加新闻服务");
		setLeftBackground(R.drawable.back);
		newsListView = new ListView(this);
		((ViewGroup) findViewById(R.id.title_content)).addView(newsListView);
		RequestNewsService request = new RequestNewsService();
		request.setUserId(UserSession.getInstance().getLoginUid(this));
		request.setMode("ServiceCenter");
		ApiClient.getInstance().sendRequest(request, new AddNewsQueryCallback(this));
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}
}
