// Stand-in for the org.jump IM client library: tells listeners of the delivery receipts that come in on a connection.
package org.jump;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.message.MessageReceiptsPacket;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jump.filter.JumpReplyFilter;

public class DeliveryReceiptManager {
	private static final Map<JUMPConnection, DeliveryReceiptManager> INSTANCES = new WeakHashMap<JUMPConnection, DeliveryReceiptManager>();
	private final List<ReceiptReceivedListener> listeners = new CopyOnWriteArrayList<ReceiptReceivedListener>();

	private DeliveryReceiptManager(JUMPConnection connection) {
		connection.addPacketListener(new PacketListener() {
			@Override
			public void processPacket(JumpPacket packet) {
				MessageReceiptsPacket receipt = (MessageReceiptsPacket) packet;
				// Read receipts carry a type; only delivery receipts (no type) are handled here.
				if (receipt.getType() == null) {
					for (ReceiptReceivedListener l : listeners)
						l.onReceiptReceived(receipt.getFrom(), receipt.getTo(), receipt.getId());
				}
			}
		}, new JumpReplyFilter(MessageReceiptsPacket.class));
	}

	public static synchronized DeliveryReceiptManager getInstanceFor(JUMPConnection connection) {
		DeliveryReceiptManager manager = INSTANCES.get(connection);
		if (manager == null) {
			manager = new DeliveryReceiptManager(connection);
			INSTANCES.put(connection, manager);
		}
		return manager;
	}

	public void addReceiptReceivedListener(ReceiptReceivedListener listener) {
		listeners.add(listener);
	}

	public interface ReceiptReceivedListener {
		/** pid is the id of the message that was delivered. */
		void onReceiptReceived(String fromid, String toid, String pid);
	}
}
