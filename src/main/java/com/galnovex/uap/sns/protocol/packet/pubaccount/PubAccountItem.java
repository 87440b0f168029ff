package com.galnovex.uap.sns.protocol.packet.pubaccount;


import lombok.Getter;
import lombok.Setter;

/** A public account: jid, name, type (1 subscription account, 2 service account) and whether the user follows it. */
@Getter
@Setter
public class PubAccountItem {
	private String jid;
	private String name;
	private int type;
	private boolean followed;
}
