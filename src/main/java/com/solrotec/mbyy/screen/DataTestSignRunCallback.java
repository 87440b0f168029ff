package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseSummerSignRun;

class DataTestSignRunCallback extends DataTestCallback<ResponseSummerSignRun> {
	DataTestSignRunCallback(DataTestActivity activity) {
		super(activity);
	}
}
