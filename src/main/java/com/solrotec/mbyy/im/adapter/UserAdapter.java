package com.solrotec.mbyy.im.adapter;

import android.widget.BaseAdapter;

import com.solrotec.mbyy.im.entity.IUserSelectListener;

/**
 * 可选择用户列表的基类：选择状态与已有成员由 IUserSelectListener（宿主界面）回答，没有监听者时都为 false。
 */
public abstract class UserAdapter extends BaseAdapter {
	private boolean select;
	private boolean customClick;
	private IUserSelectListener userSelectListener;

	public UserAdapter(boolean select) {
		this.select = select;
	}

	public boolean isSelect() {
		return select;
	}

	public boolean isCustomClick() {
		return customClick;
	}

	public void setCustomClick(boolean customClick) {
		this.customClick = customClick;
	}

	public void setUserSelectListener(IUserSelectListener userSelectListener) {
		this.userSelectListener = userSelectListener;
	}

	public boolean isAlreadyExistsMembers(String userId) {
		return userSelectListener != null && userSelectListener.isAlreadyExistsMembers(userId);
	}

	public boolean isUserSelected(String userId) {
		return userSelectListener != null && userSelectListener.isUserSelected(userId);
	}
}
