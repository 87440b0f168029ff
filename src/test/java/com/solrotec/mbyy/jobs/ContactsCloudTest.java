package com.solrotec.mbyy.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.widget.CheckBox;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.os.SystemClock;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnovex.sns.im.core.YYIMChatManager;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.PersonListManager;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.PersonBean;
import com.galnovex.sns.im.core.YYIMRosterManager;
import com.galnovex.sns.im.util.JUMPHelper;
import com.galnovex.uap.sns.protocol.packet.presence.PresencePacket;
import com.solrotec.mbyy.im.activity.ChatActivity;
import com.solrotec.mbyy.im.activity.CloudDiskActivity;
import com.solrotec.mbyy.im.activity.AccountActivity;
import com.solrotec.mbyy.im.activity.LocalFileActivity;
import com.solrotec.mbyy.im.activity.MultiCallMemberSelectActivity;
import com.solrotec.mbyy.im.activity.MultiSearchActivity;
import com.solrotec.mbyy.im.activity.OrgStructActivity;
import com.solrotec.mbyy.im.activity.RosterInviteActivity;
import com.solrotec.mbyy.im.entity.FileItem;
import com.solrotec.mbyy.screen.AddFriendActivity;
import com.solrotec.mbyy.im.activity.UserActivity;
import com.solrotec.mbyy.screen.ChooseMutiPersionActivity;
import com.solrotec.mbyy.screen.ContactDetailActivity;
import com.solrotec.mbyy.screen.ContactListActivity;
import com.solrotec.mbyy.screen.ContactListSelectActivity;
import com.solrotec.mbyy.screen.ContactSearchListActivity;
import com.solrotec.mbyy.screen.EditPersionSigntrue;
import com.solrotec.mbyy.screen.FriendInfoNewActivity;
import com.solrotec.mbyy.screen.InviteFriendActivity;
import com.solrotec.mbyy.screen.FriendsActivity;
import com.solrotec.mbyy.screen.HomeFriendsActivity;
import com.solrotec.mbyy.screen.HomeMessageActivity;
import com.solrotec.mbyy.screen.FriendItemSearch;
import com.solrotec.mbyy.screen.DoctorDetailActivity;
import com.solrotec.mbyy.view.FriendContactListView;
import com.solrotec.mbyy.screen.HomeConstactHomeActivity;
import com.solrotec.mbyy.screen.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.jump.JUMPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.Loopback;
import standin.api.ApiServer;
import standin.im.ImServer;

/** Contacts, people search, friends, cloud disk and the user's own pages, after a login at the app's login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ContactsCloudTest.SmsParts.class)
public class ContactsCloudTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ImServer im;

	@Before
	public void start() throws Exception {
		im = com.solrotec.mbyy.TestTasks.startServers();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.username_input)).setText("zhangsan");
		((EditText) login.findViewById(R.id.userpwd_input)).setText("123456");
		login.findViewById(R.id.login_button).performClick();
		waitFor(() -> shadowOf(app).getNextStartedActivity() != null);
		assertTrue(YYIMChatManager.getInstance().isConnected());
	}

	@After
	public void stop() throws Exception {
		com.solrotec.mbyy.TestTasks.stopServers(im);
		PersonListManager.getInstance().setPersonList(null);
		PersonListManager.getInstance().setSecondPersonList(null);
	}

	static void waitFor(BooleanSupplier done) {
		boolean ok = false;
		for (int i = 0; i < 750 && !(ok = done.getAsBoolean()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			LockSupport.parkNanos(20000000L);
		}
		assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), ok);
	}

	static String text(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText() + "\n";
		StringBuilder b = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			b.append(text(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}

	static String rows(AdapterView<?> list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			b.append(text(list.getAdapter().getView(i, null, list)));
		return b.toString();
	}

	static <A extends Activity> A next(Activity from, Class<A> type) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", i);
		assertEquals(type.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(type, i).setup().get();
	}

	static void clickItem(AdapterView<?> list, int pos) {
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
	}

	/** In the contact picker that the screen has just opened, the person named is tapped, and the picker's own result goes back to the screen. */
	static void pickContact(Activity screen, String name) {
		Intent pick = shadowOf(screen).getNextStartedActivity();
		ContactListSelectActivity picker = Robolectric.buildActivity(ContactListSelectActivity.class, pick).setup().get();
		ListView people = (ListView) picker.findViewById(R.id.contact_select_list);
		waitFor(() -> people.getAdapter() != null);
		int row = 0;
		while (!name.equals(((PersonBean) people.getAdapter().getItem(row)).getName()))
			row++;
		clickItem(people, row);
		shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void contactsTabFriendsFollowedAndDetail() throws Exception {
		HomeConstactHomeActivity tab = Robolectric.buildActivity(HomeConstactHomeActivity.class).setup().get();
		ListView list = ((com.solrotec.mbyy.view.ConstactView) tab.findViewById(R.id.view_contact)).getContactList();
		tab.findViewById(R.id.btn_contact_fri).performClick();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertTrue(rows(list), rows(list).contains("李四"));
		// the people followed, not everyone; the detail page shows the position
		tab.findViewById(R.id.btn_contact_follow).performClick();
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertFalse(rows(list), rows(list).contains("张三"));
		clickItem(list, 0);
		FriendInfoNewActivity info = next(tab, FriendInfoNewActivity.class);
		assertTrue(text(info.findViewById(R.id.title_content)).contains("lisi@company.example\n") && text(info.findViewById(R.id.title_content)).contains("测试工程师\n"));
		// the friends list is kept: a second tap shows it without asking the server
		ApiServer.close();
		tab.findViewById(R.id.btn_contact_fri).performClick();
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void contactListOfFriendsAndPickingOne() {
		ContactListActivity friends = Robolectric.buildActivity(ContactListActivity.class, new Intent().putExtra("type", 5)).setup().get();
		ListView list = ((com.solrotec.mbyy.view.ConstactView) friends.findViewById(R.id.contact_list)).getContactList();
		waitFor(() -> list.getAdapter() != null);
		assertEquals("李四", ((PersonBean) list.getAdapter().getItem(0)).getName());
		assertEquals(1, list.getAdapter().getCount());
		// a tap on the search field (the row over it) opens the search of this list
		tap(friends.findViewById(R.id.search_input));
		Intent search = shadowOf(friends).getNextStartedActivity();
		assertEquals(ContactSearchListActivity.class.getName(), search.getComponent().getClassName());
		assertEquals(5, search.getIntExtra("type", 0));
		clickItem(list, 0);
		Intent detail = shadowOf(friends).getNextStartedActivityForResult().intent;
		assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("u1002", detail.getStringExtra("userId"));

		ContactListSelectActivity pick = Robolectric.buildActivity(ContactListSelectActivity.class).setup().get();
		ListView all = (ListView) pick.findViewById(R.id.contact_select_list);
		waitFor(() -> all.getAdapter() != null);
		assertEquals(4, all.getAdapter().getCount());
		clickItem(all, 2);
		assertTrue(pick.isFinishing());
		PersonBean chosen = (PersonBean) shadowOf(pick).getResultIntent().getSerializableExtra("person");
		assertEquals(((PersonBean) all.getAdapter().getItem(2)).getUserId(), chosen.getUserId());
	}

	@Test
	public void chooseSeveralPeople() {
		ChooseMutiPersionActivity choose = Robolectric.buildActivity(ChooseMutiPersionActivity.class,
				new Intent().putExtra("mail_write_activity", "mail_write_activity")).setup().get();
		ListView list = (ListView) choose.findViewById(R.id.activity_group_template);
		((EditText) choose.findViewById(R.id.activity_panel_group_search_form)).setText("王");
		choose.findViewById(R.id.activity_text_invite).performClick();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// nothing ticked: the screen stays
		choose.rightTitleButtonClick(null);
		assertFalse(choose.isFinishing());
		((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.row_check)).setChecked(true);
		choose.rightTitleButtonClick(null);
		assertTrue(choose.isFinishing());
		assertEquals("[wangwu@company.example]", String.valueOf(shadowOf(choose).getResultIntent().getSerializableExtra("selectFriend")));
	}

	@Test
	public void searchFromTheContactsTabOpensAPerson() {
		HomeConstactHomeActivity tab = Robolectric.buildActivity(HomeConstactHomeActivity.class).setup().get();
		// a finger on the search field (the row under it) opens the search screen, with no keyword yet: it lists nothing
		tap(tab.findViewById(R.id.edit_search));
		ContactSearchListActivity search = next(tab, ContactSearchListActivity.class);
		ListView hits = (ListView) search.findViewById(R.id.search_list);
		EditText key = (EditText) search.findViewById(R.id.search_input);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, hits.getAdapter().getCount());
		// there the keyword is typed in its own field, which stays shown, and searched
		tap(key);
		assertTrue(key.isFocused() && key.isShown());
		key.setText("李");
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> hits.getAdapter().getCount() == 1);
		assertTrue(rows(hits).contains("李四"));
		clickItem(hits, 0);
		Intent user = shadowOf(search).getNextStartedActivity();
		assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
		assertEquals("u1002", user.getStringExtra("userId"));
	}

	/** A finger's tap (down and up) given to the window at the middle of the view. */
	static void tap(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static EditText editIn(View v) {
		if (v instanceof EditText)
			return (EditText) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (editIn(((ViewGroup) v).getChildAt(i)) != null)
				return editIn(((ViewGroup) v).getChildAt(i));
		return null;
	}

	/** The top-right menu of the disk shown, then one of its entries. */
	static void menu(CloudDiskActivity disk, int entry) {
		disk.findViewById(R.id.topbar_menu).performClick();
		ShadowDialog.getLatestDialog().findViewById(entry).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the device's text sizes
	public void cloudDiskFolderAndUploadOnThePersonalDisk() throws Exception {
		CloudDiskActivity disk = Robolectric.buildActivity(CloudDiskActivity.class).setup().get();
		String tabs = text(disk.findViewById(R.id.cloud_disk_repo));
		assertTrue(tabs, tabs.contains(disk.getString(R.string.cloud_disk_tab_pub)) && tabs.contains(disk.getString(R.string.cloud_disk_tab_person)));
		// the public disk is for its managers only
		menu(disk, R.id.create_file);
		waitFor(() -> "您没有权限进行操作".equals(ShadowToast.getTextOfLatestToast()));

		((ViewPager) disk.findViewById(R.id.pager)).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		Fragment mine = disk.getSupportFragmentManager().findFragmentByTag("yyimperson");
		ListView files = (ListView) mine.getView().findViewById(R.id.cloud_disk_list);
		menu(disk, R.id.create_file);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		editIn(ask.getWindow().getDecorView()).setText("报告");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> rows(files).contains("报告"));

		menu(disk, R.id.upload_file);
		Intent pick = shadowOf(disk).getNextStartedActivityForResult().intent;
		assertEquals(LocalFileActivity.class.getName(), pick.getComponent().getClassName());
		File doc = new File(app.getFilesDir(), "周报.txt");
		try (FileOutputStream out = new FileOutputStream(doc)) {
			out.write("本周完成".getBytes("UTF-8"));
		}
		ArrayList<FileItem> chosen = new ArrayList<FileItem>();
		chosen.add(new FileItem(doc.getName(), doc.getPath(), doc.length()));
		mine.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("LOCAL_FILE_LIST", chosen));
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> rows(files).contains("周报.txt"));
		// the same name again is refused
		mine.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("LOCAL_FILE_LIST", chosen));
		waitFor(() -> !"上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, files.getAdapter().getCount());
		// the disk's list takes the free height: every file row shows whole
		waitFor(() -> files.getChildCount() == 2 && files.getChildAt(1).getHeight() > 0 && files.getChildAt(1).getBottom() <= files.getHeight());
	}

	/** The list of the level shown last. */
	static ListView level(OrgStructActivity org) {
		return (ListView) org.getSupportFragmentManager().findFragmentById(R.id.roster_frame_layout).getView().findViewById(R.id.org_struct_list);
	}

	@Test
	public void orgStructureDownToAPerson() {
		OrgStructActivity org = Robolectric.buildActivity(OrgStructActivity.class,
				new Intent().putExtra(OrgStructActivity.EXTRA_PID, "1").putExtra(OrgStructActivity.EXTRA_PNAME, "总公司")).setup().get();
		waitFor(() -> level(org).getAdapter().getCount() == 2);
		assertEquals("研发部\n市场部\n", rows(level(org)));
		((EditText) org.findViewById(R.id.searchEdit)).setText("市场");
		assertEquals("市场部\n", rows(level(org)));
		((EditText) org.findViewById(R.id.searchEdit)).setText("");
		clickItem(level(org), 0);
		waitFor(() -> rows(level(org)).equals("张三\n李四\n王五\n"));
		// one level shown at a time; back returns to the one before
		assertEquals(1, ((ViewGroup) org.findViewById(R.id.roster_frame_layout)).getChildCount());
		org.onBackPressed();
		waitFor(() -> rows(level(org)).equals("研发部\n市场部\n"));
		assertEquals(1, ((ViewGroup) org.findViewById(R.id.roster_frame_layout)).getChildCount());
		assertFalse(org.isFinishing());
		clickItem(level(org), 0);
		waitFor(() -> rows(level(org)).equals("张三\n李四\n王五\n"));
		clickItem(level(org), 0);
		waitFor(() -> shadowOf(org).peekNextStartedActivity() != null);
		Intent user = shadowOf(org).getNextStartedActivity();
		assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
		assertEquals("u1001", user.getStringExtra("userId"));
	}

	/** 李四's page shows his card (name, phones, e-mail, department) as the app server knows him, and he is a friend from the start; an unknown id shows as itself. */
	@Test
	public void personPageShowsTheCard() {
		waitFor(() -> YYIMRosterManager.getInstance().getRosterById("u1002") != null);
		assertEquals("李四", YYIMRosterManager.getInstance().getRosterById("u1002").getName());
		UserActivity lisi = Robolectric.buildActivity(UserActivity.class, new Intent().putExtra("userId", "u1002")).setup().get();
		waitFor(() -> text(lisi.findViewById(R.id.func_list)).contains("13800001002"));
		assertEquals("李四", ((TextView) lisi.findViewById(R.id.user_name)).getText().toString());
		assertTrue(text(lisi.findViewById(R.id.func_list)).contains("lisi@company.example\n"));
		assertTrue(text(lisi.findViewById(R.id.func_list)).contains("研发部\n"));
		UserActivity nobody = Robolectric.buildActivity(UserActivity.class, new Intent().putExtra("userId", "nobody")).setup().get();
		assertEquals("nobody", ((TextView) nobody.findViewById(R.id.user_name)).getText().toString());
	}

	/** His own page loads 张三's card with his mobile, so a group chat's 电话会议 with the picked phones is set up. */
	@Test
	public void phoneConferenceFromAGroupChat() {
		Robolectric.buildActivity(AccountActivity.class).setup();
		waitFor(() -> YYIMChatManager.getInstance().queryUser("u1001") != null && "13800001001".equals(YYIMChatManager.getInstance().queryUser("u1001").getMobile()));
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("EXTRA_CHAT_GROUP_ID", "g1").putExtra("EXTRA_CHAT_GROUP_TYPE", "groupchat")).setup().get();
		chat.findViewById(R.id.chat_call).performClick();
		Intent pick = shadowOf(chat).getNextStartedActivity();
		// back closes the member picker
		MultiCallMemberSelectActivity call = Robolectric.buildActivity(MultiCallMemberSelectActivity.class, pick).setup().get();
		call.onBackPressed();
		assertTrue(call.isFinishing());
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(MultiCallMemberSelectActivity.PHONE_NUMS, "13800001002"));
		waitFor(() -> "发起会议成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void imPeopleSearch() {
		MultiSearchActivity find = Robolectric.buildActivity(MultiSearchActivity.class).setup().get();
		ListView hits = (ListView) find.findViewById(R.id.search_listview);
		((EditText) find.findViewById(R.id.search_edit)).setText("nobody");
		find.findViewById(R.id.search_btn).performClick();
		waitFor(() -> ((TextView) find.findViewById(R.id.empty_tip)).getText().toString().equals(find.getString(R.string.yyim_roster_search_empty)));
		assertEquals(0, hits.getAdapter().getCount());
		((EditText) find.findViewById(R.id.search_edit)).setText("u1001");
		find.findViewById(R.id.search_btn).performClick();
		waitFor(() -> hits.getAdapter().getCount() == 1);
		clickItem(hits, 0);
		Intent user = shadowOf(find).getNextStartedActivity();
		assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
		assertEquals("u1001", user.getStringExtra("userId"));
	}

	@Test
	public void friendRequestAcceptedThenFriendDeleted() throws Exception {
		Loopback.IM_TOKENS.put("tok-wangwu", "u1003");
		JUMPConnection wangwu = new JUMPConnection("127.0.0.1", im.getPort());
		wangwu.connect();
		wangwu.login(JUMPHelper.getFullId("u1003") + "@127.0.0.1", "tok-wangwu", "pc");
		try {
			RosterInviteActivity invites = Robolectric.buildActivity(RosterInviteActivity.class).setup().get();
			ListView list = (ListView) invites.findViewById(R.id.inviteListView);
			assertEquals(0, list.getAdapter().getCount());
			wangwu.sendPacket(new PresencePacket(JUMPHelper.processUserId("u1001"), PresencePacket.Type.subscribe));
			waitFor(() -> list.getAdapter().getCount() == 1);
			// the request names its sender
			waitFor(() -> rows(list).contains("王五"));
			list.getAdapter().getView(0, null, list).findViewById(R.id.invite_accept).performClick();
			waitFor(() -> list.getAdapter().getCount() == 0);
			assertNotNull(YYIMRosterManager.getInstance().getRosterById("u1003"));

			UserActivity user = Robolectric.buildActivity(UserActivity.class, new Intent().putExtra("userId", "u1003")).setup().get();
			user.findViewById(R.id.user_send_message).performClick();
			Intent chat = shadowOf(user).getNextStartedActivity();
			assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
			assertEquals("u1003", chat.getStringExtra("EXTRA_CHAT_GROUP_ID"));
			user = Robolectric.buildActivity(UserActivity.class, new Intent().putExtra("userId", "u1003")).setup().get();
			user.findViewById(R.id.func_user_delete).performClick();
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			UserActivity shown = user;
			waitFor(() -> shown.isFinishing());
			assertNull(YYIMRosterManager.getInstance().getRosterById("u1003"));
			// no longer a friend: the page has no delete row
			user = Robolectric.buildActivity(UserActivity.class, new Intent().putExtra("userId", "u1003")).setup().get();
			assertNull(user.findViewById(R.id.func_user_delete));
		} finally {
			wangwu.disconnect();
		}
	}

	@Test
	public void addFriendFromAPersonsPage() {
		org.robolectric.android.controller.ActivityController<HomeConstactHomeActivity> shown = Robolectric.buildActivity(HomeConstactHomeActivity.class).setup();
		ListView list = ((com.solrotec.mbyy.view.ConstactView) shown.get().findViewById(R.id.view_contact)).getContactList();
		shown.get().findViewById(R.id.btn_contact_fri).performClick();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		PersonBean zhao = new PersonBean();
		zhao.setUserId("u1004");
		zhao.setDisplayName("赵六");
		AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class, new Intent().putExtra(AddFriendActivity.KEY_FRIEND, zhao)).setup().get();
		ViewGroup content = (ViewGroup) add.findViewById(R.id.title_content);
		ViewGroup rows = (ViewGroup) content.getChildAt(0);
		rows.getChildAt(rows.getChildCount() - 1).performClick();
		waitFor(() -> "已添加为好友".equals(ShadowToast.getTextOfLatestToast()));
		// the contacts tab shown again asks the server again
		shown.pause().resume();
		waitFor(() -> list.getAdapter().getCount() == 2);
		// oneself is refused
		zhao.setUserId("u1001");
		add = Robolectric.buildActivity(AddFriendActivity.class, new Intent().putExtra(AddFriendActivity.KEY_FRIEND, zhao)).setup().get();
		rows = (ViewGroup) ((ViewGroup) add.findViewById(R.id.title_content)).getChildAt(0);
		rows.getChildAt(rows.getChildCount() - 1).performClick();
		waitFor(() -> "不能添加自己为好友".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void ownPageSignatureAndRemark() {
		AccountActivity me = Robolectric.buildActivity(AccountActivity.class).setup().get();
		assertEquals("13800001001", ((TextView) me.findViewById(R.id.person_phone_tv)).getText().toString());
		assertEquals("今天也要加油", ((TextView) me.findViewById(R.id.person_signature)).getText().toString());
		assertNotNull(((android.widget.ImageView) me.findViewById(R.id.person_uid)).getDrawable());

		me.findViewById(R.id.person_signature).performClick();
		EditPersionSigntrue sign = next(me, EditPersionSigntrue.class);
		EditText input = editIn(sign.findViewById(R.id.title_content));
		input.setText("新的一天");
		sign.rightTitleButtonClick(null);
		waitFor(() -> sign.isFinishing());
		AccountActivity back = next(sign, AccountActivity.class);
		assertEquals("新的一天", ((TextView) back.findViewById(R.id.person_signature)).getText().toString());
		assertEquals("新的一天", UserSession.getInstance().getCurrentUser().getSignature());
	}

	@Test
	public void ownHeadImagePickedAndSetOnTheServer() throws Exception {
		AccountActivity me = Robolectric.buildActivity(AccountActivity.class).setup().get();
		waitFor(() -> me.getYYUser() != null);
		String before = me.getYYUser().getAvatar();
		me.findViewById(R.id.ll_account_head).performClick();
		Intent pick = shadowOf(me).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// nothing picked: the head image stays
		shadowOf(me).receiveResult(pick, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, me.getYYUser().getAvatar());
		File png = new File(app.getFilesDir(), "head.png");
		android.graphics.Bitmap red = android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888);
		red.eraseColor(0xFFFF0000);
		try (FileOutputStream out = new FileOutputStream(png)) {
			red.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(me).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		waitFor(() -> String.valueOf(me.getYYUser().getAvatar()).startsWith("http://im.example:9999/plugins/app/file/"));
		assertEquals(me.getYYUser().getAvatar(), YYIMChatManager.getInstance().queryUser("u1001").getAvatar());
	}

	@Test
	public void friendsPageListsTheFollowedAndFindsSomeoneToAdd() {
		FriendsActivity page = Robolectric.buildActivity(FriendsActivity.class).setup().get();
		ListView list = ((FriendContactListView) page.findViewById(R.id.contactListView)).getContactList();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		page.findViewById(R.id.third_tab).performClick();
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertTrue(rows(list), rows(list).contains("王五") && !rows(list).contains("张三"));
		((EditText) page.findViewById(R.id.et_search)).setText("无此人");
		page.findViewById(R.id.btn_search).performClick();
		waitFor(() -> "未搜索到相关用户".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) page.findViewById(R.id.et_search)).setText("赵六");
		page.findViewById(R.id.btn_search).performClick();
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		assertEquals("赵六", ((PersonBean) next(page, AddFriendActivity.class).getIntent().getSerializableExtra(AddFriendActivity.KEY_FRIEND)).getName());
	}

	@Test
	public void imDepartmentPageListsTheOthersOfTheDepartment() {
		com.solrotec.mbyy.im.activity.MyAppentionActivity mine = Robolectric.buildActivity(com.solrotec.mbyy.im.activity.MyAppentionActivity.class, new Intent().putExtra("apeention", "0")).setup().get();
		ListView people = ((com.solrotec.mbyy.view.ConstactView) mine.findViewById(R.id.constactview)).getContactList();
		waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 2);
		assertTrue(rows(people), rows(people).contains("王五") && !rows(people).contains("张三"));
	}

	@Test
	public void addFriendOpensThePeoplePagesWhoseSearchAddsAPerson() {
		HomeMessageActivity messages = Robolectric.buildActivity(HomeMessageActivity.class).setup().get();
		messages.findViewById(R.id.fmes_title_on).performClick();
		((PopupWindow) ReflectionHelpers.getStaticField(HomeMessageActivity.class, "popupWindow")).getContentView().findViewById(R.id.llAddFriend).performClick();
		HomeFriendsActivity home = next(messages, HomeFriendsActivity.class);
		android.app.LocalActivityManager pages = ReflectionHelpers.getField(home, "activityManager");
		ListView all = (ListView) ((ViewGroup) pages.getActivity("1").findViewById(android.R.id.content)).getChildAt(0);
		ListView mine = (ListView) ((ViewGroup) pages.getActivity("2").findViewById(android.R.id.content)).getChildAt(0);
		waitFor(() -> all.getAdapter() != null && mine.getAdapter() != null);
		assertTrue(rows(all), rows(all).contains("赵六"));
		assertTrue(rows(mine), rows(mine).contains("李四") && !rows(mine).contains("赵六"));

		// the search page shows first; its host is its parent, as on the device
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
		assertEquals(0, pager.getCurrentItem());
		FriendItemSearch search = (FriendItemSearch) pages.getActivity("0");
		shadowOf(search).setParent(home);
		ListView hits = (ListView) search.findViewById(R.id.activityDoctorsLv);
		((EditText) search.findViewById(R.id.et_search)).setText("赵");
		search.findViewById(R.id.btn_search).performClick();
		waitFor(() -> hits.getAdapter().getCount() == 1 && hits.getChildCount() == 1);
		clickItem(hits, 0);
		DoctorDetailActivity zhao = next(search, DoctorDetailActivity.class);
		waitFor(() -> text(zhao.getWindow().getDecorView()).contains("加为好友"));
		ViewGroup rows = (ViewGroup) ((ViewGroup) zhao.findViewById(R.id.title_content)).getChildAt(0);
		rows.getChildAt(rows.getChildCount() - 1).performClick();
		waitFor(() -> "已添加为好友".equals(ShadowToast.getTextOfLatestToast()));
		// a search that finds nothing leaves no rows
		((EditText) search.findViewById(R.id.et_search)).setText("无此人");
		search.findViewById(R.id.btn_search).performClick();
		com.solrotec.mbyy.TestTasks.drain();
		assertEquals(0, hits.getChildCount());
		// the tabs turn the host's pages; back asks before leaving
		search.findViewById(R.id.third_tab).performClick();
		assertEquals(2, pager.getCurrentItem());
		search.findViewById(R.id.second_tab).performClick();
		assertEquals(1, pager.getCurrentItem());
		search.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowDialog.getLatestDialog() instanceof com.solrotec.mbyy.view.ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
	}

	/** The phone's address book: one contact with a number, one without. */
	public static class PhoneBook extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER });
			c.addRow(new Object[] { "陈七", "13900001111" });
			c.addRow(new Object[] { "周八", "" });
			return c;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** SMS parts of 70 characters (the device's radio service is not there). */
	@Implements(SmsManager.class)
	public static class SmsParts extends ShadowSmsManager {
		@Implementation
		protected ArrayList<String> divideMessage(String text) {
			ArrayList<String> parts = new ArrayList<String>();
			for (int i = 0; i < text.length(); i += 70)
				parts.add(text.substring(i, Math.min(text.length(), i + 70)));
			return parts;
		}
	}

	@Test
	public void inviteAPhoneContactBySms() throws Exception {
		// a test before this one in the same sandbox may have made the default SmsManager with another shadow
		java.lang.reflect.Field def = SmsManager.class.getDeclaredField("DEFAULT_INSTANCE"), uf = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		uf.setAccessible(true);
		sun.misc.Unsafe u = (sun.misc.Unsafe) uf.get(null);
		u.putObject(u.staticFieldBase(def), u.staticFieldOffset(def), ReflectionHelpers.callConstructor(SmsManager.class,
				ReflectionHelpers.ClassParameter.from(android.content.Context.class, app), ReflectionHelpers.ClassParameter.from(int.class, ReflectionHelpers.getField(SmsManager.getDefault(), "mSubId"))));
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
		InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
		ListView list = (ListView) invite.findViewById(R.id.list_contact);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		// nothing ticked: nothing sent
		invite.rightTitleButtonClick(null);
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
		ListView again = (ListView) invite.findViewById(R.id.list_contact);
		waitFor(() -> again.getAdapter() != null);
		((CheckBox) again.getAdapter().getView(0, null, again).findViewById(R.id.row_check)).setChecked(true);
		invite.rightTitleButtonClick(null);
		assertEquals("13900001111", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertTrue(invite.isFinishing());
	}

	/** The media library: six pictures. */
	public static class Media extends PhoneBook {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			for (int i = 1; uri.getPath().contains("images") && i <= 6; i++)
				c.addRow(new Object[] { "/sdcard/DCIM/p" + i + ".jpg", i, 1000L * i });
			return c;
		}
	}

	@Test
	public void pickAtMostFiveLocalFiles() {
		Robolectric.setupContentProvider(Media.class, "media");
		LocalFileActivity files = Robolectric.buildActivity(LocalFileActivity.class).setup().get();
		assertFalse(files.findViewById(R.id.btn_send).isEnabled());
		files.findViewById(R.id.picLayout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) files.findViewById(R.id.local_file_list);
		assertEquals(6, list.getAdapter().getCount());
		for (int i = 0; i < 6; i++)
			list.getAdapter().getView(i, null, list).findViewById(R.id.layout_content).performClick();
		assertEquals(files.getString(R.string.file_com_select), ShadowToast.getTextOfLatestToast());
		files.findViewById(R.id.btn_send).performClick();
		assertTrue(files.isFinishing());
		ArrayList<?> chosen = (ArrayList<?>) shadowOf(files).getResultIntent().getSerializableExtra("LOCAL_FILE_LIST");
		assertEquals(5, chosen.size());
		assertEquals("p1.jpg", ((FileItem) chosen.get(0)).getFileName());
	}
}
