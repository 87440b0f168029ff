package com.galnovex.sns.im;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChat;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.core.YYIMProviderHandler;
import com.galnovex.sns.im.db.MessageDBTable;
import com.galnovex.sns.im.entity.YYUser;
import com.galnovex.sns.im.provider.ITokenProvider;
import com.galnovex.sns.im.provider.YYIMProvider;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.vcard.VCardPacket;
import com.solrotec.mbyy.im.activity.ChatActivity;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jump.JUMPConnection;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.junit.runner.RunWith;

import standin.Loopback;
import standin.im.ImServer;

/**
 * Alice logs in through YYIMChatManager against the IM stand-in; the other party, Bob, is a raw org.jump
 * connection (the SDK is made of singletons, so one JVM holds one SDK client).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public abstract class ImSession {
	protected static final String BOB = "bob.udn.example@127.0.0.1";
	protected ImServer server;
	protected JUMPConnection bob;
	protected final BlockingQueue<JumpPacket> bobIn = new LinkedBlockingQueue<JumpPacket>();
	protected final YYIMChatManager chat = YYIMChatManager.getInstance();
	protected Context app;

	/** Records what a callback was told; result() waits for it. */
	public static class Result implements YYIMCallBack {
		final BlockingQueue<Object[]> done = new LinkedBlockingQueue<Object[]>();

		public void onSuccess(Object o) {
			done.add(new Object[] { "ok", o });
		}

		public void onError(int code, String message) {
			done.add(new Object[] { code, message });
		}

		public void onProgress(int progress, String status) {
		}

		public Object[] result() throws InterruptedException {
			Object[] r = done.poll(10, TimeUnit.SECONDS);
			assertNotNull("no answer", r);
			return r;
		}
	}

	@Before
	public void login() throws Exception {
		app = RuntimeEnvironment.getApplication();
		YYIMChat.getInstance().init(app);
		Robolectric.setupContentProvider(YYIMProvider.class, MessageDBTable.AUTHORITY);
		server = ImServer.start(0);
		YYIMPreferenceConfig prefs = YYIMPreferenceConfig.getInstance();
		prefs.setString("IM_SERVER", "127.0.0.1");
		prefs.setString("IM_SERVER_PORT", String.valueOf(server.getPort()));
		prefs.setString("FILE_SERVER", "http://im.example:9999/sysadmin/rest/resource");
		prefs.setString("MESSAGE_VERSION_SERVER", "http://im.example:9999/sysadmin/rest/version");
		YYIMChat.getInstance().setTokenProvider(tokensFor("alice"));
		Result login = new Result();
		chat.login("alice", login);
		assertEquals("ok", login.result()[0]);
		assertTrue(chat.isConnected());
		// neither is a seeded account, so each keeps a card on the server as a seeded one has
		YYUser alice = new YYUser();
		alice.setName("Alice");
		Result kept = new Result();
		YYIMProviderHandler.getInstance().getUserProvider().updateUser(alice, kept);
		assertEquals("ok", kept.result()[0]);
		Loopback.IM_TOKENS.put("tok-bob", "bob");
		bob = new JUMPConnection("127.0.0.1", server.getPort());
		bob.connect();
		bob.addPacketListener(bobIn::add, null);
		bob.login(BOB, "tok-bob", "pc");
		VCardPacket card = new VCardPacket();
		card.setNickname("Bob");
		bob.sendPacket(card);
		bobGets(VCardPacket.class);
	}

	@After
	public void logout() throws Exception {
		chat.logout();
		bob.disconnect();
		server.close();
	}

	/** The app server's part: each token it hands out is one the IM server accepts for uid. */
	public static ITokenProvider tokensFor(final String uid) {
		return new ITokenProvider() {
			public String getToken() {
				return null;
			}

			public String getExpiration() {
				return null;
			}

			public void getToken(YYIMCallBack back) {
				String token = "tok-" + uid + "-" + System.nanoTime();
				Loopback.IM_TOKENS.put(token, uid);
				back.onSuccess(token);
			}
		};
	}

	/** Waits (running the main looper) until the condition holds. */
	protected static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call()))
				return;
			Thread.sleep(50);
		}
		fail("condition not met");
	}

	/** The app's chat screen on Alice's one-to-one chat with Bob. */
	protected ChatActivity chatWithBob() {
		Intent i = new Intent(app, ChatActivity.class).putExtra("EXTRA_CHAT_GROUP_ID", "bob").putExtra("EXTRA_CHAT_GROUP_TYPE", "chat");
		return Robolectric.buildActivity(ChatActivity.class, i).setup().get();
	}

	/** Alice logs out, Bob writes (kept by the server as offline), and Alice logs back in. */
	protected void whileAliceIsAway(Callable<?> bobWrites) throws Exception {
		chat.logout();
		// the server ends Alice's session on its own thread: Bob writes once it has, so his message is an offline one
		List<?> sessions = (List<?>) ReflectionHelpers.getField(server, "sessions");
		await(() -> sessions.stream().noneMatch(x -> "alice".equals(ReflectionHelpers.getField(x, "uid"))));
		bobWrites.call();
		// and Alice logs in only once the server has kept it for her, else it reaches her live
		Object box = ReflectionHelpers.callInstanceMethod(server, "box", ReflectionHelpers.ClassParameter.from(String.class, "alice"));
		await(() -> (Long) ReflectionHelpers.getField(box, "offlineUpTo") > 0);
		Result login = new Result();
		chat.login("alice", login);
		assertEquals("ok", login.result()[0]);
	}

	/** The next packet of this type Bob receives. */
	@SuppressWarnings("unchecked")
	protected <T extends JumpPacket> T bobGets(Class<T> type) throws InterruptedException {
		for (JumpPacket p; (p = bobIn.poll(10, TimeUnit.SECONDS)) != null; )
			if (type.isInstance(p))
				return (T) p;
		throw new AssertionError("Bob got no " + type.getSimpleName());
	}
}
