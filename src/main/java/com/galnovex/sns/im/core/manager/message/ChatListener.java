package com.galnovex.sns.im.core.manager.message;

import com.galnovex.sns.im.core.YYIMDBNotifier;
import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket;

import org.jump.PacketListener;

/** Stores each message as it comes (single, group, public account, carbon) and tells the screens. */
class ChatListener implements PacketListener {
	@Override
	public void processPacket(JumpPacket packet) {
		try {
			MessageHandler.getInstance().processMessage((AbstractMessagePacket) packet, true);
			YYIMDBNotifier.getInstance().notifyRecentChatChange();
		} catch (RuntimeException e) {
			YYIMLogger.d(MessageHandler.TAG, e);
		}
	}
}
