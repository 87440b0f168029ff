package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseContacts;

class DataTestContactsCallback extends DataTestCallback<ResponseContacts> {
	DataTestContactsCallback(DataTestActivity activity) {
		super(activity);
	}
}
