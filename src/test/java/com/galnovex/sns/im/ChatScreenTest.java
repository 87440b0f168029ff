package com.galnovex.sns.im;

import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.ChatActivity;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket.ContentType;
import com.galnovex.uap.sns.protocol.packet.message.MessagePacket;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The app's chat screen (im.activity.ChatActivity) as Alice uses it against the IM stand-in. */
public class ChatScreenTest extends ImSession {

	/** Typed text goes to Bob and the input clears; Bob's answer shows as the list's newest row. */
	@Test
	public void sendAndReceiveShowInTheList() throws Exception {
		ChatActivity a = chatWithBob();
		final ListView list = (ListView) a.findViewById(R.id.chat_list);
		EditText input = (EditText) a.findViewById(R.id.chat_input);
		input.setText("你好，Bob");
		a.findViewById(R.id.chat_send).performClick();
		assertTrue(bobGets(MessagePacket.class).getContent().contains("你好，Bob"));
		assertEquals("", input.getText().toString());
		bob.sendPacket(new MessagePacket(BOB, ImChatTest.ALICE, ContentType.TEXT, "{\"message\":\"收到\"}", true));
		await(() -> list.getAdapter().getCount() == 2);
		TextView last = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.chat_message);
		assertEquals("收到", last.getText().toString());
	}

	/** Send with an empty input sends nothing and adds no row. */
	@Test
	public void emptyTextSendsNothing() throws Exception {
		ChatActivity a = chatWithBob();
		a.findViewById(R.id.chat_send).performClick();
		for (JumpPacket p; (p = bobIn.poll(1, TimeUnit.SECONDS)) != null;)
			assertFalse(p instanceof MessagePacket);
		assertEquals(0, ((ListView) a.findViewById(R.id.chat_list)).getAdapter().getCount());
	}
}
