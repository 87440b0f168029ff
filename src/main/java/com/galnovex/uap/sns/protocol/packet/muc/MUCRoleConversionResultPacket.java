package com.galnovex.uap.sns.protocol.packet.muc;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.MucMemberItem;

import java.util.List;

/** ITEMS_MUC_ROLE_CONVERSION_RESULT: the members whose role changed, from the group. */
public class MUCRoleConversionResultPacket extends JumpPacket {
	private List<MucMemberItem> memberItems;

	public List<MucMemberItem> getMemberItems() {
		return memberItems;
	}

	public void setMemberItems(List<MucMemberItem> memberItems) {
		this.memberItems = memberItems;
	}
}
