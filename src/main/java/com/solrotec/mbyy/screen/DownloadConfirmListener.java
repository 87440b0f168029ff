package com.solrotec.mbyy.screen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Confirmed download: the app's download address opens in the browser. */
class DownloadConfirmListener implements View.OnClickListener {
	final Activity activity;
	final String url;

	DownloadConfirmListener(HomeMessageActivity activity) {
		this.activity = activity;
		this.url = activity.pendingAppUrl;
	}

	DownloadConfirmListener(HomeAppHomeActivity activity) {
		this.activity = activity;
		this.url = activity.pendingPackage;
	}

	@Override
	public void onClick(View v) {
		if (url != null && url.trim().length() > 0)
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())));
	}
}
