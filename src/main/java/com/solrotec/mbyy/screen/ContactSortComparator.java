package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.bean.PersonBean;

import java.util.Comparator;

/** By the pinyin of the name, which the loader keeps in avatarUrl. */
class ContactSortComparator implements Comparator<PersonBean> {
	final InviteFriendActivity activity;

	ContactSortComparator(InviteFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(PersonBean a, PersonBean b) {
		return String.valueOf(a.getAvatarUrl()).compareTo(String.valueOf(b.getAvatarUrl()));
	}
}
