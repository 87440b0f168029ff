package com.galnovex.uap.sns.protocol.packet.muc;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

import lombok.Getter;
import lombok.Setter;

/** MUC_INFOMODIFY_REQUEST: renames the group. */
@Getter
@Setter
public class MUCInfoModifyPacket extends JumpPacket {
	private String name;
}
