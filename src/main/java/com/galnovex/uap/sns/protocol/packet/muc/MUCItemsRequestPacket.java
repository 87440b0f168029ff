package com.galnovex.uap.sns.protocol.packet.muc;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

/** ITEMS_MUC: the groups of the sender. */
public class MUCItemsRequestPacket extends JumpPacket {
}
