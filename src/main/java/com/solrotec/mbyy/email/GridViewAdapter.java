package com.solrotec.mbyy.email;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** 写邮件页的附件格子 */
public class GridViewAdapter<T> extends BaseAdapter {
	private final Context context;
	private final List<T> items = new ArrayList<T>();

	public GridViewAdapter(Context context) {
		this.context = context;
	}

	public List<T> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setText(String.valueOf(items.get(position)));
		return view;
	}
}
