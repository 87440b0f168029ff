package com.galnovex.sns.im.core;

import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.uap.sns.protocol.util.IDMaker;

/** Prompt rows in the recent chats. */
public class YYIMRecentChatManager {
	private static final YYIMRecentChatManager INSTANCE = new YYIMRecentChatManager();

	public static YYIMRecentChatManager getInstance() {
		return INSTANCE;
	}

	/** Leaving a group leaves a prompt (type 1001) that the user left it. */
	public void sendExitGroup(String groupId) {
		YYMessage m = new YYMessage();
		m.setPid(IDMaker.makeId());
		m.setChat_type("groupchat");
		m.setType(1001);
		m.setDate(System.currentTimeMillis());
		m.setStatus(2);
		m.setDirection(YYMessage.DIRECTION_SEND);
		m.setFromId(YYIMSessionManager.getInstance().getUserId());
		m.setToId(groupId);
		m.setOppoId(groupId);
		m.setMessage(YYMessageContent.parseContent(new YYMessageContent("您已退出该群", 1001)));
		YYIMChatDBUtil.insertOrUpdateRecentChat(m);
		YYIMDBNotifier.getInstance().notifyRecentChatChange();
	}
}
