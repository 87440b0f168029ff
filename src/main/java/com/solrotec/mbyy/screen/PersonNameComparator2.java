/*
 * Orders PersonBean values by their avatar URL strings in natural String order, returning -1, 0 or
 * 1.
 */
package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.bean.PersonBean;

import java.util.Comparator;

class PersonNameComparator2 implements Comparator<PersonBean> {

	final SummerFriendSearch search;

	PersonNameComparator2(SummerFriendSearch search) {
		this.search = search;
	}

	public int compareByName(PersonBean first, PersonBean second) {
		// Both URLs must be non-null; for "a" and "b", compareTo is negative, so the result is -1.
		if (first.getAvatarUrl().compareTo(second.getAvatarUrl()) > 0) {
			return 1;
		} else if (first.getAvatarUrl().compareTo(second.getAvatarUrl()) < 0) {
			return -1;
		} else {
			return 0;
		}
	}

	@Override
	public int compare(PersonBean first, PersonBean second) {

		return compareByName(first, second);
	}

}
