package com.solrotec.mbyy.screen;

import android.content.DialogInterface;

class LocateFailedCancelListener implements DialogInterface.OnClickListener {
	final BaiduMapSignAddressActivity activity;

	LocateFailedCancelListener(BaiduMapSignAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
