package com.galnovex.uap.sns.protocol.packet.muc;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

import lombok.Getter;
import lombok.Setter;

/** MUC_ROLE_CONVERSION: the owner hands the group to the member (user jid). */
@Getter
@Setter
public class MUCRoleConversionPacket extends JumpPacket {
	private String member;
}
