package com.galnovex.uap.sns.protocol.packet.roster;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** ROSTER_INCREMENTAL_SYNC: entries added (items) or removed (removes, jids), pushed by the server. */
@Getter
@Setter
public class RosterSyncPacket extends RosterItemsResultPacket {
	private List<String> removes;
}
