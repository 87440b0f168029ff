package com.galnovex.sns.im;

import static org.junit.Assert.*;

import com.galnovex.sns.im.core.YYIMChatDBUtil;
import com.galnovex.sns.im.entity.YYChatGroupMember;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.uap.sns.protocol.packet.ErrorPacket;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket.ContentType;
import com.galnovex.uap.sns.protocol.packet.message.MUCMessagePacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCNotifyPacket;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** A group made, chatted in, renamed and a member removed, through YYIMChatManager. */
public class ImGroupTest extends ImSession {
	@Test
	public void groupChat() throws Exception {
		Result made = new Result();
		chat.createChatGroupAndInvite("项目组", Arrays.asList("bob"), made);
		Object[] r = made.result();
		assertEquals("ok", r[0]);
		final String group = (String) r[1];
		MUCNotifyPacket invited = bobGets(MUCNotifyPacket.class);
		assertEquals("项目组", invited.getName());
		assertEquals(1, chat.getChatGroups().size());
		List<YYChatGroupMember> members = chat.getChatGroupMemberByid(group);
		assertEquals(2, members.size());

		chat.sendTextMessage(group, "大家好", "groupchat");
		MUCMessagePacket got = bobGets(MUCMessagePacket.class);
		assertTrue(got.getContent().contains("大家好"));
		assertTrue(got.getFrom().endsWith("/alice.udn.example"));
		bob.sendPacket(new MUCMessagePacket(invited.getFrom(), ContentType.TEXT, "{\"message\":\"收到\"}"));
		await(() -> {
			List<YYMessage> list = YYIMChatDBUtil.queryMessages(group);
			return list.size() == 2 && "bob".equals(list.get(1).getOppoId()) && list.get(1).getDirection() == 0;
		});
		// a group message written while Alice is away is pulled at login as the group's, not as a one-to-one chat
		whileAliceIsAway(() -> {
			bob.sendPacket(new MUCMessagePacket(invited.getFrom(), ContentType.TEXT, "{\"message\":\"离线群消息\"}"));
			return null;
		});
		await(() -> YYIMChatDBUtil.queryMessages(group).size() == 3 && "离线群消息".equals(YYIMChatDBUtil.queryMessages(group).get(2).getChatContent().getMessage()));

		chat.renameChatGroup(group, "新项目组", null);
		await(() -> "新项目组".equals(chat.getChatGroupById(group).getName()));
		assertEquals("新项目组", bobGets(MUCNotifyPacket.class).getName());

		Result kicked = new Result();
		chat.kickMember(group, "bob", kicked);
		assertEquals("ok", kicked.result()[0]);
		assertEquals(1, chat.getChatGroupMemberByid(group).size());
		assertFalse(bobGets(MUCNotifyPacket.class).getMembers().contains(BOB));
		bob.sendPacket(new MUCMessagePacket(invited.getFrom(), ContentType.TEXT, "{}"));
		assertEquals(403, bobGets(ErrorPacket.class).getCode());
	}
}
