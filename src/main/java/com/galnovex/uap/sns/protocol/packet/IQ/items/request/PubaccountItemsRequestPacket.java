package com.galnovex.uap.sns.protocol.packet.IQ.items.request;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

/** ITEMS_PUBACCOUNT: asks for the public accounts. */
public class PubaccountItemsRequestPacket extends JumpPacket {
}
