package com.galnovex.uap.sns.protocol.packet.org;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** ITEMS_ORG_RESULT: the nodes under the unit asked for. */
@Getter
@Setter
public class OrgItemsResultPacket extends JumpPacket {
	private List<OrgItem> items;
}
