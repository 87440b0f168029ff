package com.galnovex.uap.sns.protocol.packet.message;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

/** 离线消息通知 (MESSAGE_NOTIFY): messages wait on the server, pull them over HTTP. */
public class MessageNotifyPacket extends JumpPacket {
}
