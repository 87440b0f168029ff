package com.galnovex.uap.sns.protocol.packet.pubaccount;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** ITEMS_PUBACCOUNT_RESULT: the public accounts. */
@Getter
@Setter
public class PubaccountItemsResultPacket extends JumpPacket {
	private List<PubAccountItem> items;
}
