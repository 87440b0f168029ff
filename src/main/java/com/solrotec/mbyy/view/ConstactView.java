package com.solrotec.mbyy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.util.StringUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 联系人列表加右侧字母索引：按住索引字母时列表跳到拼音首字母为该字母的第一个人（# 为非字母）。
 */
public class ConstactView extends LinearLayout {
	static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private final ListView listView;
	private final LinearLayout indexBar;
	private ArrayList<PersonBean> persons = new ArrayList<PersonBean>();

	public ConstactView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		addView(listView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		indexBar = new LinearLayout(context);
		indexBar.setOrientation(VERTICAL);
		for (int i = 0; i < LETTERS.length(); i++) {
			TextView t = new TextView(context);
			t.setText(String.valueOf(LETTERS.charAt(i)));
			t.setGravity(Gravity.CENTER);
			t.setTextSize(11);
			indexBar.addView(t, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
		}
		indexBar.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int i = (int) (event.getY() * LETTERS.length() / Math.max(1, v.getHeight()));
				selectLetter(LETTERS.charAt(Math.max(0, Math.min(LETTERS.length() - 1, i))));
				return true;
			}
		});
		addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	static char letterOf(PersonBean p) {
		String py = StringUtil.toPinyin(p.getName()).toUpperCase(Locale.ROOT);
		char c = py.length() == 0 ? '#' : py.charAt(0);
		return c >= 'A' && c <= 'Z' ? c : '#';
	}

	/** 跳到首字母为 letter 的第一个人，没有则不动 */
	public void selectLetter(char letter) {
		for (int i = 0; i < persons.size(); i++) {
			if (letterOf(persons.get(i)) == letter) {
				listView.setSelection(i);
				return;
			}
		}
	}

	public void setData(ArrayList<PersonBean> persons, BaseAdapter adapter) {
		this.persons = persons == null ? new ArrayList<PersonBean>() : persons;
		listView.setAdapter(adapter);
	}

	public void setContacts(ArrayList<PersonBean> persons, BaseAdapter adapter) {
		setData(persons, adapter);
	}

	public ListView getContactList() {
		return listView;
	}
}
