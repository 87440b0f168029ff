package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseNewsService;

class DataTestNewsServiceCallback extends DataTestCallback<ResponseNewsService> {
	DataTestNewsServiceCallback(DataTestActivity activity) {
		super(activity);
	}
}
