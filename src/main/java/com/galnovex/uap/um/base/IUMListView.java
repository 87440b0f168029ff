package com.galnovex.uap.um.base;

import android.view.View;

import com.galnovex.uap.um.binder.IBinderGroup;

public interface IUMListView {
	void addItemViewBinder(IUMListItemViewBinder binder);

	View getItemView(int viewIndex, IBinderGroup group, int position);

	IUMListItemViewBinder getItemViewBinder();

	IUMListItemViewBinder getItemViewBinder(int index);

	int getLevel(int position);

	String getListProperty(UMEventArgs args);

	void setListProperty(UMEventArgs args);
}
