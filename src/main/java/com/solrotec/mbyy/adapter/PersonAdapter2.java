package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.PersonBean;

import java.util.ArrayList;
import java.util.List;

/** 分页加载的人员列表：setData 换成新的一页，addData 追加下一页 */
public class PersonAdapter2 extends BeanAdapter<PersonBean> {
	public PersonAdapter2(Context context) {
		super(context, new ArrayList<PersonBean>());
	}

	public void setData(List<PersonBean> persons) {
		list = new ArrayList<PersonBean>(persons);
		notifyDataSetChanged();
	}

	public void addData(List<PersonBean> persons) {
		list.addAll(persons);
		notifyDataSetChanged();
	}

	@Override
	void bind(Row row, PersonBean item, int position) {
		row.text(item.getName(), item.getDepartmentName(), null).icon(item.getHeadUrl());
	}
}
