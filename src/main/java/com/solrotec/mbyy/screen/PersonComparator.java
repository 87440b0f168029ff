package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.bean.PersonBean;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/** By name, in Chinese collation order. */
class PersonComparator implements Comparator<PersonBean> {
	final FriendItemSearch activity;
	private final Collator collator = Collator.getInstance(Locale.CHINA);

	PersonComparator(FriendItemSearch activity) {
		this.activity = activity;
	}

	@Override
	public int compare(PersonBean a, PersonBean b) {
		return collator.compare(String.valueOf(a.getName()), String.valueOf(b.getName()));
	}
}
