package com.solrotec.mbyy.screen;

/** The pages (embedded activities' views): search, departments, collected. */
class FriendsPagerAdapter extends AppsPagerAdapter {

	FriendsPagerAdapter(HomeFriendsActivity activity) {
		super(activity.pageViews);
	}
}
