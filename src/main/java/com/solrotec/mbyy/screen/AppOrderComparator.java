package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.bean.AppBean;

import java.util.Comparator;

/** By the user's own order (local rank). */
class AppOrderComparator implements Comparator<AppBean> {
	@Override
	public int compare(AppBean a, AppBean b) {
		return a.getLocalRank() - b.getLocalRank();
	}
}
