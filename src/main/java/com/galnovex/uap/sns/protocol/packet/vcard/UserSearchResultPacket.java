package com.galnovex.uap.sns.protocol.packet.vcard;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** SEARCH_USER_RESULT: the cards of the page and the total found. */
@Getter
@Setter
public class UserSearchResultPacket extends JumpPacket {
	private int total;
	private List<VCardPacket> items;
}
