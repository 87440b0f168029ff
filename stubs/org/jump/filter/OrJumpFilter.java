// Stand-in for the org.jump IM client library: accepts what either filter accepts.
package org.jump.filter;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

public class OrJumpFilter implements PacketFilter {
	private final PacketFilter left;
	private final PacketFilter right;

	public OrJumpFilter(PacketFilter left, PacketFilter right) {
		this.left = left;
		this.right = right;
	}

	public boolean accept(JumpPacket packet) {
		return left.accept(packet) || right.accept(packet);
	}
}
