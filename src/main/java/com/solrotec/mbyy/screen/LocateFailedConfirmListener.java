package com.solrotec.mbyy.screen;

import android.content.DialogInterface;

import com.solrotec.mbyy.MobileApp;

/** No location yet: locate again, then search. */
class LocateFailedConfirmListener implements DialogInterface.OnClickListener {
	final BaiduMapSignAddressActivity activity;
	final String query;

	LocateFailedConfirmListener(BaiduMapSignAddressActivity activity, String query) {
		this.activity = activity;
		this.query = query;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MobileApp.getAppInstance().startLocation();
		activity.delayedLocate();
	}
}
