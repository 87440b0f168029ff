package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.BookBean;

import java.util.ArrayList;

/** 可订阅的书刊 */
public class BookListAdapter extends BeanAdapter<BookBean> {
	public BookListAdapter(Context context, ArrayList<BookBean> list) {
		super(context, list);
	}

	@Override
	void bind(Row row, BookBean item, int position) {
		row.text(item.getAuthor(), item.getDetail(), null).icon(item.getCover());
	}
}
