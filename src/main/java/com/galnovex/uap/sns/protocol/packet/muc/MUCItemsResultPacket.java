package com.galnovex.uap.sns.protocol.packet.muc;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** ITEMS_MUC_RESULT: groups. */
@Getter
@Setter
public class MUCItemsResultPacket extends JumpPacket {
	private List<MUCDetailResultPacket> items;
}
