package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseOrderNewsService;

class DataTestOrderNewsServiceCallback extends DataTestCallback<ResponseOrderNewsService> {
	DataTestOrderNewsServiceCallback(DataTestActivity activity) {
		super(activity);
	}
}
