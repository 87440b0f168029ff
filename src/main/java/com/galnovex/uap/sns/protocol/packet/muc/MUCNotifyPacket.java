package com.galnovex.uap.sns.protocol.packet.muc;

/** PRESENCE_MUC_NOTIFY: pushed to the members (and to one removed) when a group changes. */
public class MUCNotifyPacket extends MUCDetailResultPacket {
}
