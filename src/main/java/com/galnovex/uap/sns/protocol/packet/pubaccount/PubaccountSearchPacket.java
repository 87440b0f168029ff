package com.galnovex.uap.sns.protocol.packet.pubaccount;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

import lombok.Getter;
import lombok.Setter;

/** SEARCH_PUBACCOUNT: public accounts whose id or name contains the keyword. */
@Getter
@Setter
public class PubaccountSearchPacket extends JumpPacket {
	private String keyword;
}
