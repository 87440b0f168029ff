package com.solrotec.mbyy.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solrotec.mbyy.TestTasks;
import com.solrotec.mbyy.MobileApp;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.im.activity.ChatActivity;
import com.solrotec.mbyy.im.activity.ChatInfoActivity;
import com.solrotec.mbyy.im.activity.fragment.SupportTeamActivity;
import com.solrotec.mbyy.im.util.TokenTask;
import com.galnovex.sns.im.util.JUMPHelper;
import com.solrotec.mbyy.screen.BaiduMapShownActivity;
import com.solrotec.mbyy.util.VoiceRecorder;
import com.galnovex.sns.im.ImSession;
import com.galnovex.sns.im.core.YYIMProviderHandler;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket.ContentType;
import com.galnovex.uap.sns.protocol.packet.message.MessagePacket;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jump.JUMPConnection;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiServer;

/** Image, voice, position, card and faces sent from the one-to-one chat screen reach Bob; deletes show at once. */
public class ChatKindsTest extends ImSession {

	@Test
	public void imageVoicePositionReachBob() throws Exception {
		ChatActivity a = chatWithBob();
		a.findViewById(R.id.chat_panel_open_image_button).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File image = new File(app.getCacheDir(), "photo.png");
		Files.write(image.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
		assertEquals(ContentType.IMAGE, bobGets(MessagePacket.class).getContentType());

		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		View voice = a.findViewById(R.id.chat_panel_record_voice_option);
		voice.performClick();
		Field f = VoiceRecorder.class.getDeclaredField("file");
		f.setAccessible(true);
		Files.write(Paths.get((String) f.get(VoiceRecorder.getInstance())), new byte[] { '#', '!', 'A', 'M', 'R' }); // what the microphone recorded
		voice.performClick();
		MessagePacket audio = bobGets(MessagePacket.class);
		assertEquals(ContentType.AUDIO, audio.getContentType());
		assertEquals(3, JSON.parseObject(audio.getContent()).getIntValue("duration"));

		a.findViewById(R.id.chat_panel_send_position_button).performClick();
		Intent map = shadowOf(a).getNextStartedActivity();
		assertEquals(BaiduMapShownActivity.class.getName(), map.getComponent().getClassName());
		shadowOf(a).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("posx", "116.4").putExtra("posy", "39.9").putExtra("posname", "我的位置"));
		MessagePacket pos = bobGets(MessagePacket.class);
		assertEquals(ContentType.LOCATION, pos.getContentType());
		assertEquals("我的位置", JSON.parseObject(pos.getContent()).getString("address"));
		assertEquals(39.9, JSON.parseObject(pos.getContent()).getDoubleValue("latitude"), 1e-9);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount()); // a send's start (code 0, the pid) is no error

		// a recording still running when the chat closes is stopped there, and nothing is sent
		ActivityController<ChatActivity> open = Robolectric.buildActivity(ChatActivity.class, a.getIntent()).setup();
		open.get().findViewById(R.id.chat_panel_record_voice_option).performClick();
		assertNotNull(f.get(VoiceRecorder.getInstance()));
		open.pause().stop().destroy();
		assertNull(f.get(VoiceRecorder.getInstance()));
	}

	/** The box and 发送 fit beside the scrolling row of buttons; its last, 名片, sends the person picked from the contacts (李四, then 王五). */
	@Test
	public void inputFitsAndCardReachesBob() throws Exception {
		ApiServer.start(); // the picker lists the app server's people to its user, 张三
		MobileApp.appContext = app;
		UserSession.getInstance().getCurrentUser().setUserId("u1001");
		ChatActivity a = chatWithBob();
		shadowOf(Looper.getMainLooper()).idle();
		int width = a.getWindow().getDecorView().getWidth();
		View box = a.findViewById(R.id.chat_input), send = a.findViewById(R.id.chat_send), card = a.findViewById(R.id.chat_panel_send_card_button);
		assertTrue(box.getWidth() > 0);
		assertTrue(right(send) <= width);
		((HorizontalScrollView) card.getParent().getParent()).scrollTo(card.getRight(), 0);
		assertTrue(right(card) <= width);
		try {
			for (String[] person : new String[][] { { "u1002", "李四" }, { "u1003", "王五" } }) {
				card.performClick();
				ContactsCloudTest.pickContact(a, person[1]);
				com.alibaba.fastjson.JSONObject got = JSON.parseObject(bobGets(MessagePacket.class).getContent());
				assertEquals("[名片]" + person[1], got.getString("message"));
				assertEquals(person[0], JSON.parseObject(got.getString("extend")).getString("cardid"));
			}
		} finally {
			TestTasks.stopApi();
		}
	}

	/** Each support tile's fixed id is an account of the IM server: it has a card, signs in with its password, and gets the message sent from the tile's chat. */
	@Test
	public void supportTeamAccountsGetMessages() throws Exception {
		SupportTeamActivity team = Robolectric.buildActivity(SupportTeamActivity.class).setup().get();
		for (int tile : new int[] { R.id.contact_rong, R.id.contact_chen, R.id.contact_shijch, R.id.contact_team }) {
			team.findViewById(tile).performClick();
			Intent i = shadowOf(team).getNextStartedActivity();
			String id = i.getStringExtra("EXTRA_CHAT_GROUP_ID");
			Result card = new Result();
			YYIMProviderHandler.getInstance().getUserProvider().queryUser(id, card);
			assertEquals("ok", card.result()[0]);
			BlockingQueue<JumpPacket> in = new LinkedBlockingQueue<JumpPacket>();
			JUMPConnection member = new JUMPConnection("127.0.0.1", server.getPort());
			member.connect();
			member.addPacketListener(in::add, null);
			member.login(JUMPHelper.processUserId(id), new TokenTask().doGetToken(id, "123456", null), "pc");
			ChatActivity a = Robolectric.buildActivity(ChatActivity.class, i).setup().get();
			((EditText) a.findViewById(R.id.chat_input)).setText("你好");
			a.findViewById(R.id.chat_send).performClick();
			JumpPacket got;
			while ((got = in.poll(10, TimeUnit.SECONDS)) != null && !(got instanceof MessagePacket))
				;
			assertTrue(id, got != null && got.getFrom().startsWith("alice."));
			member.disconnect();
		}
		assertEquals("", new TokenTask().doGetToken("0000060667", "wrong", null));
	}

	static int right(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		return at[0] + v.getWidth();
	}

	/** A message deleted from its menu, then the history cleared on the info page, leave the open chat at once. */
	@Test
	public void deleteAndClearShowInTheOpenChat() throws Exception {
		ChatActivity a = chatWithBob();
		ListView rows = (ListView) a.findViewById(R.id.chat_list);
		for (String text : new String[] { "一", "二" }) {
			((EditText) a.findViewById(R.id.chat_input)).setText(text);
			a.findViewById(R.id.chat_send).performClick();
		}
		await(() -> rows.getAdapter().getCount() == 2);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.layout_right_frame).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.textview_message_delete).performClick();
		await(() -> rows.getAdapter().getCount() == 1);
		// the open chat has fetched and kept the card of its partner (no friend), which the info page's member grid shows
		await(() -> chat.queryUser("bob") != null);
		Intent i = new Intent(app, ChatInfoActivity.class).putExtra(ChatInfoActivity.EXTRA_CHAT_GROUP_ID, "bob").putExtra("EXTRA_CHAT_GROUP_TYPE", "chat");
		Robolectric.buildActivity(ChatInfoActivity.class, i).setup().get().findViewById(R.id.btn_message_clear).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> rows.getAdapter().getCount() == 0);
	}

	/** A face picked from the panel goes out as its text mark and shows as its picture in the chat. */
	@Test
	public void faceReachesBobAndShowsAsPicture() throws Exception {
		ChatActivity a = chatWithBob();
		ViewPager faces = (ViewPager) a.findViewById(R.id.chat_emoji_view);
		a.findViewById(R.id.chat_emoji_btn).performClick();
		assertEquals(View.VISIBLE, faces.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf((GridView) faces.getChildAt(0)).performItemClick(0);
		a.findViewById(R.id.chat_send).performClick();
		assertTrue(bobGets(MessagePacket.class).getContent().contains("[:愉快]"));
		ListView rows = (ListView) a.findViewById(R.id.chat_list);
		await(() -> rows.getAdapter().getCount() == 1);
		TextView said = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.chat_message);
		assertEquals(1, ((Spanned) said.getText()).getSpans(0, said.length(), ImageSpan.class).length);
	}

	/** A cancelled image pick, position or card sends nothing. */
	@Test
	public void cancelledPicksSendNothing() throws Exception {
		ChatActivity a = chatWithBob();
		for (int button : new int[] { R.id.chat_panel_open_image_button, R.id.chat_panel_send_position_button, R.id.chat_panel_send_card_button }) {
			a.findViewById(button).performClick();
			shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		}
		for (JumpPacket p; (p = bobIn.poll(1, TimeUnit.SECONDS)) != null;)
			assertFalse(p instanceof MessagePacket);
	}
}
