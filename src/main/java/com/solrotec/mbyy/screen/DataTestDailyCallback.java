package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseSummerDaily;

class DataTestDailyCallback extends DataTestCallback<ResponseSummerDaily> {
	DataTestDailyCallback(DataTestActivity activity) {
		super(activity);
	}
}
