/*
 * Orders PersonBean objects by the natural string order of their avatar URLs, clamping the result
 * to -1, 0 or 1.
 */
package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.bean.PersonBean;

import java.util.Comparator;

class PersonNameComparator implements Comparator {

    ChooseMutiPersionActivity activity;

	PersonNameComparator(ChooseMutiPersionActivity activity) {
        this.activity=activity;
	}

    public int compareByName(PersonBean first, PersonBean second) {

        // For example, "a" against "c" compares negative, which becomes -1.
        return first.getAvatarUrl().compareTo(second.getAvatarUrl())>0?1:first.getAvatarUrl().compareTo(second.getAvatarUrl())<0?-1:0;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByName((PersonBean)obj1,(PersonBean)obj2);
    }
}
