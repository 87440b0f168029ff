package com.galnovex.sns.im.core;

import android.content.Context;
import android.content.Intent;

import com.galnovex.sns.im.entity.YYMessage;

/** Tells the screens about table changes by broadcasts named after the tables' authorities. */
public class YYIMDBNotifier {
	public static final String CHATS_INSERT = YYIMDBHandler.AUTHORITY_PREFIX + "Chats.INSERT";
	public static final String CHATS_UPDATE = YYIMDBHandler.AUTHORITY_PREFIX + "Chats.UPDATE";
	public static final String RECENT_CHAT = YYIMDBHandler.AUTHORITY_PREFIX + "RecentChat";
	public static final String CLOUD_FILE = YYIMDBHandler.AUTHORITY_PREFIX + "CloudFile";
	private static final YYIMDBNotifier INSTANCE = new YYIMDBNotifier();

	public static YYIMDBNotifier getInstance() {
		return INSTANCE;
	}

	private void send(String action, YYMessage message) {
		Context c = YYIMChat.getInstance().getAppContext();
		Intent intent = new Intent(action);
		intent.setPackage(c.getPackageName());
		if (message != null)
			intent.putExtra(message.getChatId(), message);
		c.sendBroadcast(intent);
	}

	/** A new message: the extra under its chat id (the other user or the group) is the message. */
	public void notifyMessageInsert(YYMessage message) {
		send(CHATS_INSERT, message);
	}

	public void notifyMessageUpdate() {
		send(CHATS_UPDATE, null);
	}

	public void notifyMessageStatusChange(YYMessage message) {
		send(CHATS_UPDATE, message);
	}

	public void notifyRecentChatChange() {
		send(RECENT_CHAT, null);
	}

	public void notifyChatContentChange() {
		send(CHATS_UPDATE, null);
		send(RECENT_CHAT, null);
	}

	public void notifyCloudFile() {
		send(CLOUD_FILE, null);
	}
}
