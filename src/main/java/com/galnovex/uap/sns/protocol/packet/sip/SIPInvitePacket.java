package com.galnovex.uap.sns.protocol.packet.sip;

/** SIP_INVITE: a call the server passes on to each invitee, from the caller. */
public class SIPInvitePacket extends SIPInitiatePacket {
}
