package com.galnovex.sns.im.core.manager.muc;

import com.galnovex.sns.im.core.YYIMProviderHandler;
import com.galnovex.sns.im.core.manager.PacketHandler;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCNotifyPacket;

import org.jump.PacketListener;
import org.jump.filter.JumpReplyFilter;

/** Keeps the stored groups as the server tells of changes (created, members in or out, renamed). */
public class ChatGroupHandler extends PacketHandler {
	private final PacketListener listener = new PacketListener() {
		@Override
		public void processPacket(JumpPacket packet) {
			YYIMProviderHandler.getInstance().getChatGroupProvider().onGroupChanged((MUCNotifyPacket) packet);
		}
	};

	@Override
	public void monitor() {
		getConnect().addPacketListener(listener, new JumpReplyFilter(MUCNotifyPacket.class));
	}

	@Override
	public void cancelMonitor() {
		getConnect().removePacketListener(listener);
	}
}
