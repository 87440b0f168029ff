/*
 * Abstract base for contact-list fragments. It holds a selection listener and two flags that
 * subclasses or callers read and set; the listener and flags are only stored here. Subclasses must
 * implement dataChanged to react to changed data.
 */
package com.solrotec.mbyy.im.activity.fragment;

import com.solrotec.mbyy.im.entity.IUserSelectListener;

public abstract class UserFragment extends BaseFragment {
	private IUserSelectListener userSelectListener;
	private boolean isSelect;
	private boolean isCustomClick;
	
	public boolean isCustomClick() {
		return isCustomClick;
	}

	public void setCustomClick(boolean isCustomClick) {
		this.isCustomClick = isCustomClick;
	}

	/**
	 * 通知Fragment数据有变化
	 */
	public abstract void dataChanged();


    

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}


	public IUserSelectListener getUserSelectListener() {
		return userSelectListener;
	}

	public void setUserSelectListener(IUserSelectListener userSelectListener) {
		this.userSelectListener = userSelectListener;
	}
}
