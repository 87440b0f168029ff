package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseSummerSignJoin;

class DataTestSignJoinCallback extends DataTestCallback<ResponseSummerSignJoin> {
	DataTestSignJoinCallback(DataTestActivity activity) {
		super(activity);
	}
}
