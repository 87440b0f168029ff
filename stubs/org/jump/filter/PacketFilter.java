// Stand-in for the org.jump IM client library: selects packets for a listener or collector.
package org.jump.filter;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

public interface PacketFilter {
	boolean accept(JumpPacket packet);
}
