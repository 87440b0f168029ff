package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseAddFriend;

class DataTestAddFriendCallback extends DataTestCallback<ResponseAddFriend> {
	DataTestAddFriendCallback(DataTestActivity activity) {
		super(activity);
	}
}
