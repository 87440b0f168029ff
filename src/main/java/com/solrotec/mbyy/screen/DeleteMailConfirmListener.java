package com.solrotec.mbyy.screen;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.solrotec.mbyy.email.MailManager;

/** 确认删除：在服务器上删掉该邮件，把结果 IS_DEL_MAIL_SUCCESS 交回列表 */
class DeleteMailConfirmListener implements DialogInterface.OnClickListener {
	private final MailDetailActivity activity;

	DeleteMailConfirmListener(MailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new Thread() {
			@Override
			public void run() {
				boolean ok;
				try {
					ok = MailManager.getInstance().deleteMail(activity.email.getMessageId());
				} catch (Exception e) {
					e.printStackTrace();
					ok = false;
				}
				final boolean deleted = ok;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.setResult(Activity.RESULT_OK, new Intent().putExtra("IS_DEL_MAIL_SUCCESS", deleted));
						activity.finish();
					}
				});
			}
		}.start();
	}
}
