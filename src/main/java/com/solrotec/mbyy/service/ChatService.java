package com.solrotec.mbyy.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galnovex.sns.im.core.YYIMChatManager;
import com.solrotec.mbyy.account.UserSession;

/** 聊天后台服务（不可绑定）；聊天界面用它查看、恢复 IM 连接 */
public class ChatService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private boolean connected;

	/** Reads the IM connection's state; isConnected tells it. */
	public void checkConnection() {
		connected = YYIMChatManager.getInstance().isConnected();
	}

	public boolean isConnected() {
		return connected;
	}

	/** Logs the stored user in to IM again. */
	public void reconnect() {
		YYIMChatManager.getInstance().login(UserSession.getInstance().getLoginUid(null), null);
	}
}
