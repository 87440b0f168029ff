// Stand-in for the org.jump IM client library: accepts packets of one class (and its subclasses).
package org.jump.filter;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

public class JumpReplyFilter implements PacketFilter {
	private final Class<? extends JumpPacket> type;

	public JumpReplyFilter(Class<? extends JumpPacket> type) {
		this.type = type;
	}

	public boolean accept(JumpPacket packet) {
		return type.isInstance(packet);
	}
}
