package com.solrotec.mbyy.adapter;

import android.content.Context;
import android.widget.CompoundButton;

import com.solrotec.mbyy.bean.PersonBean;

import java.util.ArrayList;

/** 可勾选的人员列表：勾选状态记在 PersonBean.checked */
public class SelectPersonAdapter extends BeanAdapter<PersonBean> {
	public SelectPersonAdapter(Context context, ArrayList<PersonBean> persons) {
		super(context, persons);
	}

	@Override
	void bind(Row row, final PersonBean item, int position) {
		row.text(item.getName(), item.getDepartmentName(), null).icon(item.getHeadUrl());
		row.check.setVisibility(android.view.View.VISIBLE);
		row.check.setChecked(item.isChecked());
		row.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton b, boolean checked) {
				item.setChecked(checked);
			}
		});
	}

	public ArrayList<PersonBean> getSelectedPersons() {
		ArrayList<PersonBean> selected = new ArrayList<PersonBean>();
		for (int i = 0; i < getCount(); i++) {
			if (getItem(i).isChecked()) {
				selected.add(getItem(i));
			}
		}
		return selected;
	}
}
