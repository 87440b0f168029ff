package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.bean.NewsBean;

/** 点文章：在详情页打开其网址 */
class NewsItemClickListener implements AdapterView.OnItemClickListener {
	private final MyBookListActivity activity;

	NewsItemClickListener(MyBookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NewsBean news = (NewsBean) parent.getItemAtPosition(position);
		activity.startActivity(new Intent(activity, MyBooksDetailsActivity.class).putExtra("url", news.getUrl()));
	}
}
