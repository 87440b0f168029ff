package com.galnovex.uap.sns.protocol.packet.muc;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

import lombok.Getter;
import lombok.Setter;

/** SEARCH_MUC: groups whose name contains the keyword. */
@Getter
@Setter
public class MUCSearchPacket extends JumpPacket {
	private String keyword;
}
