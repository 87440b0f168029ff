package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseSummerSignExit;

class DataTestSignExitCallback extends DataTestCallback<ResponseSummerSignExit> {
	DataTestSignExitCallback(DataTestActivity activity) {
		super(activity);
	}
}
