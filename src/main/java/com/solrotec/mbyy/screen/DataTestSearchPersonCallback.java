package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseSearchPerson;

class DataTestSearchPersonCallback extends DataTestCallback<ResponseSearchPerson> {
	DataTestSearchPersonCallback(DataTestActivity activity) {
		super(activity);
	}
}
