package com.solrotec.mbyy.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** 聊天后台服务（目前不做事，也不可绑定） */
public class ChatService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
