package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;

import com.solrotec.mbyy.R;
import com.zbar.lib.CaptureActivity;

/** The messages page's popup: more apps, scan, add friend, and the three most used apps. */
class MenuClickListener implements View.OnClickListener {
	final HomeMessageActivity activity;

	MenuClickListener(HomeMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissPopup();
		int id = v.getId();
		if (id == R.id.llMoreApps)
			activity.startActivity(new Intent(activity, MoreAppsActivity.class));
		else if (id == R.id.llScanQR)
			activity.startActivityForResult(new Intent(activity, CaptureActivity.class), 4);
		else if (id == R.id.llAddFriend)
			activity.startActivity(new Intent(activity, HomeFriendsActivity.class).putExtra("page", 0));
		else if (activity.appList != null) {
			int i = id == R.id.ivIcon1 ? 0 : id == R.id.ivIcon2 ? 1 : 2;
			if (i < activity.appList.size())
				activity.dispatchApp(activity.appList.get(i));
		}
	}
}
