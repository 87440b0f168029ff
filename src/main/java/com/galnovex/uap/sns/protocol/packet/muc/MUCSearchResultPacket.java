package com.galnovex.uap.sns.protocol.packet.muc;

/** SEARCH_MUC_RESULT: the groups found. */
public class MUCSearchResultPacket extends MUCItemsResultPacket {
}
