package com.galnovex.uap.sns.protocol.packet.muc;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** MUC_INVITE_REQUEST: adds the members (user jids) to the group the packet goes to. */
@Getter
@Setter
public class MUCInvitePacket extends JumpPacket {
	private List<String> members;
}
