package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponsePMPGetSection;

class DataTestPmpSectionCallback extends DataTestCallback<ResponsePMPGetSection> {
	DataTestPmpSectionCallback(DataTestActivity activity) {
		super(activity);
	}
}
