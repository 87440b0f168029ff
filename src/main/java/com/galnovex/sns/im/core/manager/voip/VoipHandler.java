package com.galnovex.sns.im.core.manager.voip;

import android.content.Context;
import android.content.Intent;

import com.galnovex.sns.im.core.YYIMChat;
import com.galnovex.sns.im.core.manager.PacketHandler;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.sip.SIPInvitePacket;
import com.galnovex.uap.sns.protocol.packet.sip.SIPResponsePacket;

import org.jump.PacketListener;
import org.jump.filter.JumpReplyFilter;
import org.jump.filter.OrJumpFilter;

/** Tells the call screens of a call invitation (ACTION_INVITE) or a call answer with its server (ACTION_RESPONSE). */
public class VoipHandler extends PacketHandler {
	public static final String ACTION_INVITE = "com.galnovex.sns.im.voip.INVITE", ACTION_RESPONSE = "com.galnovex.sns.im.voip.RESPONSE";

	private final PacketListener listener = new PacketListener() {
		@Override
		public void processPacket(JumpPacket packet) {
			Context c = YYIMChat.getInstance().getAppContext();
			Intent intent = new Intent(packet instanceof SIPInvitePacket ? ACTION_INVITE : ACTION_RESPONSE);
			intent.setPackage(c.getPackageName());
			intent.putExtra("from", JUMPHelper.getBareId(packet.getFrom()));
			if (packet instanceof SIPInvitePacket)
				intent.putExtra("type", ((SIPInvitePacket) packet).getType());
			else if (((SIPResponsePacket) packet).getServer() != null)
				intent.putExtra("server", com.alibaba.fastjson.JSON.toJSONString(((SIPResponsePacket) packet).getServer()));
			c.sendBroadcast(intent);
		}
	};

	@Override
	public void monitor() {
		getConnect().addPacketListener(listener, new OrJumpFilter(new JumpReplyFilter(SIPInvitePacket.class), new JumpReplyFilter(SIPResponsePacket.class)));
	}

	@Override
	public void cancelMonitor() {
		getConnect().removePacketListener(listener);
	}
}
