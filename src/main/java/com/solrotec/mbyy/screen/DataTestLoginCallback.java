package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseLogin;

class DataTestLoginCallback extends DataTestCallback<ResponseLogin> {
	DataTestLoginCallback(DataTestActivity activity) {
		super(activity);
	}
}
