package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.PersonBean;

import java.util.ArrayList;

/** 即 account.PersonAdapter（头像格） */
public class PersonAdapter extends com.solrotec.mbyy.account.PersonAdapter {
	public PersonAdapter(Context context, ArrayList<PersonBean> persons) {
		super(context, persons);
	}
}
