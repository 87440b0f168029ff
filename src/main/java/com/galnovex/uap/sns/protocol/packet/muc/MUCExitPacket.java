package com.galnovex.uap.sns.protocol.packet.muc;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

/** MUC_EXIT_REQUEST: the sender leaves the group the packet goes to. */
public class MUCExitPacket extends JumpPacket {
}
