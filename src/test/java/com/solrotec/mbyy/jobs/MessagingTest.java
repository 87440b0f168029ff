package com.solrotec.mbyy.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.sns.im.ImSession;
import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.core.YYIMProviderHandler;
import com.galnovex.sns.im.entity.YYChatGroupMember;
import com.galnovex.sns.im.entity.YYCloudFile;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYUser;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket.ContentType;
import com.galnovex.uap.sns.protocol.packet.message.MUCMessagePacket;
import com.galnovex.uap.sns.protocol.packet.muc.MUCExitPacket;
import com.galnovex.uap.sns.protocol.packet.message.MessagePacket;
import com.galnovex.uap.sns.protocol.packet.message.MessageReceiptsPacket;
import com.solrotec.mbyy.TestTasks;
import com.solrotec.mbyy.screen.MainScreen;
import com.solrotec.mbyy.MobileApp;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.MessageBean;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.db.ContactProvider;
import com.solrotec.mbyy.im.activity.AccountActivity;
import com.solrotec.mbyy.im.activity.ChatActivity;
import com.solrotec.mbyy.im.activity.CloudDiskActivity;
import com.solrotec.mbyy.im.activity.ChatGroupActivity;
import com.solrotec.mbyy.im.activity.ChatGroupAtMemberActivty;
import com.solrotec.mbyy.im.activity.ChatGroupInfoActivity;
import com.solrotec.mbyy.im.activity.ChatInfoActivity;
import com.solrotec.mbyy.im.activity.CreateChatGroupActivity;
import com.solrotec.mbyy.im.activity.LocalFileActivity;
import com.solrotec.mbyy.im.activity.MyAppentionActivity;
import com.solrotec.mbyy.im.activity.MainActivity;
import com.solrotec.mbyy.im.activity.MultiSearchActivity;
import com.solrotec.mbyy.im.activity.OrgStructActivity;
import com.solrotec.mbyy.im.activity.PubAccountActivity;
import com.solrotec.mbyy.im.activity.RosterActivity;
import com.solrotec.mbyy.im.activity.RosterInviteActivity;
import com.solrotec.mbyy.im.activity.SettingActivity;
import com.solrotec.mbyy.im.activity.fragment.SupportTeamActivity;
import com.solrotec.mbyy.im.activity.ShareActivity;
import com.solrotec.mbyy.im.activity.fragment.ShareFragment;
import com.solrotec.mbyy.im.entity.FileItem;
import com.solrotec.mbyy.screen.ChatDetailActivity;
import com.solrotec.mbyy.screen.ContactListSelectActivity;
import com.solrotec.mbyy.screen.ContactSearchListActivity;
import com.solrotec.mbyy.screen.HomeMessageActivity;
import com.solrotec.mbyy.screen.MeettingListActivity;
import com.solrotec.mbyy.screen.SettingMainActivity;
import com.solrotec.mbyy.util.VoiceRecorder;
import com.solrotec.mbyy.view.ConstactView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


/** The messages home, the assistant chat and IM chat screens, Alice against the stand-ins, Bob on a raw connection. */
public class MessagingTest extends ImSession {
	static final String ASSISTANT = "subscribe_140529103834ed98ca36";

	@Before
	public void me() throws Exception {
		TestTasks.startApiAs("alice", "Alice");
	}

	@After
	public void stopApi() throws Exception {
		TestTasks.stopApi();
	}

	ChatDetailActivity assistant() {
		Intent i = new Intent(app, ChatDetailActivity.class).putExtra("id", ASSISTANT).putExtra("name", "掌上助手").putExtra("icon", "");
		return Robolectric.buildActivity(ChatDetailActivity.class, i).setup().get();
	}

	static String stored(Activity a, String session) {
		StringBuilder sb = new StringBuilder();
		try (Cursor c = a.getContentResolver().query(ContactProvider.CONTENT_URI, null, "messageId=?", new String[] { session }, null)) {
			while (c.moveToNext())
				sb.append(c.getString(c.getColumnIndex("serverContent"))).append('\n');
		}
		return sb.toString();
	}

	/** Text typed in the assistant chat is kept and listed, so is a face; the card picker's person comes back as a card, two photos taken and held voice are uploaded; the rows show the pictures and the face, the voice as [语音]; empty text keeps nothing. */
	@Test
	public void assistantChatKeepsTextAndCard() throws Exception {
		final ChatDetailActivity a = assistant();
		EditText input = (EditText) a.findViewById(R.id.chat_panel_text);
		final ListView list = (ListView) a.findViewById(R.id.listView);
		// the list takes the room left above the input row, which is on screen; the panels open as the buttons say
		int[] at = new int[2];
		input.getLocationInWindow(at);
		assertTrue(list.getHeight() > 0 && input.isShown() && at[1] + input.getHeight() <= a.getWindow().getDecorView().getHeight());
		a.findViewById(R.id.chat_panel_voice_open_button).performClick();
		a.findViewById(R.id.chat_panel_open_emotion_button).performClick();
		assertTrue(a.findViewById(R.id.face_and_emotion_b1).isShown() && !a.findViewById(R.id.chat_panel_send_card_button).isShown());
		a.findViewById(R.id.chat_panel_send_text_button).performClick();
		assertEquals("", stored(a, ASSISTANT));
		input.setText("请假怎么申请");
		a.findViewById(R.id.chat_panel_send_text_button).performClick();
		assertTrue(stored(a, ASSISTANT).contains("请假怎么申请"));
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		a.findViewById(R.id.face_and_emotion_b1).performClick();
		assertTrue(stored(a, ASSISTANT).contains("\"face\""));

		a.findViewById(R.id.chat_panel_send_card_button).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(ContactListSelectActivity.class.getName(), pick.getComponent().getClassName());
		PersonBean bob = new PersonBean();
		bob.setUserId("u1002");
		bob.setDisplayName("李四");
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("person", bob));
		String all = stored(a, ASSISTANT);
		assertTrue(all, all.contains("u1002") && all.contains("李四") && all.contains("\"card\""));

		// a photo taken is uploaded and kept as a picture
		SignTest.takePhoto(a, a.findViewById(R.id.chat_panel_open_image_camera_button));
		showsSentPicture(list, 4);

		// voice held and released is uploaded and kept with the file's address
		View hold = a.findViewById(R.id.chat_panel_record_button);
		hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Files.write(Paths.get((String) ReflectionHelpers.getField(VoiceRecorder.getInstance(), "file")), "#!AMR".getBytes()); // what the microphone recorded
		hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		await(() -> stored(a, ASSISTANT).contains("\"auto\",\"body\":\"http"));
		SignTest.takePhoto(a, a.findViewById(R.id.chat_panel_open_image_camera_button));
		showsSentPicture(list, 6);
		showsPicturesFaceAndVoice(list);
	}

	/** The row of a picture just sent, as the list shows it scrolled to its end: the picture comes once its file is there, with no reload. */
	static void showsSentPicture(ListView list, int rows) throws Exception {
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		ListAdapter sent = list.getAdapter();
		list.setSelection(rows - 1);
		await(() -> {
			View row = list.getChildAt(rows - 1 - list.getFirstVisiblePosition());
			Drawable picture = row == null ? null : ((ImageView) row.findViewById(R.id.row_icon)).getDrawable();
			return picture instanceof BitmapDrawable && ((BitmapDrawable) picture).getBitmap() != null;
		});
		assertSame(sent, list.getAdapter());
	}

	/** A chat's rows as the screen shows them: two pictures and a face on the row's picture (the face as the face panel shows it), a voice read as [语音]; no path or key as text. */
	static void showsPicturesFaceAndVoice(ListView list) throws Exception {
		int[] seen = new int[3];
		await(() -> {
			Arrays.fill(seen, 0);
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				MessageBean m = (MessageBean) list.getAdapter().getItem(i);
				if (m.isImage())
					seen[0] += m.getContent() != null ? 1 : 0;
				else if (m.isFace() || m.isAuto())
					seen[m.isFace() ? 1 : 2]++;
			}
			return Arrays.equals(new int[] { 2, 1, 1 }, seen);
		});
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			MessageBean m = (MessageBean) list.getAdapter().getItem(i);
			View row = list.getAdapter().getView(i, null, list);
			ImageView picture = (ImageView) row.findViewById(R.id.row_icon);
			TextView said = (TextView) row.findViewById(R.id.row_subtitle);
			if (m.isImage() || m.isFace()) {
				assertEquals(View.GONE, said.getVisibility());
				assertEquals(View.VISIBLE, picture.getVisibility());
			}
			if (m.isImage())
				assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
			else if (m.isFace())
				assertEquals(R.drawable.placeholder_image, shadowOf(picture.getDrawable()).getCreatedFromResId());
			else if (m.isAuto())
				assertEquals("[语音]", said.getText().toString());
		}
	}

	/** A row of Alice's messages tab (the app's local message table), unread. */
	void row(String session, String json) {
		ContentValues v = new ContentValues();
		v.put("messageId", session);
		v.put("serverContent", json);
		v.put("localpath", "");
		v.put("owner", "alice");
		v.put("readed", "0");
		v.put("msgtimer", "1");
		app.getContentResolver().insert(ContactProvider.CONTENT_URI, v);
	}

	/** The messages tab lists one row per chat, newest first, with the unread count in the title; a picture or voice reads [图片] / [语音]. */
	@Test
	public void messagesHomeListsChatsWithUnread() throws Exception {
		row("u1002", "{\"sender\":\"u1002\",\"sname\":\"李四\",\"receiever\":\"alice\",\"type\":\"text\",\"body\":\"开会了\",\"time\":1}");
		row("u1003", "{\"sender\":\"u1003\",\"sname\":\"王五\",\"receiever\":\"alice\",\"type\":\"img\",\"body\":\"{\\\"updatefile\\\":\\\"\\\"}\",\"time\":1}");
		row("u1004", "{\"sender\":\"u1004\",\"sname\":\"赵六\",\"receiever\":\"alice\",\"type\":\"auto\",\"body\":\"\",\"time\":1}");
		ChatDetailActivity a = assistant();
		((EditText) a.findViewById(R.id.chat_panel_text)).setText("你好");
		a.findViewById(R.id.chat_panel_send_text_button).performClick();
		a.finish();

		HomeMessageActivity home = Robolectric.buildActivity(HomeMessageActivity.class).setup().get();
		final ListView list = (ListView) home.findViewById(R.id.fmes_listView);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		String rows = "";
		for (int i = 0; i < 4; i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows += ((TextView) row.findViewById(R.id.row_title)).getText() + ":" + ((TextView) row.findViewById(R.id.row_subtitle)).getText() + "|";
		}
		assertTrue(rows, rows.contains("李四(1):开会了|") && rows.contains("王五(1):[图片]|") && rows.contains("赵六(1):[语音]|"));
	}

	/** The messages tab's rows open their chat as the side menu opens the assistant, a meeting notice row the meeting notices; the "more" page's assistant entry opens the assistant. */
	@Test
	public void messagesRowsOpenTheirChat() throws Exception {
		row("u1002", "{\"sender\":\"u1002\",\"sname\":\"李四\",\"receiever\":\"alice\",\"type\":\"text\",\"body\":\"开会了\",\"msgicon\":\"head.png\",\"time\":2}");
		row("meeting_notice", "{\"type\":\"text\",\"body\":\"周一例会\",\"time\":1}");
		HomeMessageActivity home = Robolectric.buildActivity(HomeMessageActivity.class).setup().get();
		final ListView list = (ListView) home.findViewById(R.id.fmes_listView);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		int chatRow = "u1002".equals(((com.solrotec.mbyy.bean.MessageBean) list.getAdapter().getItem(0)).getSessionKey()) ? 0 : 1;
		shadowOf(list).performItemClick(chatRow);
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(ChatDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("u1002", open.getStringExtra("id"));
		assertEquals("head.png", open.getStringExtra("icon"));
		ChatDetailActivity talk = Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get();
		ListView said = (ListView) talk.findViewById(R.id.listView);
		await(() -> said.getAdapter() != null && said.getAdapter().getCount() == 1);
		shadowOf(list).performItemClick(1 - chatRow);
		open = shadowOf(home).getNextStartedActivity();
		assertEquals(MeettingListActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("meeting_notice", open.getStringExtra("msgid"));
		Robolectric.buildActivity(MeettingListActivity.class, open).setup();

		SettingMainActivity more = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
		more.findViewById(R.id.area_advice).performClick();
		assertEquals(ASSISTANT, shadowOf(more).getNextStartedActivity().getStringExtra("id"));
	}

	/** The messages page opens the IM home: its recent chats show Bob's message under his name (his card not kept before) with its unread count, and a tap opens his chat, which reads it. */
	@Test
	public void imHomeListsRecentChats() throws Exception {
		bob.sendPacket(new MessagePacket(BOB, ALICE, ContentType.TEXT, "{\"message\":\"下午开会\"}", true));
		await(() -> chat.getRecentChat().size() == 1);
		MainActivity im = imHome();
		final ListView recent = (ListView) im.findViewById(R.id.recent_chat_list);
		await(() -> recent.getAdapter().getCount() == 1);
		View row = recent.getAdapter().getView(0, null, recent);
		assertEquals("Bob", ((TextView) row.findViewById(R.id.recent_name)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.recent_count)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.recent_message)).getText().toString().contains("下午开会"));
		shadowOf(recent).performItemClick(0);
		Intent open = shadowOf(im).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("bob", open.getStringExtra("EXTRA_CHAT_GROUP_ID"));
		assertEquals("chat", open.getStringExtra("EXTRA_CHAT_GROUP_TYPE"));
		assertEquals(1, chat.getUnreadMsgsCount());
		ActivityController<ChatActivity> opened = Robolectric.buildActivity(ChatActivity.class, open).setup();
		assertEquals(0, chat.getUnreadMsgsCount());
		await(() -> recent.getAdapter().getView(0, null, recent).findViewById(R.id.recent_count).getVisibility() == View.GONE);
		// what arrives while the chat is open shows in it and counts as read once shown
		for (String text : new String[] { "一", "二", "三" })
			bob.sendPacket(new MessagePacket(BOB, ALICE, ContentType.TEXT, "{\"message\":\"" + text + "\"}", true));
		await(() -> ((ListView) opened.get().findViewById(R.id.chat_list)).getAdapter().getCount() == 4);
		opened.pause().stop().destroy();
		assertEquals(0, chat.getUnreadMsgsCount());
		await(() -> recent.getAdapter().getView(0, null, recent).findViewById(R.id.recent_count).getVisibility() == View.GONE);
	}

	/** The IM home's contacts entries, "me" rows and top bar open their screens; the profile shows the name and account rows. */
	@Test
	@Config(application = MobileApp.class)
	@SuppressWarnings("unchecked")
	public void imHomeOpensItsScreens() throws Exception {
		UserSession.getInstance().getCurrentUser().setUserId("u1001"); // the profile's person on the app server
		MainActivity im = imHome();
		assertNotNull(im.findViewById(R.id.topbar_search));
		Object[][] entries = { { R.id.contact_newfriend, RosterInviteActivity.class }, { R.id.contact_friendlist, RosterActivity.class },
				{ R.id.contact_organization, OrgStructActivity.class }, { R.id.contact_pubaccount, PubAccountActivity.class },
				{ R.id.support_team, SupportTeamActivity.class }, { R.id.func_me_cloud_disk, CloudDiskActivity.class },
				{ R.id.func_me_setting, SettingActivity.class }, { R.id.func_me_protocol, ChatActivity.class },
				{ R.id.me_account_setting, AccountActivity.class } };
		Activity last = null;
		for (Object[] e : entries) {
			im.findViewById((Integer) e[0]).performClick();
			Intent open = shadowOf(im).getNextStartedActivity();
			assertEquals(((Class<?>) e[1]).getName(), open.getComponent().getClassName());
			last = Robolectric.buildActivity((Class<? extends Activity>) e[1], open).setup().get();
		}
		final View account = last.findViewById(R.id.ll_account_id);
		await(() -> "alice".equals(((TextView) ((ViewGroup) account.findViewById(R.id.func_custom)).getChildAt(0)).getText().toString()));
		assertNotNull(last.findViewById(R.id.ll_account_name));
	}

	MainActivity imHome() {
		HomeMessageActivity home = Robolectric.buildActivity(HomeMessageActivity.class).setup().get();
		home.findViewById(R.id.fmes_im_home).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, open).setup().get();
	}

	/** A file picked in the chat that fails to upload is resent from its row and goes to Bob; his receipts turn the row's label to 未读 then 已读. No file picked sends nothing. */
	@Test
	public void chatFileWithReceipts() throws Exception {
		ChatActivity a = chatWithBob();
		a.findViewById(R.id.chat_file).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(LocalFileActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(a).receiveResult(pick, Activity.RESULT_CANCELED, null);
		File doc = new File(app.getCacheDir(), "周报.txt");
		Files.write(doc.toPath(), "本周完成".getBytes("UTF-8"));
		ArrayList<FileItem> files = new ArrayList<FileItem>();
		files.add(new FileItem(doc.getName(), doc.getPath(), doc.length()));
		String token = YYIMPreferenceConfig.getInstance().getString("TOKEN", "");
		YYIMPreferenceConfig.getInstance().setString("TOKEN", "stolen");
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("LOCAL_FILE_LIST", files));
		final ListView list = (ListView) a.findViewById(R.id.chat_list);
		await(() -> list.getAdapter().getCount() == 1 && ((YYMessage) list.getAdapter().getItem(0)).getStatus() == YYMessage.STATUS_FAIL);
		YYIMPreferenceConfig.getInstance().setString("TOKEN", token);
		View resend = list.getAdapter().getView(0, null, list).findViewById(R.id.imageView_send_state);
		assertEquals(View.VISIBLE, resend.getVisibility());
		resend.performClick();
		MessagePacket got = bobGets(MessagePacket.class);
		assertTrue(got.getContent().contains("周报.txt"));
		await(() -> list.getAdapter().getCount() == 1 && ((YYMessage) list.getAdapter().getItem(0)).getStatus() == YYMessage.STATUS_UNRECEIVED);
		bob.sendPacket(new MessageReceiptsPacket(got.getId(), null, ALICE, null));
		bob.sendPacket(new MessageReceiptsPacket(got.getId(), null, ALICE, "readed"));
		await(() -> "已读".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textview_delivered)).getText().toString()));
	}

	/** A group made in the picker opens its chat, Bob gets its text with him picked by "@", the info page renames it and lets the owner leave only once alone. */
	@Test
	public void groupCreateChatRenameExit() throws Exception {
		Intent i = new Intent(app, CreateChatGroupActivity.class).putExtra(CreateChatGroupActivity.EXTRA_TOKEN, CreateChatGroupActivity.EXTRA_TOKEN_CREATE_CHAT_GROUP);
		final CreateChatGroupActivity pick = Robolectric.buildActivity(CreateChatGroupActivity.class, i).setup().get();
		pick.onConfirm();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(pick).getNextStartedActivity());
		Intent next = pickAndConfirm(pick, "bob", "Bob");
		assertEquals("groupchat", next.getStringExtra("EXTRA_CHAT_GROUP_TYPE"));
		final String gid = next.getStringExtra("EXTRA_CHAT_GROUP_ID");
		ChatActivity c = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
		// "@" picks Bob from the other members
		c.findViewById(R.id.chat_at).performClick();
		ShadowActivity.IntentForResult at = shadowOf(c).getNextStartedActivityForResult();
		ChatGroupAtMemberActivty who = Robolectric.buildActivity(ChatGroupAtMemberActivty.class, at.intent).setup().get();
		final ListView members = (ListView) who.findViewById(R.id.chatgroup_members_list);
		await(() -> members.getAdapter() != null && members.getAdapter().getCount() == 1); // Alice is not offered
		shadowOf(members).performItemClick(0);
		shadowOf(c).receiveResult(at.intent, shadowOf(who).getResultCode(), shadowOf(who).getResultIntent());
		// opened again, back closes the picker
		ChatGroupAtMemberActivty again = Robolectric.buildActivity(ChatGroupAtMemberActivty.class, at.intent).setup().get();
		final ListView shown = (ListView) again.findViewById(R.id.chatgroup_members_list);
		await(() -> shown.getAdapter() != null && shown.getAdapter().getCount() == 1);
		again.onBackPressed();
		assertTrue(again.isFinishing());
		((EditText) c.findViewById(R.id.chat_input)).append("大家好");
		c.findViewById(R.id.chat_send).performClick();
		MUCMessagePacket heard = bobGets(MUCMessagePacket.class);
		String said = heard.getContent();
		assertTrue(said, said.contains("大家好") && said.contains("\"atUser\":[\"bob\"]"));

		Intent info = new Intent(app, ChatGroupInfoActivity.class).putExtra(ChatGroupInfoActivity.EXTRA_CHAT_GROUP_ID, gid);
		ChatGroupInfoActivity g = Robolectric.buildActivity(ChatGroupInfoActivity.class, info).setup().get();
		g.findViewById(R.id.chatgroup_name_item).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText("项目组");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> "项目组".equals(chat.getChatGroupById(gid).getName()));
		g.findViewById(R.id.exit_chatgroup).performClick();
		assertEquals("群内有其他成员存在，群主不允许退群", ShadowToast.getTextOfLatestToast());
		// alone once Bob has left, the owner leaves too: the group is gone and the main screen opens
		MUCExitPacket out = new MUCExitPacket();
		out.setTo(heard.getFrom().split("/")[0]);
		bob.sendPacket(out);
		await(() -> chat.getChatGroupMemberByid(gid).size() == 1);
		g.findViewById(R.id.exit_chatgroup).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> {
			for (Intent n; (n = shadowOf(g).getNextStartedActivity()) != null; )
				if (MainScreen.class.getName().equals(n.getComponent().getClassName()))
					return true;
			return false;
		});
		assertNull(chat.getChatGroupById(gid));
	}

	/** A public account found by name is followed from the search list (searched again it shows as followed); the follow loads it onto the accounts page opened from the IM home, whose row opens its chat; a new login loads it again; an empty key finds nothing; the list's long-press menu and the chat's info page each unfollow it, and it can be followed again. */
	@Test
	public void pubAccountSearchFollowListOpen() throws Exception {
		Intent i = new Intent(app, MultiSearchActivity.class).putExtra(MultiSearchActivity.SEARCH_INTENT, MultiSearchActivity.PUB_ACCOUNT_SEARCH_FLAG);
		MultiSearchActivity s = Robolectric.buildActivity(MultiSearchActivity.class, i).setup().get();
		final ListView found = (ListView) s.findViewById(R.id.search_listview);
		s.findViewById(R.id.search_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, found.getAdapter().getCount());
		((EditText) s.findViewById(R.id.search_edit)).setText("新闻");
		s.findViewById(R.id.search_btn).performClick();
		await(() -> found.getAdapter().getCount() == 1);
		found.getAdapter().getView(0, null, found).findViewById(R.id.pub_account_search_result_follow).performClick();
		await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		s.findViewById(R.id.search_btn).performClick();
		await(() -> found.getAdapter().getView(0, null, found).findViewById(R.id.pub_account_alread_handle).getVisibility() == View.VISIBLE);

		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.contact_pubaccount).performClick();
		PubAccountActivity p = Robolectric.buildActivity(PubAccountActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		final ListView list = (ListView) p.findViewById(R.id.listView);
		await(() -> list.getAdapter().getCount() == 1);
		shadowOf(list).performItemClick(0);
		Intent open = shadowOf(p).getNextStartedActivity();
		assertEquals("pubaccountchat", open.getStringExtra("EXTRA_CHAT_GROUP_TYPE"));
		assertTrue(open.getStringExtra("EXTRA_CHAT_GROUP_ID").startsWith("news"));
		// the store emptied, a new login loads the followed account again
		YYIMProviderHandler.getInstance().getPubAccountProvider().onPubAccounts(null);
		await(() -> list.getAdapter().getCount() == 0);
		chat.logout();
		Result again = new Result();
		chat.login("alice", again);
		assertEquals("ok", again.result()[0]);
		await(() -> list.getAdapter().getCount() == 1);
		// the row's long-press menu unfollows it
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> list.getAdapter().getCount() == 0);
		// followed again, its chat's info page unfollows it too (the list drops it), and it can be followed once more
		for (int round = 0; round < 2; round++) {
			s.findViewById(R.id.search_btn).performClick();
			await(() -> found.getAdapter().getView(0, null, found).findViewById(R.id.pub_account_search_result_follow).getVisibility() == View.VISIBLE);
			int toasts = ShadowToast.shownToastCount();
			found.getAdapter().getView(0, null, found).findViewById(R.id.pub_account_search_result_follow).performClick();
			await(() -> ShadowToast.shownToastCount() > toasts && list.getAdapter().getCount() == 1);
			if (round == 1)
				break;
			ChatActivity news = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
			news.findViewById(R.id.chat_info).performClick();
			ChatInfoActivity info = Robolectric.buildActivity(ChatInfoActivity.class, shadowOf(news).getNextStartedActivity()).setup().get();
			info.findViewById(R.id.btn).performClick();
			((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			await(() -> list.getAdapter().getCount() == 0);
		}
	}

	/** The group's info page shows its members with invite and delete tiles: an invited member joins, a long-pressed one is removed, and the group list draws the group's icon from its members. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void groupInviteKickAndIcon() throws Exception {
		final String gid = group();
		Intent info = new Intent(app, ChatGroupInfoActivity.class).putExtra(ChatGroupInfoActivity.EXTRA_CHAT_GROUP_ID, gid);
		ChatGroupInfoActivity g = Robolectric.buildActivity(ChatGroupInfoActivity.class, info).setup().get();
		final GridView grid = (GridView) g.findViewById(R.id.grid_view_member);
		assertEquals(4, grid.getAdapter().getCount()); // Alice, Bob, invite, delete
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.member_icon).performClick();
		Intent invite = shadowOf(g).getNextStartedActivity();
		final CreateChatGroupActivity pick = Robolectric.buildActivity(CreateChatGroupActivity.class, invite).setup().get();
		Intent next = pickAndConfirm(pick, "carol", "Carol");
		assertEquals(gid, next.getStringExtra("EXTRA_CHAT_GROUP_ID"));
		await(() -> chat.getChatGroupMemberByid(gid).size() == 3);

		g = Robolectric.buildActivity(ChatGroupInfoActivity.class, info).setup().get();
		final GridView members = (GridView) g.findViewById(R.id.grid_view_member);
		int b = 0;
		while (!"bob".equals(((YYChatGroupMember) members.getAdapter().getItem(b)).getId()))
			b++;
		members.getAdapter().getView(b, null, members).findViewById(R.id.member_icon).performLongClick();
		members.getAdapter().getView(b, null, members).findViewById(R.id.member_icon).performClick();
		await(() -> members.getAdapter().getCount() == 4 && chat.getChatGroupMemberByid(gid).size() == 2);

		ChatGroupActivity list = Robolectric.buildActivity(ChatGroupActivity.class).setup().get();
		ListView groups = (ListView) list.findViewById(R.id.chat_group_list);
		Bitmap icon = ((BitmapDrawable) ((ImageView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.chatgroup_icon)).getDrawable()).getBitmap();
		assertNotEquals(0, Color.alpha(icon.getPixel(icon.getWidth() / 4, icon.getHeight() / 4)));
		assertNotEquals(icon.getPixel(icon.getWidth() / 4, icon.getHeight() / 4), icon.getPixel(icon.getWidth() * 3 / 4, icon.getHeight() / 4));
	}

	/** A chat text long-pressed goes through the share picker's group list into a group and through its attention page to a person; cloud files go to a group too, and through the picker's search to a person, folders left out. */
	@Test
	public void forwardTextAndCloudFile() throws Exception {
		final String gid = group();
		ChatActivity a = chatWithBob();
		((EditText) a.findViewById(R.id.chat_input)).setText("周会改到三点");
		a.findViewById(R.id.chat_send).performClick();
		bobGets(MessagePacket.class);
		ListView rows = (ListView) a.findViewById(R.id.chat_list);
		await(() -> rows.getAdapter().getCount() == 1);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.layout_right_frame).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_message_str).performClick();
		Intent share = shadowOf(a).getNextStartedActivityForResult().intent;
		assertTrue(toGroup(share).getContent().contains("周会改到三点"));
		// and to a person picked on the picker's "my attention" page
		ShareActivity to = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
		// that page lists whom the app server's user (张三) follows
		UserSession.getInstance().getCurrentUser().setUserId("u1001");
		to.findViewById(R.id.function_Myappention).performClick();
		tapLisi(Robolectric.buildActivity(MyAppentionActivity.class, shadowOf(to).getNextStartedActivity()).setup().get());
		await(() -> chat.getMessage("u1002", "chat").size() == 1);

		File doc = new File(app.getCacheDir(), "周报.txt");
		Files.write(doc.toPath(), "本周完成".getBytes("UTF-8"));
		FileItem dir = new FileItem("报告", app.getCacheDir().getPath(), 0);
		dir.setExtendValue(YYCloudFile.ISDIR, true);
		ArrayList<FileItem> files = new ArrayList<FileItem>(Arrays.asList(dir, new FileItem(doc.getName(), doc.getPath(), doc.length())));
		share = new Intent(app, ShareActivity.class).putExtra("SHARE_MARK", 2).putExtra("CLOUD_FILE_ENTITY_MARK", files);
		assertTrue(toGroup(share).getContent().contains("周报.txt"));

		ShareActivity s = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
		s.findViewById(R.id.et_search).performClick();
		ContactSearchListActivity search = Robolectric.buildActivity(ContactSearchListActivity.class, shadowOf(s).getNextStartedActivityForResult().intent).setup().get();
		tapTheOneLi(search);
		assertEquals("u1002", shadowOf(search).getNextStartedActivity().getStringExtra("EXTRA_CHAT_GROUP_ID"));
		await(() -> chat.getMessage("u1002", "chat").size() == 2);
		Thread.sleep(300);
		assertEquals(2, chat.getMessage("u1002", "chat").size());
		assertTrue(chat.getMessage("u1002", "chat").toString(), chat.getMessage("u1002", "chat").stream().anyMatch(m -> m.getMessage().contains("周报.txt")));

		// text shared from another app goes to the person picked in the picker's search
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "外部分享的文字")
				.putExtra(ShareFragment.SHARE_FRAGMENT, ShareFragment.SHARE_FRAGMENT);
		tapTheOneLi(Robolectric.buildActivity(ContactSearchListActivity.class, send).setup().get());
		await(() -> chat.getMessage("u1002", "chat").stream().anyMatch(m -> m.getMessage().contains("外部分享的文字")));
		// and to one picked on its attention page, which lists the people kept from its first opening
		send.putExtra(Intent.EXTRA_TEXT, "外部分享的第二段").putExtra("apeention", "1");
		tapLisi(Robolectric.buildActivity(MyAppentionActivity.class, send).setup().get());
		await(() -> chat.getMessage("u1002", "chat").stream().anyMatch(m -> m.getMessage().contains("外部分享的第二段")));
	}

	/** Searches 李 on the search screen and taps the one person found. */
	static void tapTheOneLi(ContactSearchListActivity search) throws Exception {
		EditText key = (EditText) search.findViewById(R.id.search_input);
		key.setText("李");
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView hits = (ListView) search.findViewById(R.id.search_list);
		await(() -> hits.getAdapter().getCount() == 1);
		shadowOf(hits).performItemClick(0);
	}

	/** Taps 李四 (u1002) on an attention page's list once it has loaded. */
	static void tapLisi(MyAppentionActivity page) throws Exception {
		ListView people = ((ConstactView) page.findViewById(R.id.constactview)).getContactList();
		await(() -> people.getAdapter() != null && people.getAdapter().getCount() > 1);
		int p = 0;
		while (!"u1002".equals(((PersonBean) people.getAdapter().getItem(p)).getUserId()))
			p++;
		shadowOf(people).performItemClick(p);
	}

	/** A group of Alice and Bob. */
	String group() throws Exception {
		Result made = new Result();
		chat.createChatGroupAndInvite("项目组", Arrays.asList("bob"), made);
		return (String) made.result()[1];
	}

	/** Opens the share picker, taps its groups entry and the first group; what Bob gets there. */
	MUCMessagePacket toGroup(Intent share) throws Exception {
		ShareActivity s = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
		s.findViewById(R.id.function_groupchat).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final ListView groups = (ListView) s.findViewById(R.id.chat_group_list);
		await(() -> groups.getAdapter().getCount() == 1);
		shadowOf(groups).performItemClick(0);
		assertTrue(s.isFinishing());
		return bobGets(MUCMessagePacket.class);
	}

	/** Bob's message while no chat is open shows a notification with his name and its text that opens his chat; opening the chat clears it. */
	@Test
	@Config(application = MobileApp.class)
	public void newMessageNotification() throws Exception {
		final ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		bob.sendPacket(new MessagePacket(BOB, ALICE, ContentType.TEXT, "{\"message\":\"下午开会\"}", true));
		await(() -> nm.getAllNotifications().size() == 1);
		Notification n = nm.getAllNotifications().get(0);
		assertEquals("Bob", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("下午开会", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(ChatActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("chat", tap.getStringExtra("EXTRA_CHAT_GROUP_TYPE"));
		Robolectric.buildActivity(ChatActivity.class, tap).setup();
		assertEquals(0, nm.getAllNotifications().size());
	}

	/** Do-not-disturb switched on in the chat's info page keeps Bob's next message quiet; clearing the history empties the chat; its "+" makes a group with Bob. */
	@Test
	@Config(application = MobileApp.class)
	public void chatInfoMutesAndClears() throws Exception {
		Result known = new Result(); // Bob's card as the roster/org load would keep it
		YYIMProviderHandler.getInstance().getUserProvider().queryUser("bob", known);
		assertEquals("ok", known.result()[0]);
		Intent i = new Intent(app, ChatInfoActivity.class).putExtra(ChatInfoActivity.EXTRA_CHAT_GROUP_ID, "bob").putExtra("EXTRA_CHAT_GROUP_TYPE", "chat");
		ChatInfoActivity info = Robolectric.buildActivity(ChatInfoActivity.class, i).setup().get();
		((Switch) info.findViewById(R.id.sw_message_no_disturb)).setChecked(true);
		assertTrue(chat.IsChatMsgNoDistub("bob"));
		bob.sendPacket(new MessagePacket(BOB, ALICE, ContentType.TEXT, "{\"message\":\"在吗\"}", true));
		await(() -> chat.getMessage("bob", "chat").size() == 1);
		Thread.sleep(300);
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
		info.findViewById(R.id.btn_message_clear).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, chat.getMessage("bob", "chat").size());
		// its "+" tile starts a group with Bob already picked
		GridView tiles = (GridView) info.findViewById(R.id.grd_member);
		tiles.getAdapter().getView(tiles.getAdapter().getCount() - 1, null, tiles).findViewById(R.id.imgbtn_member_icon).performClick();
		final CreateChatGroupActivity pick = Robolectric.buildActivity(CreateChatGroupActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
		pick.onConfirm();
		await(() -> shadowOf(pick).getNextStartedActivity() != null);
		assertEquals(1, chat.getChatGroups().size());
		assertEquals(2, chat.getChatGroupMemberByid(chat.getChatGroups().get(0).getId()).size());
	}

	/** Picks the person in the group picker, confirms, and gives the screen it starts next. */
	static Intent pickAndConfirm(CreateChatGroupActivity pick, String id, String name) throws Exception {
		YYUser user = new YYUser();
		user.setId(id);
		user.setName(name);
		pick.onUserclick(user);
		pick.onConfirm();
		final Intent[] next = { null };
		await(() -> (next[0] = shadowOf(pick).getNextStartedActivity()) != null);
		return next[0];
	}

	static final String ALICE = "alice.udn.example@127.0.0.1";
}
