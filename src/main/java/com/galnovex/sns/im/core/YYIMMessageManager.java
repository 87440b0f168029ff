package com.galnovex.sns.im.core;

import android.content.ContentValues;
import android.net.Uri;

import com.galnovex.sns.im.db.MessageDBTable;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.message.MessageReceiptsPacket;

import org.jump.PacketListener;
import org.jump.filter.JumpReplyFilter;

/** Sends the queued messages for the send threads, and marks sent messages read when the read receipt comes. */
public class YYIMMessageManager {
	private static final YYIMMessageManager INSTANCE = new YYIMMessageManager();
	private final MessageDispatcher dispatcher = new MessageDispatcher();

	public static YYIMMessageManager getInstance() {
		return INSTANCE;
	}

	public MessageDispatcher getMessageDispatcher() {
		return dispatcher;
	}

	/** Sends the stored message; false when it could not go out (the row is then failed). */
	public boolean send(YYMessage message, YYIMCallBack callBack) {
		String uri = MessageDBTable.getContentURI(message.getId());
		if (!JUMPManager.getInstance().isAuthenticated()) {
			return false;
		}
		YYIMChatManager.getInstance().doSendMessage(Uri.parse(uri), message, callBack);
		YYMessage stored = YYIMChatDBUtil.queryMessageById(message.getId());
		return stored == null || stored.getStatus() != YYMessage.STATUS_FAIL;
	}

	/** A read receipt carries the id of the newest message read: that one and every earlier one sent in the chat become read. */
	final PacketListener readListener = new PacketListener() {
		@Override
		public void processPacket(JumpPacket packet) {
			if (!"readed".equals(((MessageReceiptsPacket) packet).getType()))
				return;
			YYMessage message = YYIMChatDBUtil.getMessageId(packet.getId());
			if (message == null)
				return;
			ContentValues values = new ContentValues();
			values.put("status", YYMessage.STATUS_READED);
			YYIMChatDBUtil.updateMessage(MessageDBTable.CONTENT_URI, values,
					"status !=1 and direction=1 and date<=? and group_chat_id =? and self_id =?",
					new String[] { String.valueOf(message.getDate()), JUMPHelper.getFullId(message.getToId()),
							JUMPHelper.getFullId(YYIMSessionManager.getInstance().getUserId()) });
		}
	};

	void monitor() {
		JUMPManager.getInstance().getConnection().addPacketListener(readListener, new JumpReplyFilter(MessageReceiptsPacket.class));
	}

	public class MessageDispatcher {
		/** The send is complete: the screens hear of the message's new state. */
		public void notifySendChatMsgCompleted(YYMessage message, Object state) {
			YYIMLogger.d("send completed: " + message.getPid());
			YYIMDBNotifier.getInstance().notifyMessageStatusChange(YYIMChatDBUtil.getMessageByPid(message.getPid()));
		}
	}
}
