package com.galnovex.uap.sns.protocol.packet;

/** CLOSE: the sender ends the stream. */
public class ClosePacket extends JumpPacket {
}
