package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.http.response.ResponseSubordinatesList;

class DataTestSubordinatesListCallback extends DataTestCallback<ResponseSubordinatesList> {
	DataTestSubordinatesListCallback(DataTestActivity activity) {
		super(activity);
	}
}
