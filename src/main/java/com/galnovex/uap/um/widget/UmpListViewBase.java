package com.galnovex.uap.um.widget;

import android.content.Context;
import android.view.View;

import com.galnovex.uap.um.binder.IBinderGroup;

/**
 * Holder of the item-view contract of the Ump list widgets.
 */
public class UmpListViewBase {
	public interface ListItemView {
		View getItemView(Context context, View view, IBinderGroup bindGroup, int position);
	}
}
