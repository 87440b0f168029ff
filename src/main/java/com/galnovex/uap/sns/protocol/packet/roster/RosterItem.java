package com.galnovex.uap.sns.protocol.packet.roster;


import lombok.Getter;
import lombok.Setter;

/** A roster entry: the user's jid and name, subscription both or none. */
@Getter
@Setter
public class RosterItem {
	private String jid;
	private String name;
	private String subscription;
}
