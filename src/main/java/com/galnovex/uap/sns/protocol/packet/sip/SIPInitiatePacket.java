package com.galnovex.uap.sns.protocol.packet.sip;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

import java.util.ArrayList;
import java.util.List;

/** SIP_INITIATE: start a call with the invitees; type 1 = chat, 2 = groupchat. */
public class SIPInitiatePacket extends JumpPacket {
	private List<String> invitees = new ArrayList<String>();
	private int type;

	public void addInvitee(String invitee) {
		invitees.add(invitee);
	}

	public List<String> getInvitees() {
		return invitees;
	}

	public void setInvitees(List<String> invitees) {
		this.invitees = invitees;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
