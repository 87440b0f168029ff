package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseSummerSignExitAdvice;

class DataTestSignExitAdviceCallback extends DataTestCallback<ResponseSummerSignExitAdvice> {
	DataTestSignExitAdviceCallback(DataTestActivity activity) {
		super(activity);
	}
}
