package com.solrotec.mbyy.screen;

import android.content.DialogInterface;

/** 取消删除 */
class DeleteMailCancelListener implements DialogInterface.OnClickListener {
	private final MailDetailActivity activity;

	DeleteMailCancelListener(MailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
