package com.galnovex.sns.im.core;

import com.galnovex.uap.sns.protocol.packet.message.MessageReceiptsPacket;

/** The read receipt: a MESSAGE_RECEIPTS of type "readed" that carries, as its id, the id of the message read. */
class Message extends MessageReceiptsPacket {
	Message() {
		setType("readed");
	}

	void setPacketID(String id) {
		setId(id);
	}

	void addExtension(DeliveryReceipt.Extra extra) {
		setId(extra.getId());
	}
}
