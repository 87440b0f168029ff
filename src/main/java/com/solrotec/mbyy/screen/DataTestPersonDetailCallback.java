package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponsePersonDetail;

class DataTestPersonDetailCallback extends DataTestCallback<ResponsePersonDetail> {
	DataTestPersonDetailCallback(DataTestActivity activity) {
		super(activity);
	}
}
