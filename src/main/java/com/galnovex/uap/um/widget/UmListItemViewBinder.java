package com.galnovex.uap.um.widget;

import android.view.View;

import java.util.Map;

public interface UmListItemViewBinder {
	void BindingListItem(int position, View view, Map<String, ?> row);
}
