package com.solrotec.mbyy.adapter;

import android.content.Context;
import android.view.View;

import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 联系人：头像、姓名、部门；prepare 之后（列表已按拼音排序）每个首字母组的第一行上方显示该字母。
 */
public class ContactAdapter extends BeanAdapter<PersonBean> {
	private String[] letters;

	public ContactAdapter(Context context, ArrayList<PersonBean> persons) {
		super(context, persons);
	}

	/** 算出每行的拼音首字母（非字母为 #） */
	public void prepare() {
		letters = new String[getCount()];
		for (int i = 0; i < letters.length; i++) {
			String py = StringUtil.toPinyin(getItem(i).getName()).toUpperCase(Locale.ROOT);
			char c = py.length() == 0 ? '#' : py.charAt(0);
			letters[i] = String.valueOf(c >= 'A' && c <= 'Z' ? c : '#');
		}
	}

	public void prepareData() {
		prepare();
	}

	public void initData() {
		prepare();
	}

	@Override
	void bind(Row row, PersonBean item, int position) {
		row.text(item.getName(), item.getDepartmentName(), null).icon(item.getHeadUrl());
		// the lists' item clicks take the person from the row's tag
		row.view.setTag(new WeakReference<PersonBean>(item));
		if (letters != null && position < letters.length && (position == 0 || !letters[position].equals(letters[position - 1]))) {
			row.header.setText(letters[position]);
			row.header.setVisibility(View.VISIBLE);
		}
	}
}
