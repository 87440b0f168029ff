package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseUploadSign;

class DataTestUploadSignCallback extends DataTestCallback<ResponseUploadSign> {
	DataTestUploadSignCallback(DataTestActivity activity) {
		super(activity);
	}
}
