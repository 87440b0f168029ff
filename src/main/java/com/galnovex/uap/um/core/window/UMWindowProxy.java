/*
 * Window proxy tied to its owning UMActivity, which becomes its context; construction fails with
 * an Error when the activity is null. The id comes from mView when one is present, otherwise
 * View.NO_ID.
 */
package com.galnovex.uap.um.core.window;

import android.view.View;

import com.galnovex.uap.um.binder.SimpleBinderGroup;
import com.galnovex.uap.um.core.UMActivity;

public class UMWindowProxy extends SimpleBinderGroup implements WindowProxy {
	private View mView;
	private UMActivity mParent;
	public UMWindowProxy(UMActivity parent) {
		super();
		if(parent == null)
			throw new Error("parent is null");
		mParent = parent;
	}

	/**
	 * 获取控件的ID。
	 *
	 * @return 控件的ID。
	 */
	@Override
	public int getId() {
		return mView != null ? mView.getId() : View.NO_ID;
	}

	/**
	 * 获取控件的上下文环境。
	 *
	 * @return Context。
	 */
	@Override
	public UMActivity getContext() {
		return mParent;
	}

	/**
	 * 获取控件本身。
	 *
	 * @return 始终为null。
	 */
	@Override
	public View getView() {
		return null;
	}

}
