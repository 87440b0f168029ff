package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseServiceNumberDetail;

class DataTestServiceNumberDetailCallback extends DataTestCallback<ResponseServiceNumberDetail> {
	DataTestServiceNumberDetailCallback(DataTestActivity activity) {
		super(activity);
	}
}
