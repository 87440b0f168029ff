package com.galnovex.sns.im.util.message;

import android.content.Intent;

import com.galnovex.sns.im.entity.YYMessage;

/** What the app shows in a new-message notification. */
public interface YYMessageNotifyListener {
	int getNotificationIcon();

	int getNotificationIconLevel();

	String getNotificationMessage(YYMessage message);

	String getNotificationTitle(YYMessage message);

	String getNotificationTotal(YYMessage message, int totalUnreads, int totalGroupUnreads);

	Intent getNotificationResponse(YYMessage message);
}
