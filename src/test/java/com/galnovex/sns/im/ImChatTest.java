package com.galnovex.sns.im;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChat;
import com.galnovex.sns.im.core.YYIMChatDBUtil;
import com.galnovex.sns.im.provider.ITokenProvider;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.util.CommonConstants;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket.ContentType;
import com.galnovex.uap.sns.protocol.packet.message.MessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MessageReceiptsPacket;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.jump.JUMPConnection;
import org.junit.Test;

/** One-to-one chat through YYIMChatManager: login, text with delivery and read receipts, image and file both ways, conflict. */
public class ImChatTest extends ImSession {
	static final String ALICE = "alice.udn.example@127.0.0.1";

	/** The chat's newest row. */
	YYMessage last(String chatId) {
		YYMessage last = null;
		for (YYMessage m : YYIMChatDBUtil.queryMessages(chatId))
			if (last == null || m.getId() > last.getId())
				last = m;
		return last;
	}

	MessagePacket bobSends(ContentType type, String content) throws Exception {
		MessagePacket m = new MessagePacket(BOB, ALICE, type, content, true);
		bob.sendPacket(m);
		return m;
	}

	byte[] download(String attachId) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://im.example:9999/sysadmin/rest/resource/example/udn/download/" + attachId + "?token=tok-bob").openConnection();
		try (InputStream in = c.getInputStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void textWithDeliveryAndReadReceipts() throws Exception {
		// the app passes the chat type where the SDK names the receiver
		chat.sendTextMessage("bob", "你好，Bob", "chat");
		MessagePacket got = bobGets(MessagePacket.class);
		assertTrue(got.getContent().contains("你好，Bob"));
		assertEquals("alice", got.getFrom().split("\\.")[0]);
		await(() -> last("bob").getStatus() == YYMessage.STATUS_UNRECEIVED);
		bob.sendPacket(new MessageReceiptsPacket(got.getId(), null, ALICE, null));
		await(() -> last("bob").getStatus() == YYMessage.STATUS_RECEIVED);
		bob.sendPacket(new MessageReceiptsPacket(got.getId(), null, ALICE, "readed"));
		await(() -> last("bob").getStatus() == YYMessage.STATUS_READED);

		MessagePacket sent = bobSends(ContentType.TEXT, "{\"message\":\"收到\"}");
		MessageReceiptsPacket delivered = bobGets(MessageReceiptsPacket.class);
		assertEquals(sent.getId(), delivered.getId());
		assertNull(delivered.getType());
		await(() -> "收到".equals(last("bob").getChatContent().getMessage()));
		chat.getMessage("bob", "chat");
		MessageReceiptsPacket read = bobGets(MessageReceiptsPacket.class);
		assertEquals("readed", read.getType());
		assertEquals(sent.getId(), read.getId());
	}

	@Test
	public void imageAndFileBothWays() throws Exception {
		File image = new File(app.getCacheDir(), "photo.png"), doc = new File(app.getCacheDir(), "报告.txt");
		Files.write(image.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
		Files.write(doc.toPath(), "季度报告".getBytes("UTF-8"));
		chat.sendImageMessage("bob", new String[] { image.getPath() }, "chat");
		MessagePacket img = bobGets(MessagePacket.class);
		assertEquals(ContentType.IMAGE, img.getContentType());
		String imageId = com.alibaba.fastjson.JSON.parseObject(img.getContent()).getString("attachId");
		assertArrayEquals(Files.readAllBytes(image.toPath()), download(imageId));
		chat.sendFileMessage("bob", doc.getPath(), "chat");
		MessagePacket file = bobGets(MessagePacket.class);
		assertEquals("报告.txt", com.alibaba.fastjson.JSON.parseObject(file.getContent()).getString("fileName"));
		assertArrayEquals("季度报告".getBytes("UTF-8"), download(com.alibaba.fastjson.JSON.parseObject(file.getContent()).getString("attachId")));

		// Bob's image (the one Alice sent him, forwarded back) is fetched for Alice on arrival
		bobSends(ContentType.IMAGE, "{\"attachId\":\"" + imageId + "\",\"fileExtension\":\"png\"}");
		await(() -> last("bob").getType() == 8 && last("bob").getDirection() == 0 && last("bob").getRes_status() == 1);
		assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(new File(last("bob").getRes_thumb_local()).toPath()));

		// an upload the file server refuses fails the message
		String token = YYIMPreferenceConfig.getInstance().getString("TOKEN", "");
		YYIMPreferenceConfig.getInstance().setString("TOKEN", "stolen");
		chat.sendFileMessage("bob", doc.getPath(), "chat");
		await(() -> last("bob").getDirection() == 1 && last("bob").getStatus() == YYMessage.STATUS_FAIL);
		// resent once the token is good again: the resend hands over to one new thread, which uploads and sends
		YYIMPreferenceConfig.getInstance().setString("TOKEN", token);
		chat.resendMessage(last("bob").getId());
		assertEquals("报告.txt", com.alibaba.fastjson.JSON.parseObject(bobGets(MessagePacket.class).getContent()).getString("fileName"));
		await(() -> last("bob").getStatus() == YYMessage.STATUS_UNRECEIVED);
	}

	@Test
	public void messagesWhileLoggedOutArePulledAtLogin() throws Exception {
		whileAliceIsAway(() -> bobSends(ContentType.TEXT, "{\"message\":\"离线消息\"}"));
		await(() -> last("bob") != null && "离线消息".equals(last("bob").getChatContent().getMessage()));
		await(() -> chat.getYmSettings().getMessageVersion() > 0);
	}

	@Test
	public void loginWithWrongTokenFailsAndLoginElsewhereIsAConflict() throws Exception {
		JUMPConnection other = new JUMPConnection("127.0.0.1", server.getPort());
		other.connect();
		other.login(ALICE, YYIMPreferenceConfig.getInstance().getString("TOKEN", ""), "android-v2.3");
		await(() -> {
			// the connection's thread adds broadcasts to this synchronized list while it is read
			java.util.List<Intent> sent = shadowOf((android.app.Application) app).getBroadcastIntents();
			synchronized (sent) {
				for (Intent i : sent)
					if (CommonConstants.CONNECTION_CONFLICT.equals(i.getAction()))
						return true;
			}
			return false;
		});
		assertFalse(chat.isConnected());
		other.disconnect();

		YYIMChat.getInstance().setTokenProvider(new ITokenProvider() {
			public String getToken() {
				return null;
			}

			public String getExpiration() {
				return null;
			}

			public void getToken(YYIMCallBack back) {
				back.onSuccess("forged");
			}
		});
		Result refused = new Result();
		chat.login("alice", refused);
		assertEquals(4003, refused.result()[0]);
		assertFalse(chat.isConnected());
	}
}
