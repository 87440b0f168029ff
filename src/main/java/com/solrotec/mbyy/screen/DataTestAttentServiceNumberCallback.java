package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseAttentServiceNumber;

class DataTestAttentServiceNumberCallback extends DataTestCallback<ResponseAttentServiceNumber> {
	DataTestAttentServiceNumberCallback(DataTestActivity activity) {
		super(activity);
	}
}
