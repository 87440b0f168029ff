package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.NewsBean;

import java.util.ArrayList;

/** 新闻列表 */
public class NewsListAdapter extends BeanAdapter<NewsBean> {
	public NewsListAdapter(Context context, ArrayList<NewsBean> list) {
		super(context, list);
	}

	@Override
	void bind(Row row, NewsBean item, int position) {
		row.text(item.getTitle(), item.getSummary(), null);
	}
}
