package com.solrotec.mbyy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solrotec.mbyy.util.image.ImageLoadListener;
import com.solrotec.mbyy.util.image.ImageLoader2;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageLoader2Test {

	/** First load downloads in the background and reports the cached file on the main thread; the next load returns it at once without a request; a 404 reports null. */
	@Test
	public void downloadsOnceThenServesFromCache() throws Exception {
		final AtomicInteger hits = new AtomicInteger();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			hits.incrementAndGet();
			byte[] body = "PNGDATA".getBytes();
			boolean ok = ex.getRequestURI().getPath().endsWith("a.png");
			ex.sendResponseHeaders(ok ? 200 : 404, ok ? body.length : -1);
			if (ok) {
				ex.getResponseBody().write(body);
			}
			ex.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			final String[] got = new String[2];
			ImageLoadListener l = (url, path) -> {
				got[0] = url;
				got[1] = path == null ? "null" : path;
			};
			ImageLoader2 loader = new ImageLoader2();
			assertNull(loader.loadImage(base + "/a.png", l));
			await(got);
			assertEquals(base + "/a.png", got[0]);
			assertEquals("PNGDATA", new String(Files.readAllBytes(new File(got[1]).toPath())));
			assertEquals(got[1], loader.load(base + "/a.png", l));
			assertEquals(1, hits.get());
			got[1] = null;
			loader.downloadFile(base + "/missing.png", l);
			await(got);
			assertEquals("null", got[1]);
		} finally {
			server.stop(0);
		}
	}

	/** Two loads of one address on their way at once (a list redrawn before its download ends) both report the whole file. */
	@Test
	public void loadsOfOneAddressAtOnceBothGetTheFile() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setExecutor(Executors.newFixedThreadPool(2));
		server.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 7);
			ex.getResponseBody().flush();
			try {
				Thread.sleep(300); // both loads are now writing
			} catch (InterruptedException e) {
			}
			ex.getResponseBody().write("PNGDATA".getBytes());
			ex.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/b.png";
			final String[] first = new String[2], second = new String[2];
			ImageLoader2 loader = new ImageLoader2();
			loader.loadImage(url, (u, path) -> first[1] = String.valueOf(path));
			loader.loadImage(url, (u, path) -> second[1] = String.valueOf(path));
			await(first);
			await(second);
			assertEquals(first[1], second[1]);
			assertEquals("PNGDATA", new String(Files.readAllBytes(new File(second[1]).toPath())));
		} finally {
			server.stop(0);
		}
	}

	private static void await(String[] got) throws InterruptedException {
		for (int i = 0; i < 200 && got[1] == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(got[1]);
	}
}
