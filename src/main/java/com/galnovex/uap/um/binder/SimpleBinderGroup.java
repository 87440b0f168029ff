/*
 * Maps each bind field to one binder, so adding a binder whose field is already present replaces
 * the earlier one. bindingAll and collectAll visit binders in HashMap order, which is unspecified,
 * so binders must not rely on running in a particular order. The auto-collect flag is only stored
 * and reported.
 */
package com.galnovex.uap.um.binder;

import android.text.TextUtils;
import android.view.View;

import com.galnovex.uap.um.core.IUMContextAccessor;
import com.galnovex.uap.um.log.ULog;

import java.util.Collection;
import java.util.HashMap;

/**
 * Holds binders keyed by their bind field. It binds and collects them all; every single-binder
 * accessor throws Error.
 */
public class SimpleBinderGroup implements IBinderGroup {

	private HashMap<String, IBinder> mBinderGroup = new HashMap<String, IBinder>();
	
	/**
	 * Neither bindingAll nor collectAll reads this flag.
	 */
	private boolean mIsAutoCollect = true;

	@Override
	public void addBinderToGroup(IBinder binder) {
		// The key comes from the binder's own bind info, which must be set before the binder is
		// added.
		String bindField = binder.getBindInfo().getBindField();

		if (TextUtils.isEmpty(bindField)) {
			// Thrown before the map is touched, so an empty or null field adds nothing.
			throw new Error("绑定字段不能为空");
		}
		mBinderGroup.put(bindField, binder);
	}

	@Override
	public void bindingAll() {
		for (String key : mBinderGroup.keySet()) {
			if (mBinderGroup.containsKey(key)) {
				IBinder binder = mBinderGroup.get(key);
				if (binder != null) {
					// When logging is enabled, each binder is logged just before it binds.
					if (ULog.isLogable()) {
						ULog.logBinder(binder);
					}
					binder.dataBinding();
				}
			}
		}
	}

	@Override
	public void collectAll() {
		for (IBinder binder : mBinderGroup.values()) {
			if (binder != null) {
				// Uses the no-argument dataCollect, so each binder reads its value from its own
				// control.
				binder.dataCollect();
			}
		}
	}

	@Override
	public void dataBinding() {
		bindingAll();
	}

	@Override
	public void dataCollect() {
		collectAll();
		
	}

	@Override
	public void dataCollect(String value) {
		throw new Error("BinderGroup not support the data collect value");
	}

	@Override
	public BindInfo getBindInfo() {
		throw new Error("BinderGroup not support the bindinfo");
	}

	@Override
	public IBinder getBinderFromGroup(String bindfield) {
		return mBinderGroup.get(bindfield);
	}
	@Override
	public View getControl() {
		throw new Error("BinderGroup not support the view");
	}
	@Override
	public IUMContextAccessor getDataSource() {
		throw new Error("BinderGroup not support the data source");
	}
	@Override
	public Object getValue() {
		throw new Error("BinderGroup not support the getvalue");
	}
	@Override
	public boolean isAutoCollect() {
		return mIsAutoCollect;
	}
	@Override
	public Collection<String> keySet() {
		// Returns the map's live key view, so later additions show up in it.
		return mBinderGroup.keySet();
	}
	@Override
	public void setAutoCollect(boolean isAutoCollect) {
		mIsAutoCollect = isAutoCollect;
	}
	@Override
	public void setBindInfo(BindInfo binderInfo) {
		throw new Error("BinderGroup not support the bindinfo");
	}
	@Override
	public void setControl(View view) {
		throw new Error("BinderGroup not support the view");
	}
	@Override
	public void setDataSource(IUMContextAccessor accessor) {
		throw new Error("BinderGroup not support the data source");
	}
	

}
