package com.galnovex.uap.sns.protocol.packet.vcard;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

import lombok.Getter;
import lombok.Setter;

/** SEARCH_USER: users whose id or name contains the keyword, page start (from 1) of size. */
@Getter
@Setter
public class UserSearchPacket extends JumpPacket {
	private String keyword;
	private int start;
	private int size;
}
