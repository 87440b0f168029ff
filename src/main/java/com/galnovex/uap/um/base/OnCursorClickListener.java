/*
 * Base for click handlers that need a list row position. Clicks and long clicks both go to the
 * subclass's onClick. getPosition(View) finds the row by climbing the view tree.
 */
package com.galnovex.uap.um.base;

import android.view.View;
import android.view.ViewParent;

import com.galnovex.uap.um.control.list.XListItemView;

public abstract class OnCursorClickListener implements View.OnClickListener,View.OnLongClickListener{
	private int mPos = -1;
	/**
	 * 长按事件的返回值，默认false
	 */
	private boolean longClickResult = false;
	public OnCursorClickListener(int pos) {
		mPos = pos;
	}

	
	public OnCursorClickListener(UMDslConfigure dslConfigure) {
		mPos = dslConfigure.getInt("position",-1);
	}


	public int getPosition(){
		return mPos;
	}

	/**
	 * Climbs parents until it reaches an XListItemView with a non-null tag and returns that view's
	 * position. If the root is reached first, it returns the position given at construction, which
	 * is -1 when the configure has no "position".
	 */
	public int getPosition(View view) {
		if (view.getTag() != null && view instanceof XListItemView) {
			return ((XListItemView) view).getPosition();
		} else {
			ViewParent parent = view.getParent();
			if (parent != null && parent instanceof View) {
				return getPosition((View) parent);
			} else
				return getPosition();
		}
	}

	public abstract void onClick(View v);


	@Override
	public boolean onLongClick(View v) {
		onClick(v);
		return longClickResult;
	}
	
	public void setLongClickResult(boolean longClickResult) {
		this.longClickResult = longClickResult;
	}
}
