// Stand-in for the org.jump IM client library: receives the packets its filter accepts.
package org.jump;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;

public interface PacketListener {
	void processPacket(JumpPacket packet);
}
