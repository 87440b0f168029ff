package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.PersonBean;

import java.util.ArrayList;

/** 同 SelectPersonAdapter */
public class ContactSelectAdapter extends SelectPersonAdapter {
	public ContactSelectAdapter(Context context, ArrayList<PersonBean> persons) {
		super(context, persons);
	}
}
