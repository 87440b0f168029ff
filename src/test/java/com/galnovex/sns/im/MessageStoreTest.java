package com.galnovex.sns.im;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.core.YYIMChat;
import com.galnovex.sns.im.core.YYIMChatDBUtil;
import com.galnovex.sns.im.core.YYIMDBHandler;
import com.galnovex.sns.im.db.MessageDBTable;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.sns.im.provider.YYIMProvider;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;

/** Messages saved by the SDK and read and changed through its provider, with the status rules of the send and receipt paths. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageStoreTest {
	static final String ALICE = "alice.udn.example", BOB = "bob.udn.example";
	ContentResolver resolver;

	/** The session of user "alice" (the session manager keeps the logged-in user under USER_ID). */
	static void login() {
		YYIMChat.getInstance().init(RuntimeEnvironment.getApplication());
		YYIMPreferenceConfig.getInstance().setString("USER_ID", "alice");
	}

	@Before
	public void setUp() {
		login();
		Robolectric.setupContentProvider(YYIMProvider.class, MessageDBTable.AUTHORITY);
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
	}

	static YYMessage send(String text, long date) {
		YYMessage m = YYMessage.fromContentObject("bob", new YYMessageContent(text, 2), "chat");
		m.setDate(date);
		YYIMChatDBUtil.addMessageToDB(m);
		return m;
	}

	int status(YYMessage m) {
		try (Cursor c = resolver.query(Uri.parse(MessageDBTable.getContentURI(m.getId())), new String[] { "status" }, null, null, null)) {
			assertTrue(c.moveToFirst());
			return c.getInt(0);
		}
	}

	void setStatus(YYMessage m, int status) {
		ContentValues v = new ContentValues();
		v.put("status", status);
		resolver.update(MessageDBTable.CONTENT_URI, v, MessageDBTable._ID + "=? ", new String[] { String.valueOf(m.getId()) });
	}

	@Test
	public void sentMessageIsStoredAndMovesOnByReceipts() {
		YYMessage sent = send("你好", 1000), failed = send("b", 1100), pending = send("c", 1200), later = send("d", 5000);
		try (Cursor c = resolver.query(MessageDBTable.CONTENT_URI, null, "pid=?", new String[] { sent.getPid() }, null)) {
			assertTrue(c.moveToFirst());
			assertEquals(ALICE, c.getString(c.getColumnIndex("self_id")));
			assertEquals(BOB, c.getString(c.getColumnIndex("group_chat_id")));
			assertEquals(YYMessage.STATUS_PENDING, c.getInt(c.getColumnIndex("status")));
		}
		List<YYMessage> chat = YYIMChatDBUtil.queryMessages("bob");
		assertEquals(4, chat.size());
		assertEquals("你好", chat.get(0).getChatContent().getMessage());
		assertEquals(1, (int) chat.get(0).getDirection());

		setStatus(sent, YYMessage.STATUS_UNRECEIVED);
		setStatus(failed, YYMessage.STATUS_FAIL);
		// the 30 s send timeout fails only a message still pending
		ContentValues fail = new ContentValues();
		fail.put("status", YYMessage.STATUS_FAIL);
		assertEquals(0, YYIMChatDBUtil.updateMessage(Uri.parse(MessageDBTable.getContentURI(sent.getId())), fail));
		assertEquals(YYMessage.STATUS_UNRECEIVED, status(sent));
		// a delivery receipt for "pending" moves it and every earlier message not failed to 3
		ContentValues received = new ContentValues();
		received.put("status", YYMessage.STATUS_RECEIVED);
		YYIMChatDBUtil.updateMessage(MessageDBTable.CONTENT_URI, received,
				"status<=? and status !=1 and date<=? and group_chat_id =? and self_id =?",
				new String[] { "3", "1200", BOB, ALICE });
		assertEquals(YYMessage.STATUS_RECEIVED, status(sent));
		assertEquals(YYMessage.STATUS_FAIL, status(failed));
		assertEquals(YYMessage.STATUS_RECEIVED, status(pending));
		assertEquals(YYMessage.STATUS_PENDING, status(later));
		// an answer from bob at 1300 marks the messages sent before it as read
		ContentValues read = new ContentValues();
		read.put("status", 4);
		YYIMChatDBUtil.updateMessage(MessageDBTable.CONTENT_URI, read,
				"group_chat_id =? and status>=? and self_id = ? and date <= ? and direction =?",
				new String[] { BOB, "2", ALICE, "1300", "1" });
		assertEquals(4, status(sent));
		assertEquals(YYMessage.STATUS_FAIL, status(failed));
		assertEquals(4, status(pending));
		// at login the messages left pending are failed
		fail.clear();
		fail.put("status", 1);
		YYIMChatDBUtil.updateMessage(MessageDBTable.CONTENT_URI, fail, "self_id=? and direction=? and status=?", new String[] { ALICE, "1", "0" });
		assertEquals(YYMessage.STATUS_FAIL, status(later));
	}

	@Test
	public void receivedMessageCountsAsNewAndIsBroadcastOnce() {
		YYMessage in = new YYMessage();
		in.setPid("p1");
		in.setMessage("{\"message\":\"hi\"}");
		in.setType(2);
		in.setDate(2000);
		in.setFromId("bob");
		in.setToId("alice");
		in.setChat_type("chat");
		assertFalse(YYIMChatDBUtil.isMessageReceived("p1", "bob"));
		YYIMChatDBUtil.addMessageToDB(in, true);
		assertTrue(YYIMChatDBUtil.isMessageReceived("p1", "bob"));
		assertEquals(1, YYIMChatDBUtil.queryNewMessageCount());
		assertEquals(1, YYIMChatDBUtil.queryRecentChat().get(0).getNewmsgCount());
		Intent insert = null;
		for (Intent i : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if ("com.galnovex.sns.im.provider.Chats.INSERT".equals(i.getAction()))
				insert = i;
		assertEquals("p1", ((YYMessage) insert.getSerializableExtra("bob")).getPid());
		// an offline message (not new) is stored without a broadcast
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
		in.setPid("p2");
		YYIMChatDBUtil.addMessageToDB(in, false);
		assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
		assertEquals(2, YYIMChatDBUtil.queryRecentChat().get(0).getNewmsgCount());
	}

	@Test
	public void groupVersionQueryWrapsTheSelection() {
		for (long v : new long[] { 7, 42, 9 }) {
			YYMessage m = YYMessage.fromContentObject("g1", new YYMessageContent("x", 2), "groupchat");
			m.setBigGroupVersion(v);
			YYIMChatDBUtil.addMessageToDB(m);
		}
		try (Cursor c = YYIMDBHandler.getInstance().query(MessageDBTable.CONTENT_URI, new String[] { "max(BIG_GROUP_VERSION)" },
				"self_id=? and group_chat_id=? ) group by (group_chat_id", new String[] { ALICE, "g1.udn.example" }, null)) {
			assertTrue(c.moveToNext());
			assertEquals(42, c.getInt(0));
		}
		try (Cursor c = YYIMDBHandler.getInstance().query(MessageDBTable.CONTENT_URI, new String[] { "max(BIG_GROUP_VERSION)" },
				"self_id=? and group_chat_id=? ) group by (group_chat_id", new String[] { ALICE, "g2.udn.example" }, null)) {
			assertFalse(c.moveToNext());
		}
	}
}
