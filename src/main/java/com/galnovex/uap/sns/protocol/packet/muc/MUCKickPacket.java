package com.galnovex.uap.sns.protocol.packet.muc;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

import lombok.Getter;
import lombok.Setter;

/** MUC_KICKMEMBER_REQUEST: the owner removes the member (user jid) from the group. */
@Getter
@Setter
public class MUCKickPacket extends JumpPacket {
	private String member;
}
