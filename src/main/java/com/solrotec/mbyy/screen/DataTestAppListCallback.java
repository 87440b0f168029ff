package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseAppList;

class DataTestAppListCallback extends DataTestCallback<ResponseAppList> {
	DataTestAppListCallback(DataTestActivity activity) {
		super(activity);
	}
}
