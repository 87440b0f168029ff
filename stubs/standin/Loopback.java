// Shared plumbing of the server stand-ins (not the project's code): one JDK HTTP server per port on 127.0.0.1,
// so the app-server and IM-server stand-ins can both serve paths on the same port, and the IM tokens the app
// server issues and the IM server checks.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class Loopback {
	/** IM token -> user id, filled by the app server stand-in (IM_GetUserToken), read by the IM server stand-in. */
	public static final Map<String, String> IM_TOKENS = new ConcurrentHashMap<>();
	private static final Map<Integer, HttpServer> SERVERS = new ConcurrentHashMap<>();

	private Loopback() {
	}

	/** The HTTP server on 127.0.0.1:port, created and started on first use; add paths with createContext. */
	public static synchronized HttpServer http(int port) throws IOException {
		HttpServer s = SERVERS.get(port);
		if (s == null) {
			s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			s.setExecutor(Executors.newCachedThreadPool());
			s.start();
			SERVERS.put(port, s);
		}
		return s;
	}
}
