package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.PersonBean;

import java.util.ArrayList;

/** 可勾选的好友 */
public class FriendSelectAdapter extends SelectPersonAdapter {
	public FriendSelectAdapter(Context context, ArrayList<PersonBean> persons) {
		super(context, persons);
	}

	public ArrayList<PersonBean> getSelected() {
		return getSelectedPersons();
	}
}
