package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseSummerGuideSign;

class DataTestGuideSignCallback extends DataTestCallback<ResponseSummerGuideSign> {
	DataTestGuideSignCallback(DataTestActivity activity) {
		super(activity);
	}
}
