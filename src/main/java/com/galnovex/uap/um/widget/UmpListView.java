/*
 * Declares what a list widget exposes to its adapters: item views and item view templates, either
 * general or for a position, a level for each position, its data, and item binders that are added
 * one by one and fetched with or without an int.
 */
package com.galnovex.uap.um.widget;

import android.content.Context;
import android.view.View;

public interface UmpListView {
	public UmpListViewBase.ListItemView getListItemView();
	public UmpListViewBase.ListItemView getListItemView(int position);
	public View getItemView();
	public View getItemView(int position);
	public Context getContext();
	public int getLevel(int position);
	public void setData(UmpListValue data);
	public UmpListValue getData();
	public UmListItemViewBinder getBinder();
	public UmListItemViewBinder getBinder(int fetch);
	public void addBinder(UmListItemViewBinder binder);
	public void addListItemView(UmpListViewBase.ListItemView item);


}
