/*
 * Binds a grouped list by passing the whole groups JSON string to the list view's datasource
 * property, rather than building rows itself. Bind info is stored in mInfo. setControl uses its
 * groups,children form to tell the view which source and row fields to use, but only when
 * setBindInfo was called before it.
 */
package com.galnovex.uap.um.binder;

import android.view.View;

import com.galnovex.uap.um.control.floating.AZGroupList;
import com.galnovex.uap.um.control.floating.UMFloatingExpandListViewBase;
import com.galnovex.uap.um.core.IUMContextAccessor;

public class GroupListBinder1 extends UMBinder {
	
	/**
	 * setBindInfo stores the bind info only here and does not pass it to the superclass.
	 */
	private BindInfo mInfo = null;
	public GroupListBinder1(IUMContextAccessor dataSource) {
		super(dataSource);
	}


	@Override
	public void dataBinding() {
		View view = this.getControl();
		String value = getValue().toString();
		UMFloatingExpandListViewBase mView;
		if (view instanceof AZGroupList) {
			mView = ((AZGroupList) view).getListView();
		} else {
			mView = (UMFloatingExpandListViewBase) view;
		}
		// The view receives the raw string under the property name datasource.
		mView.setProperty("datasource", value);
		
	}

	@Override
	public void dataCollect(String s) {

	}

	@Override
	public Object getValue() {
		String valuefield = "";
		try {
			// A bind field of list,items reads the context string list; a field with no comma is
			// used whole.
			String[] field = this.mInfo.getBindField().split(",");
			if (field.length > 1) {
				valuefield = field[0];
			} else {
				valuefield = this.mInfo.getBindField();
			}
			return getDataSource().getUMContext().getString(valuefield);
		} catch (Exception e) {
			throw new RuntimeException("绑定信息错误" + " - " + this.getBindInfo().getBindField() + "[" + e.getMessage() + "]");
		}
	}
	

	@Override
	public void setBindInfo(BindInfo bindinfo) {
		this.mInfo = bindinfo;
	}

	@Override
	public void setControl(View control) {
		if(this.mInfo!=null){
			UMFloatingExpandListViewBase mView;
			if (control instanceof AZGroupList) {
				mView = ((AZGroupList) control).getListView();
			} else {
				mView = (UMFloatingExpandListViewBase) control;
			}
			// With list,items the view gets row items and source list; a field with no comma
			// leaves both unset.
			String[] field = this.mInfo.getBindField().split(",");
			if (field.length > 1) {
				// 行模型
				mView.setRow(field[1]);
				mView.setSource(field[0]);
			}
		}
		// The base control is always set, even when mInfo is null and no view setup happened.
		super.setControl(control);
	}

}
