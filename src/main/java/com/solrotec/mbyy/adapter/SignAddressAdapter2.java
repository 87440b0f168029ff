package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.SignAddressBean;

import java.util.ArrayList;

/** 签到地点 */
public class SignAddressAdapter2 extends BeanAdapter<SignAddressBean> {
	public SignAddressAdapter2(Context context, ArrayList<SignAddressBean> list) {
		super(context, list);
	}

	@Override
	void bind(Row row, SignAddressBean item, int position) {
		row.text(item.getName(), item.getAddress(), null);
	}
}
