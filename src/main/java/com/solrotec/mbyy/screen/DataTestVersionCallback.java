package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseVersion;

class DataTestVersionCallback extends DataTestCallback<ResponseVersion> {
	DataTestVersionCallback(DataTestActivity activity) {
		super(activity);
	}
}
