package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseGetLeader;

class DataTestLeaderCallback extends DataTestCallback<ResponseGetLeader> {
	DataTestLeaderCallback(DataTestActivity activity) {
		super(activity);
	}
}
