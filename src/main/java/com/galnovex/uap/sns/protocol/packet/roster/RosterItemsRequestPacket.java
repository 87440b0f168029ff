package com.galnovex.uap.sns.protocol.packet.roster;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

/** ITEMS_ROSTER: the sender's roster. */
public class RosterItemsRequestPacket extends JumpPacket {
}
