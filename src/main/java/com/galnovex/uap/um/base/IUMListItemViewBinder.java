package com.galnovex.uap.um.base;

import android.view.View;

import java.util.Map;

/**
 * Binds one row of a list to its item view after the per-control binding.
 */
public interface IUMListItemViewBinder {
	void BindingListItem(int position, View view, Map row);
}
