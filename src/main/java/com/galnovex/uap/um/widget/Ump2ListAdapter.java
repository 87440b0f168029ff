/*
 * Adapts the data of a Ump2ListView for a list: count and items come from the view's data, each
 * element cast to a string-keyed map, and each row is a new item view filled in by the view's
 * binder when one is set.
 */
package com.galnovex.uap.um.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Map;

public class Ump2ListAdapter extends BaseAdapter {
	private Ump2ListView mView = null;
	private int mHeight = 0;

	public Ump2ListAdapter(Ump2ListView view) {
		this.mView = view;
	}

	@SuppressWarnings("unchecked")
	private Map<String, ?> getItemObject(int index) {
		return (Map<String, ?>) mView.getData().get(index);
	}

	@Override
	public int getCount() {
		return mView.getData().size();
	}

	@Override
	public Object getItem(int position) {
		return getItemObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so every call builds a new row.
		View view = mView.getItemView();
		if (mView.getBinder() != null) {
			mView.getBinder().BindingListItem(position, view, getItemObject(position));
		}
		return view;
	}
}
