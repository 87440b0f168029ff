package com.galnovex.uap.um.widget;

import android.view.View;

/**
 * A list that hands Ump2ListAdapter its rows, a fresh item view and the binder filling it.
 */
public interface Ump2ListView {
	UmpListValue getData();

	View getItemView();

	UmListItemViewBinder getBinder();
}
