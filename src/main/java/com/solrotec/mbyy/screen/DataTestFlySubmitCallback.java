package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseSummerFlySubmit;

class DataTestFlySubmitCallback extends DataTestCallback<ResponseSummerFlySubmit> {
	DataTestFlySubmitCallback(DataTestActivity activity) {
		super(activity);
	}
}
