/*
 * Broadcast receiver that makes the owning CloudDiskFragment reload its folder listing through
 * queryData whenever a broadcast arrives.
 */
package com.solrotec.mbyy.im.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CloudDiskReceiver extends BroadcastReceiver {

	final CloudDiskFragment fragment;

	CloudDiskReceiver(CloudDiskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.queryData();
	}
}
