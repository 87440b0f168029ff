package com.solrotec.mbyy.screen;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.util.DialogUtil2;

/** Long press on a sign record: share it or delete it. */
class SignListLongClickListener implements AdapterView.OnItemLongClickListener {
	final SignListActivity activity;

	SignListLongClickListener(SignListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		DialogUtil2.showListDialog(activity, new String[] { "分享", "删除" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (which == 0)
					activity.shareSign(position);
				else
					activity.deleteSign(position);
			}
		}, activity);
		return true;
	}
}
