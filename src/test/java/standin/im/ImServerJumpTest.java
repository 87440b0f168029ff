package standin.im;

import static org.junit.Assert.*;

import com.galnovex.uap.sns.protocol.packet.Header;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.PingPacket;
import com.galnovex.uap.sns.protocol.packet.attachment.UploadAttachPacket;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket.ContentType;
import com.galnovex.uap.sns.protocol.packet.message.MUCMessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MessageNotifyPacket;
import com.galnovex.uap.sns.protocol.packet.message.MessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MessageReceiptsPacket;
import com.galnovex.uap.sns.protocol.parser.CompressStrategy;
import com.galnovex.uap.sns.protocol.parser.PacketCodec;
import com.galnovex.uap.sns.protocol.parser.ParserFactory;
import com.galnovex.uap.sns.protocol.parser.rest.entity.PacketList;
import com.galnovex.uap.sns.protocol.parser.serialize.DefaultSerializer;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jump.ConnectionListener;
import org.jump.DeliveryReceiptManager;
import org.jump.JUMPConnection;
import org.jump.JUMPException;
import org.jump.filter.JumpReplyFilter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Loopback;

/** Runs in the Robolectric sandbox like the SDK tests, so all share one HTTP server on port 9999 (Loopback's). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImServerJumpTest {
	static final String HOST = "s1.chat.example", RES = "android-v2.3", ALICE = "alice.app.etp@s1.chat.example", BOB = "bob.app.etp@s1.chat.example";
	static final String HTTP = "http://im.example:9999/sysadmin/rest/";
	private ImServer server;
	private final List<JUMPConnection> connections = new ArrayList<>();

	@Before
	public void start() throws Exception {
		server = ImServer.start(5222);
		Loopback.IM_TOKENS.put("ta", "alice");
		Loopback.IM_TOKENS.put("tb", "bob");
	}

	@After
	public void stop() throws Exception {
		for (JUMPConnection c : connections)
			c.disconnect();
		server.close();
	}

	private JUMPConnection connect() throws Exception {
		JUMPConnection c = new JUMPConnection(HOST, 5222);
		c.connect();
		connections.add(c);
		return c;
	}

	private static BlockingQueue<JumpPacket> listen(JUMPConnection c, Class<? extends JumpPacket> type) {
		BlockingQueue<JumpPacket> q = new LinkedBlockingQueue<>();
		c.addPacketListener(q::add, new JumpReplyFilter(type));
		return q;
	}

	private static String http(String method, String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestMethod(method);
		return c.getResponseCode() == 200 ? new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8) : "" + c.getResponseCode();
	}

	@Test
	public void textBothWaysWithDeliveryReceipt() throws Exception {
		JUMPConnection a = connect(), b = connect();
		BlockingQueue<JumpPacket> inA = listen(a, MessagePacket.class), inB = listen(b, MessagePacket.class);
		BlockingQueue<String> receipts = new LinkedBlockingQueue<>();
		DeliveryReceiptManager.getInstanceFor(a).addReceiptReceivedListener((from, to, pid) -> receipts.add(pid + " " + from));
		a.login(ALICE, "ta", RES);
		b.login(BOB, "tb", RES);
		assertEquals(ALICE + "/" + RES, a.getUser());

		MessagePacket m = new MessagePacket(ALICE, BOB, ContentType.TEXT, "{\"message\":\"你好\"}", true);
		a.sendPacket(m);
		MessagePacket got = (MessagePacket) inB.poll(5, TimeUnit.SECONDS);
		assertEquals(m.getId(), got.getId());
		assertEquals(a.getUser(), got.getFrom());
		assertEquals("{\"message\":\"你好\"}", got.getContent());
		assertTrue(got.isReceipts() && got.getDateline() > 0);
		// a read receipt is not a delivery receipt: only the second one reaches the listener
		b.sendPacket(new MessageReceiptsPacket("other", "", got.getFrom(), "readed"));
		b.sendPacket(new MessageReceiptsPacket(got.getId(), "", got.getFrom(), null));
		assertEquals(m.getId() + " " + b.getUser(), receipts.poll(5, TimeUnit.SECONDS));

		b.sendPacket(new MessagePacket(BOB, ALICE, ContentType.TEXT, "{\"message\":\"hi\"}", true));
		assertEquals("{\"message\":\"hi\"}", ((MessagePacket) inA.poll(5, TimeUnit.SECONDS)).getContent());
	}

	@Test
	public void offlineMessageIsNotifiedOnLoginAndPulled() throws Exception {
		JUMPConnection a = connect();
		a.login(ALICE, "ta", RES);
		MessagePacket m = new MessagePacket(ALICE, BOB, ContentType.TEXT, "{\"message\":\"离线\"}", true);
		a.sendPacket(m);
		a.createPacketCollectorAndSend(new PingPacket()).nextResultOrThrow();

		JUMPConnection b = connect();
		BlockingQueue<JumpPacket> notify = listen(b, MessageNotifyPacket.class);
		b.login(BOB, "tb", RES);
		assertNotNull(notify.poll(5, TimeUnit.SECONDS));
		String url = HTTP + "version/etp/app/bob?version=0&resource=android-v2.3&start=0&size=100&token=";
		assertEquals("401", http("GET", url + "ta"));
		PacketList list = ParserFactory.getDefaultDecoder().decode(http("GET", url + "tb"));
		assertEquals(1, list.getCount());
		MessagePacket got = (MessagePacket) list.getPackets().get(0);
		assertEquals(m.getId(), got.getId());
		assertEquals(a.getUser(), got.getFrom());
		assertEquals("{\"message\":\"离线\"}", got.getContent());

		// once acknowledged, the next login has nothing waiting
		assertEquals("{}", http("PUT", HTTP + "version/etp/app/bob/ack?token=tb&oldversion=0&version=" + list.getVersion()));
		b.disconnect();
		JUMPConnection b2 = connect();
		BlockingQueue<JumpPacket> notify2 = listen(b2, MessageNotifyPacket.class);
		b2.login(BOB, "tb", RES);
		assertNull(notify2.poll(500, TimeUnit.MILLISECONDS));
	}

	@Test
	public void loginRules() throws Exception {
		JUMPConnection wrong = connect();
		try {
			wrong.login(BOB, "ta", RES);
			fail();
		} catch (JUMPException.ErrorException e) {
			assertEquals(4003, e.getCode());
		}
		assertFalse(wrong.isAuthenticated());
		// the same jid logging in again ends the older stream with "conflict"
		JUMPConnection first = connect();
		BlockingQueue<Exception> closed = new LinkedBlockingQueue<>();
		first.addConnectionListener(new ConnectionListener() {
			public void authenticated(JUMPConnection c) {
			}

			public void connectionClosed() {
			}

			public void connectionClosedOnError(Exception e) {
				closed.add(e);
			}
		});
		first.login(BOB, "tb", RES);
		connect().login(BOB, "tb", RES);
		assertEquals("conflict", ((JUMPException.StreamErrorException) closed.poll(5, TimeUnit.SECONDS)).getCondition());
		assertFalse(first.isConnected());
	}

	@Test
	public void fileUploadAndRangedDownload() throws Exception {
		HttpURLConnection up = (HttpURLConnection) new URL(HTTP + "resource/etp/app/upload?token=ta&name=a.txt&mediaType=2").openConnection();
		up.setDoOutput(true);
		up.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
		try (OutputStream o = up.getOutputStream()) {
			o.write("--XyZ\r\nContent-Disposition: form-data; name=\"file1\"; filename=\"a.txt\"\r\n\r\n0123456789\r\n--XyZ--\r\n".getBytes(StandardCharsets.ISO_8859_1));
		}
		String attachId = com.alibaba.fastjson.JSON.parseObject(new String(up.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getString("attachId");
		HttpURLConnection down = (HttpURLConnection) new URL(HTTP + "resource/etp/app/download/" + attachId + "?token=tb&mediaType=1").openConnection();
		down.setRequestProperty("Range", "bytes=4-");
		assertEquals(206, down.getResponseCode());
		assertEquals("456789", new String(down.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1));
		assertEquals("401", http("GET", HTTP + "resource/etp/app/download/" + attachId + "?token=nope"));
	}

	@Test
	public void headerSerializerAndZipRoundTrip() throws Exception {
		PacketCodec codec = ParserFactory.getDefaultDecoder();
		MessagePacket m = new MessagePacket("a@x/r", "b@x", ContentType.IMAGE, "{\"message\":\"图片\"}", true);
		byte[] plain = codec.encode(m, CompressStrategy.none, 7), zipped = codec.encode(m, CompressStrategy.zip, 7);
		assertEquals(0, plain[0]);
		assertEquals((byte) 0x80, zipped[0]);
		assertArrayEquals(new byte[] { 0x10, 0x10 }, Header.getOpcodeBytesFromPacket(zipped));
		assertEquals(plain.length - Header.HEADER_SIZE, Header.getPacketSize(plain));
		assertArrayEquals(Header.JUMP_VERSION, Header.getVersion(plain));
		assertArrayEquals(new byte[] { 0, 0, 0, 7 }, Header.getSequenceId(plain));
		assertArrayEquals(new DefaultSerializer().serialize(m), Header.getBodyBytes(plain));
		for (byte[] frame : new byte[][] { plain, zipped }) {
			MessagePacket d = (MessagePacket) codec.read(new ByteArrayInputStream(frame));
			assertEquals(m.getId(), d.getId());
			assertEquals("a@x/r", d.getFrom());
			assertEquals(ContentType.IMAGE, d.getContentType());
			assertEquals("{\"message\":\"图片\"}", d.getContent());
			assertTrue(d.isReceipts());
		}
		byte[] bad = plain.clone();
		bad[0] = 0x01;
		assertFalse(Header.isJumpHeader(bad));
		// a subclass goes out under its parent's opcode and comes back as itself
		assertTrue(codec.read(new ByteArrayInputStream(codec.encode(new UploadAttachPacket(), CompressStrategy.none, 1))) instanceof UploadAttachPacket);
		// offline lists: packets are told apart by type, content types by name or number
		PacketList list = codec.decode("{\"count\":2,\"start\":0,\"size\":100,\"version\":9,\"packets\":[{\"type\":\"groupchat\",\"contentType\":\"TEXT\"},{\"type\":\"chat\",\"contentType\":\"FILE\"}]}");
		assertTrue(list.getPackets().get(0) instanceof MUCMessagePacket);
		assertEquals(ContentType.FILE, ((MessagePacket) list.getPackets().get(1)).getContentType());
		assertEquals(ContentType.AUDIO, ContentType.valueOf(64));
	}
}
