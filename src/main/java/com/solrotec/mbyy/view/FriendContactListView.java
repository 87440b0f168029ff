package com.solrotec.mbyy.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solrotec.mbyy.adapter.ContactAdapter;
import com.solrotec.mbyy.bean.PersonBean;

import java.util.ArrayList;

/** 好友列表：ConstactView 自带联系人适配器 */
public class FriendContactListView extends ConstactView {
	public FriendContactListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void updateViews(ArrayList<PersonBean> persons) {
		setData(persons, new ContactAdapter(getContext(), persons));
	}
}
