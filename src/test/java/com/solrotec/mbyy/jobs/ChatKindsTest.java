package com.solrotec.mbyy.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.ChatActivity;
import com.solrotec.mbyy.screen.BaiduMapShownActivity;
import com.solrotec.mbyy.util.VoiceRecorder;
import com.galnovex.sns.im.ImSession;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket.ContentType;
import com.galnovex.uap.sns.protocol.packet.message.MessagePacket;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Image, voice, position and faces sent from the one-to-one chat screen reach Bob. */
public class ChatKindsTest extends ImSession {

	ChatActivity open() {
		Intent i = new Intent(app, ChatActivity.class).putExtra("EXTRA_CHAT_GROUP_ID", "bob").putExtra("EXTRA_CHAT_GROUP_TYPE", "chat");
		return Robolectric.buildActivity(ChatActivity.class, i).setup().get();
	}

	@Test
	public void imageVoicePositionReachBob() throws Exception {
		ChatActivity a = open();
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
	}

	/** A face picked from the panel goes out as its text mark and shows as its picture in the chat. */
	@Test
	public void faceReachesBobAndShowsAsPicture() throws Exception {
		ChatActivity a = open();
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

	/** A cancelled image pick or position sends nothing. */
	@Test
	public void cancelledPicksSendNothing() throws Exception {
		ChatActivity a = open();
		a.findViewById(R.id.chat_panel_open_image_button).performClick();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		a.findViewById(R.id.chat_panel_send_position_button).performClick();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		for (JumpPacket p; (p = bobIn.poll(1, TimeUnit.SECONDS)) != null;)
			assertFalse(p instanceof MessagePacket);
	}
}
