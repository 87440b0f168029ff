package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseGetSubList;

class DataTestSubListCallback extends DataTestCallback<ResponseGetSubList> {
	DataTestSubListCallback(DataTestActivity activity) {
		super(activity);
	}
}
