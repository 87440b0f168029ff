// Stand-in for the org.jump IM client library: accepts the replies to one packet id.
package org.jump.filter;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

public class PacketIDFilter implements PacketFilter {
	private final String id;

	public PacketIDFilter(String id) {
		this.id = id;
	}

	public boolean accept(JumpPacket packet) {
		return id.equals(packet.getId());
	}
}
