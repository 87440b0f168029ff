package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseSummerSignAction;

class DataTestSignActionCallback extends DataTestCallback<ResponseSummerSignAction> {
	DataTestSignActionCallback(DataTestActivity activity) {
		super(activity);
	}
}
