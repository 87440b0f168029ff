package com.galnovex.uap.sns.protocol.packet;

/** PING, answered with a PING of the same id. */
public class PingPacket extends JumpPacket {
}
