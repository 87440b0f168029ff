// Stand-in for the org.jump IM client library: collects the packets its filter accepts, e.g. the reply to a request.
package org.jump;

import com.galnovex.uap.sns.protocol.packet.ErrorPacket;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jump.JUMPException.ErrorException;
import org.jump.JUMPException.NoResponseException;
import org.jump.filter.PacketFilter;

public class PacketCollector {
	private final JUMPConnection connection;
	private final PacketFilter filter;
	private final LinkedBlockingQueue<JumpPacket> results = new LinkedBlockingQueue<JumpPacket>();

	PacketCollector(JUMPConnection connection, PacketFilter filter) {
		this.connection = connection;
		this.filter = filter;
	}

	void processPacket(JumpPacket packet) {
		if (filter.accept(packet))
			results.offer(packet);
	}

	/** The next packet, waiting at most timeout ms; null when none came. */
	public JumpPacket nextResult(long timeout) {
		try {
			return results.poll(timeout, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		}
	}

	/** Waits the connection's reply timeout for the reply, then stops collecting; an ERROR reply is thrown. */
	public JumpPacket nextResultOrThrow() throws JUMPException {
		return nextResultOrThrow(connection.getPacketReplyTimeout());
	}

	public JumpPacket nextResultOrThrow(long timeout) throws JUMPException {
		JumpPacket packet = nextResult(timeout);
		cancel();
		if (packet == null)
			throw new NoResponseException();
		if (packet instanceof ErrorPacket)
			throw new ErrorException(((ErrorPacket) packet).getCode(), ((ErrorPacket) packet).getMessage());
		return packet;
	}

	public void cancel() {
		connection.removePacketCollector(this);
	}
}
