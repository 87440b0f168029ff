package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseSummerPersonInfo;

class DataTestPersonInfoCallback extends DataTestCallback<ResponseSummerPersonInfo> {
	DataTestPersonInfoCallback(DataTestActivity activity) {
		super(activity);
	}
}
