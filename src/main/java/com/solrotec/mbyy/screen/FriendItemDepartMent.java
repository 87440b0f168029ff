package com.solrotec.mbyy.screen;

/** Pager page: all colleagues (the company's contacts). */
public class FriendItemDepartMent extends FriendItemCollect {
	@Override
	int contactType() {
		return 0;
	}
}
