package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseSummerSignAward;

class DataTestSignAwardCallback extends DataTestCallback<ResponseSummerSignAward> {
	DataTestSignAwardCallback(DataTestActivity activity) {
		super(activity);
	}
}
