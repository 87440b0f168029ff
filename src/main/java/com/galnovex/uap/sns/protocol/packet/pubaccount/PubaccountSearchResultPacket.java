package com.galnovex.uap.sns.protocol.packet.pubaccount;

/** SEARCH_PUBACCOUNT_RESULT: the accounts found. */
public class PubaccountSearchResultPacket extends PubaccountItemsResultPacket {
}
