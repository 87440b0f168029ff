package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseServiceNumberList;

class DataTestServiceNumberListCallback extends DataTestCallback<ResponseServiceNumberList> {
	DataTestServiceNumberListCallback(DataTestActivity activity) {
		super(activity);
	}
}
