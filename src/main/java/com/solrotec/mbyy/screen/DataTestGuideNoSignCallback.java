package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseSummerGuideNoSign;

class DataTestGuideNoSignCallback extends DataTestCallback<ResponseSummerGuideNoSign> {
	DataTestGuideNoSignCallback(DataTestActivity activity) {
		super(activity);
	}
}
