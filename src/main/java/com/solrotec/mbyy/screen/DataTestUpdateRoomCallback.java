package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseSummerUpdateRoom;

class DataTestUpdateRoomCallback extends DataTestCallback<ResponseSummerUpdateRoom> {
	DataTestUpdateRoomCallback(DataTestActivity activity) {
		super(activity);
	}
}
