/*
 * Builds two MucMemberItem entries with the same jid but owner and member affiliations. It
 * attaches them to a MUCRoleConversionResultPacket with a sender address and prints the packet as
 * fastjson serializes it to standard output.
 */
package com.galnovex.uap.sns.protocol.packet;

import com.alibaba.fastjson.JSON;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.MucMemberItem;
import com.galnovex.uap.sns.protocol.packet.muc.MUCRoleConversionResultPacket;

import java.util.ArrayList;
import java.util.List;

public class Test {
	
	public static void main(String[] args) {
		
		MucMemberItem item = new MucMemberItem();
		item.setAffiliation(MucMemberItem.Affiliation.owner);
		item.setJid("member01.udn.example");
		// 0l is a long literal zero, passed as the message version at join time.
		item.setMessageVersionWhenJoin(0l);
		
		MucMemberItem item1 = new MucMemberItem();
		item1.setAffiliation(MucMemberItem.Affiliation.member);
		item1.setJid("member01.udn.example");
		item1.setMessageVersionWhenJoin(0l);
		List<MucMemberItem> list = new ArrayList<MucMemberItem>();
		list.add(item);
		list.add(item1);
		
		MUCRoleConversionResultPacket packet = new MUCRoleConversionResultPacket();
		packet.setFrom("70ea2b7.udn.example");
		packet.setMemberItems(list);
		
		// fastjson serializes the packet through its getters, so the printed JSON shows whichever
		// fields those getters expose.
		String json = JSON.toJSONString(packet);
		System.out.println(json);
		
	}
}
