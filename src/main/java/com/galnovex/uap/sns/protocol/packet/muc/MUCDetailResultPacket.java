package com.galnovex.uap.sns.protocol.packet.muc;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** MUC_DETAIL_RESULT: a group (from = its jid) after a request: name, owner and member jids. */
@Getter
@Setter
public class MUCDetailResultPacket extends JumpPacket {
	private String name;
	private String owner;
	private List<String> members;
}
