package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseNewsList;

class DataTestNewsListCallback extends DataTestCallback<ResponseNewsList> {
	DataTestNewsListCallback(DataTestActivity activity) {
		super(activity);
	}
}
