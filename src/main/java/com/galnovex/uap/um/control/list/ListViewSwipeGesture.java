package com.galnovex.uap.um.control.list;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.galnovex.uap.um.third.ThirdControl;

/**
 * Swipe-to-delete state of a list: its rows slide open themselves; this puts every open row back.
 */
public class ListViewSwipeGesture {
	private ListView mList;

	public ListViewSwipeGesture(ListView list, Context context, ThirdControl control) {
		mList = list;
	}

	public void resetlist() {
		for (int i = 0; i < mList.getChildCount(); i++) {
			View child = mList.getChildAt(i);
			if (child instanceof XListItemView && ((XListItemView) child).isOpen)
				((XListItemView) child).closeDeleteStatus();
		}
	}
}
