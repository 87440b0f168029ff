package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.NewsBean;

import java.util.ArrayList;

/** 新闻服务 */
public class NewsItemAdapter extends BeanAdapter<NewsBean> {
	public NewsItemAdapter(Context context, ArrayList<NewsBean> list) {
		super(context, list);
	}

	@Override
	void bind(Row row, NewsBean item, int position) {
		row.text(item.getTitle(), item.getSummary(), null);
	}
}
