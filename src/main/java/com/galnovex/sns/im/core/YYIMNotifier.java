package com.galnovex.sns.im.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.sns.im.entity.YYUser;
import com.galnovex.sns.im.util.message.YYMessageNotifyListener;

/**
 * The new-message notification: one per chat (preview on), or one for all. The app's
 * YYMessageNotifyListener (YYIMChat) may give its icon, title, text and the Intent a tap opens.
 */
public class YYIMNotifier {
	private static final YYIMNotifier INSTANCE = new YYIMNotifier();
	static final int DEFAULT_ID = 0x1000;
	static final String CHANNEL = "yyim_message";

	public static YYIMNotifier getInstance() {
		return INSTANCE;
	}

	private NotificationManager manager() {
		Context c = YYIMChat.getInstance().getAppContext();
		NotificationManager m = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26 && m.getNotificationChannel(CHANNEL) == null)
			m.createNotificationChannel(new NotificationChannel(CHANNEL, "消息", NotificationManager.IMPORTANCE_DEFAULT));
		return m;
	}

	private void show(int id, String title, String text, YYMessage message) {
		Context c = YYIMChat.getInstance().getAppContext();
		YYMessageNotifyListener l = YYIMChat.getInstance().getMessageNotifyListener();
		int icon = c.getApplicationInfo().icon != 0 ? c.getApplicationInfo().icon : android.R.drawable.sym_action_chat;
		Intent tap = null;
		if (l != null && message != null) {
			icon = l.getNotificationIcon() != 0 ? l.getNotificationIcon() : icon;
			title = l.getNotificationTitle(message) != null ? l.getNotificationTitle(message) : title;
			tap = l.getNotificationResponse(message);
		}
		Notification.Builder b = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(c, CHANNEL) : new Notification.Builder(c);
		b.setSmallIcon(icon, l != null && message != null ? l.getNotificationIconLevel() : 0).setContentTitle(title).setContentText(text).setAutoCancel(true);
		if (tap != null)
			b.setContentIntent(PendingIntent.getActivity(c, id, tap, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		manager().notify(id, b.build());
	}

	/** A message came: with preview its chat's notification shows its text; muted chats stay quiet. */
	public void notifyChatMsg(YYMessage message) {
		YYIMChatManager chat = YYIMChatManager.getInstance();
		String chatId = message.getChatId();
		if (message.isGroupChat() ? chat.IsChatGroupMsgNoDistub(chatId) : chat.IsChatMsgNoDistub(chatId))
			return;
		if (chat.getYmSettings().isNewmsgPreview()) {
			YYMessageContent content = message.getChatContent();
			YYMessageNotifyListener l = YYIMChat.getInstance().getMessageNotifyListener();
			String text = l != null ? l.getNotificationMessage(message) : null;
			YYUser user = chat.queryUser(chatId);
			show(chatId.hashCode(), user != null && user.getName() != null ? user.getName() : chatId, text != null ? text : content != null && content.getMessage() != null ? content.getMessage() : "[消息]", message);
		} else {
			notifyOnNewMsg(message);
		}
	}

	/** One notification with the unread count. */
	public void notifyOnNewMsg() {
		notifyOnNewMsg(null);
	}

	private void notifyOnNewMsg(YYMessage message) {
		int unread = YYIMChatDBUtil.queryNewMessageCount();
		YYMessageNotifyListener l = YYIMChat.getInstance().getMessageNotifyListener();
		String text = l != null && message != null ? l.getNotificationTotal(message, unread, 0) : null;
		if (unread > 0)
			show(DEFAULT_ID, "新消息", text != null ? text : "您有" + unread + "条未读消息", message);
	}

	public void cancelNotificaton() {
		manager().cancelAll();
	}

	public void cancelDefaultNotification() {
		manager().cancel(DEFAULT_ID);
	}
}
