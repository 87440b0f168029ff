package com.galnovex.sns.im.core.manager.pubaccount;

import com.galnovex.sns.im.core.YYIMProviderHandler;
import com.galnovex.sns.im.core.manager.PacketHandler;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.pubaccount.PubaccountItemsResultPacket;

import org.jump.PacketListener;
import org.jump.filter.JumpReplyFilter;

/** Stores the followed public accounts the server sends in answer to loadPubAccouts. */
public class PubAccountHandler extends PacketHandler {
	private final PacketListener listener = new PacketListener() {
		@Override
		public void processPacket(JumpPacket packet) {
			// search results are answers to a request of their own
			if (packet.getClass() == PubaccountItemsResultPacket.class)
				YYIMProviderHandler.getInstance().getPubAccountProvider().onPubAccounts(((PubaccountItemsResultPacket) packet).getItems());
		}
	};

	@Override
	public void monitor() {
		getConnect().addPacketListener(listener, new JumpReplyFilter(PubaccountItemsResultPacket.class));
	}

	@Override
	public void cancelMonitor() {
		getConnect().removePacketListener(listener);
	}
}
