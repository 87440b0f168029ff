// Stand-in for the org.jump IM client library: one TCP connection to the IM server carrying JUMP frames
// (13-byte Header + fastjson body), with a reader thread, reply collectors and packet/connection listeners.
package org.jump;

import com.galnovex.uap.sns.protocol.packet.AuthPacket;
import com.galnovex.uap.sns.protocol.packet.ClosePacket;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.ResultPacket;
import com.galnovex.uap.sns.protocol.packet.StreamErrorPacket;
import com.galnovex.uap.sns.protocol.parser.CompressStrategy;
import com.galnovex.uap.sns.protocol.parser.PacketCodec;
import com.galnovex.uap.sns.protocol.parser.ParserFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.jump.JUMPException.NotConnectedException;
import org.jump.JUMPException.StreamErrorException;
import org.jump.filter.PacketFilter;
import org.jump.filter.PacketIDFilter;

public class JUMPConnection {
	private static final ThreadFactory DAEMON = new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "JUMP");
			t.setDaemon(true);
			return t;
		}
	};
	private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(DAEMON);

	private final String host;
	private final int port;
	private final PacketCodec codec = ParserFactory.getDefaultDecoder();
	private final AtomicInteger sequence = new AtomicInteger();
	private final Map<PacketListener, PacketFilter> listeners = new LinkedHashMap<PacketListener, PacketFilter>();
	private final List<PacketCollector> collectors = new CopyOnWriteArrayList<PacketCollector>();
	private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();
	// Listeners run one after another off the reader thread, so they may wait for replies themselves.
	private final ThreadPoolExecutor dispatcher = new ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), DAEMON);
	private final Object writeLock = new Object();
	private Socket socket;
	private OutputStream out;
	private volatile boolean connected;
	private volatile boolean authenticated;
	private String user;
	private long packetReplyTimeout = 10000;

	public JUMPConnection(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public synchronized void connect() throws IOException {
		if (connected)
			return;
		final Socket s = new Socket();
		s.connect(new InetSocketAddress(host, port), (int) packetReplyTimeout);
		final InputStream in = new BufferedInputStream(s.getInputStream());
		socket = s;
		out = s.getOutputStream();
		connected = true;
		Thread reader = new Thread("JUMP reader " + host + ":" + port) {
			@Override
			public void run() {
				read(s, in);
			}
		};
		reader.setDaemon(true);
		reader.start();
	}

	private void read(Socket s, InputStream in) {
		try {
			while (true) {
				JumpPacket packet = codec.read(in);
				if (packet instanceof StreamErrorPacket) {
					closeOnError(s, new StreamErrorException(((StreamErrorPacket) packet).getCondition()));
					return;
				}
				if (packet != null)
					deliver(packet);
			}
		} catch (Exception e) {
			closeOnError(s, e);
		}
	}

	private void deliver(final JumpPacket packet) {
		for (PacketCollector c : collectors)
			c.processPacket(packet);
		final List<Map.Entry<PacketListener, PacketFilter>> targets;
		synchronized (listeners) {
			targets = new ArrayList<Map.Entry<PacketListener, PacketFilter>>(listeners.entrySet());
		}
		dispatcher.execute(new Runnable() {
			public void run() {
				for (Map.Entry<PacketListener, PacketFilter> e : targets) {
					try {
						if (e.getValue() == null || e.getValue().accept(packet))
							e.getKey().processPacket(packet);
					} catch (RuntimeException ex) {
						ex.printStackTrace();
					}
				}
			}
		});
	}

	/** Authenticates the connection; the server answers with the full jid, or an error (JUMPException.ErrorException). */
	public void login(String user, String token, String resource) throws JUMPException {
		ResultPacket result = (ResultPacket) createPacketCollectorAndSend(new AuthPacket(user, token, resource)).nextResultOrThrow();
		this.user = result.getJid();
		authenticated = true;
		for (ConnectionListener l : connectionListeners)
			l.authenticated(this);
	}

	public void disconnect() {
		synchronized (this) {
			if (!connected)
				return;
			connected = false;
			try {
				write(codec.encode(new ClosePacket(), CompressStrategy.none, sequence.incrementAndGet()));
			} catch (IOException e) {
				// closing anyway
			}
			shutdown();
		}
		for (ConnectionListener l : connectionListeners)
			l.connectionClosed();
	}

	private void closeOnError(Socket s, Exception e) {
		synchronized (this) {
			if (socket != s || !connected)
				return;
			shutdown();
		}
		for (ConnectionListener l : connectionListeners)
			l.connectionClosedOnError(e);
	}

	private void shutdown() {
		connected = false;
		authenticated = false;
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isAuthenticated() {
		return authenticated;
	}

	/** The full jid the server bound at login. */
	public String getUser() {
		return user;
	}

	public void sendPacket(JumpPacket packet) throws NotConnectedException {
		if (!connected)
			throw new NotConnectedException();
		byte[] frame = codec.encode(packet, CompressStrategy.none, sequence.incrementAndGet());
		Socket s = socket;
		try {
			write(frame);
		} catch (IOException e) {
			closeOnError(s, e);
			throw new NotConnectedException();
		}
	}

	private void write(byte[] frame) throws IOException {
		synchronized (writeLock) {
			out.write(frame);
			out.flush();
		}
	}

	public PacketCollector createPacketCollector(PacketFilter filter) {
		PacketCollector collector = new PacketCollector(this, filter);
		collectors.add(collector);
		return collector;
	}

	/** Sends the packet and collects the replies, which carry its id. */
	public PacketCollector createPacketCollectorAndSend(JumpPacket packet) throws NotConnectedException {
		PacketCollector collector = createPacketCollector(new PacketIDFilter(packet.getId()));
		try {
			sendPacket(packet);
		} catch (NotConnectedException e) {
			collector.cancel();
			throw e;
		}
		return collector;
	}

	void removePacketCollector(PacketCollector collector) {
		collectors.remove(collector);
	}

	public void addPacketListener(PacketListener listener, PacketFilter filter) {
		synchronized (listeners) {
			listeners.put(listener, filter);
		}
	}

	public void removePacketListener(PacketListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	public void addConnectionListener(ConnectionListener listener) {
		if (!connectionListeners.contains(listener))
			connectionListeners.add(listener);
	}

	public void removeConnectionListener(ConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	public ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
		return SCHEDULER.schedule(task, delay, unit);
	}

	public long getPacketReplyTimeout() {
		return packetReplyTimeout;
	}

	public void setPacketReplyTimeout(long timeout) {
		packetReplyTimeout = timeout;
	}
}
