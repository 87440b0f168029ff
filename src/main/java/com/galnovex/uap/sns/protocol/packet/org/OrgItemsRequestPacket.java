package com.galnovex.uap.sns.protocol.packet.org;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

import lombok.Getter;
import lombok.Setter;

/** ITEMS_ORG: the units and users directly under unit id. */
@Getter
@Setter
public class OrgItemsRequestPacket extends JumpPacket {
	private String id;
}
