/*
 * Supplies the IM library with what to show in a chat notification and what to open when it is
 * tapped. Icon values are 0 and the title and total text are null. The body is rendered from the
 * message's chat content through IMMessageUtil. The tap target is chosen each time from the chat
 * manager's new-message preview setting.
 */
package com.solrotec.mbyy;

import android.content.Intent;

import com.solrotec.mbyy.im.activity.ChatActivity;
import com.solrotec.mbyy.im.util.IMMessageUtil;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.util.message.YYMessageNotifyListener;

class ChatNotificationListener implements YYMessageNotifyListener {

	final MobileApp app;

	ChatNotificationListener(MobileApp app) {
		this.app = app;
	}

	@Override
	public int getNotificationIcon() {
		return 0;
	}

	@Override
	public int getNotificationIconLevel() {
		return 0;
	}

	@Override
	public String getNotificationMessage(YYMessage message) {
		// The result is cast to String, so any other type returned by genChatContent throws
		// ClassCastException here.
		return (String) IMMessageUtil.genChatContent(app, message.getChatContent(), false);
	}

	@Override
	public String getNotificationTitle(YYMessage message) {
		return null;
	}

	@Override
	public String getNotificationTotal(YYMessage message, int totalUnreads, int totalGroupUnreads) {
		return null;
	}

	@Override
	public Intent getNotificationResponse(YYMessage message) {
		Intent restartIntent = null;
		// With preview on, the tap opens the conversation, using the sender's id and chat type as
		// extras. With preview off, it only brings up the app's launcher entry.
		if (YYIMChatManager.getInstance().getYmSettings().isNewmsgPreview()) {
			restartIntent = new Intent(app, ChatActivity.class);
			restartIntent.putExtra("EXTRA_CHAT_GROUP_ID", message.getFromId());
			restartIntent.putExtra("EXTRA_CHAT_GROUP_TYPE", message.getChat_type());
			// setFlags replaces all flags, and CLEAR_TOP removes activities above an existing
			// ChatActivity in the task instead of stacking another one.
			restartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} else {
			String packageName = app.getPackageName();
			restartIntent = app.getPackageManager().getLaunchIntentForPackage(packageName);
		}
		return restartIntent;
	}
}
