package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseSignOutDetail;

class DataTestSignOutDetailCallback extends DataTestCallback<ResponseSignOutDetail> {
	DataTestSignOutDetailCallback(DataTestActivity activity) {
		super(activity);
	}
}
