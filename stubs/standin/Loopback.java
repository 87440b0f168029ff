// Shared plumbing of the server stand-ins (not the project's code): one JDK HTTP server per port on 127.0.0.1,
// so the app-server and IM-server stand-ins can both serve paths on the same port, and the IM tokens the app
// server issues and the IM server checks.
package standin;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpHandler;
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
	/** Kept in the JVM's properties, so test sandboxes with their own class loaders share the bound ports. */
	@SuppressWarnings("unchecked")
	private static final Map<Integer, HttpServer> SERVERS = (Map<Integer, HttpServer>) System.getProperties().computeIfAbsent("standin.loopback.servers", k -> new ConcurrentHashMap<Integer, HttpServer>());

	private Loopback() {
	}

	/** The HTTP server on 127.0.0.1:port, created and started on first use; add paths with createContext. */
	public static HttpServer http(int port) throws IOException {
		synchronized (SERVERS) {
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

	/** Serves path on port with handler, replacing what a stand-in of another test sandbox left on that path. */
	public static HttpContext serve(int port, String path, HttpHandler handler) throws IOException {
		HttpServer s = http(port);
		try {
			s.removeContext(path);
		} catch (IllegalArgumentException none) {
		}
		return s.createContext(path, handler);
	}
}
