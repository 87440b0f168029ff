package com.galnovex.uap.sns.protocol.packet.roster;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** ITEMS_ROSTER_RESULT: roster entries. */
@Getter
@Setter
public class RosterItemsResultPacket extends JumpPacket {
	private List<RosterItem> items;
}
