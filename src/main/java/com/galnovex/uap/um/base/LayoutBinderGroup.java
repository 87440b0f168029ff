package com.galnovex.uap.um.base;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.galnovex.uap.um.binder.BindInfo;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBinderGroup;
import com.galnovex.uap.um.binder.SimpleBinderGroup;
import com.galnovex.uap.um.core.IUMContextAccessor;

import java.util.Collection;

/**
 * A layout that is also the binder group of the controls it holds.
 */
public class LayoutBinderGroup extends LinearLayout implements IBinderGroup {
	private SimpleBinderGroup mGroup = new SimpleBinderGroup();

	public LayoutBinderGroup(Context context) {
		super(context);
	}

	@Override
	public void addBinderToGroup(IBinder binder) {
		mGroup.addBinderToGroup(binder);
	}

	@Override
	public IBinder getBinderFromGroup(String bindField) {
		return mGroup.getBinderFromGroup(bindField);
	}

	@Override
	public void bindingAll() {
		mGroup.bindingAll();
	}

	@Override
	public void collectAll() {
		mGroup.collectAll();
	}

	@Override
	public Collection<String> keySet() {
		return mGroup.keySet();
	}

	@Override
	public void dataBinding() {
		mGroup.dataBinding();
	}

	@Override
	public void dataCollect() {
		mGroup.dataCollect();
	}

	@Override
	public void dataCollect(String value) {
		mGroup.dataCollect(value);
	}

	@Override
	public BindInfo getBindInfo() {
		return mGroup.getBindInfo();
	}

	@Override
	public void setBindInfo(BindInfo info) {
		mGroup.setBindInfo(info);
	}

	@Override
	public View getControl() {
		return this;
	}

	@Override
	public void setControl(View control) {
		mGroup.setControl(control);
	}

	@Override
	public IUMContextAccessor getDataSource() {
		return mGroup.getDataSource();
	}

	@Override
	public void setDataSource(IUMContextAccessor source) {
		mGroup.setDataSource(source);
	}

	@Override
	public Object getValue() {
		return mGroup.getValue();
	}

	@Override
	public boolean isAutoCollect() {
		return mGroup.isAutoCollect();
	}

	@Override
	public void setAutoCollect(boolean auto) {
		mGroup.setAutoCollect(auto);
	}
}
