package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseSignOutList;

class DataTestSignOutListCallback extends DataTestCallback<ResponseSignOutList> {
	DataTestSignOutListCallback(DataTestActivity activity) {
		super(activity);
	}
}
