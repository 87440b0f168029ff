package com.galnovex.uap.sns.protocol.packet.muc;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** MUC_CREATE_REQUEST: a new group of this name with the creator and the members (user jids). */
@Getter
@Setter
public class MUCCreatePacket extends JumpPacket {
	private String name;
	private List<String> members;
}
