package com.solrotec.mbyy.jobs;

import static com.solrotec.mbyy.jobs.ContactsCloudTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.solrotec.mbyy.TestTasks;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.db.ContactProvider;
import com.solrotec.mbyy.db.ContactTable;
import com.solrotec.mbyy.screen.MsgReSendFriendActivity;
import com.solrotec.mbyy.screen.MultiSelectFriendActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** Forwarding an assistant-chat message to a contact or a new group, and the multi-select friend picker, over 张三's cached contacts. */
@RunWith(RobolectricTestRunner.class)
public class ForwardPickersTest {
	static final String MSG = "{\"sender\":\"u1001\",\"sname\":\"张三\",\"type\":\"text\",\"body\":\"请假怎么申请\"}";
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		TestTasks.startApiAs("u1001", "张三");
		for (String p : new String[] { "{\"uid\":\"u1002\",\"name\":\"李四\"}", "{\"uid\":\"u1003\",\"name\":\"王五\"}" }) {
			ContentValues v = new ContentValues();
			v.put("contactId", "u1001");
			v.put("contactInfo", p);
			app.getContentResolver().insert(ContactTable.CONTENT_URI, v);
		}
	}

	@After
	public void stop() throws Exception {
		TestTasks.stopApi();
	}

	static String stored() {
		StringBuilder sb = new StringBuilder();
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ContactProvider.CONTENT_URI, null, null, null, null)) {
			while (c.moveToNext())
				sb.append(c.getString(c.getColumnIndex("messageId"))).append(' ').append(c.getString(c.getColumnIndex("serverContent"))).append('\n');
		}
		return sb.toString();
	}

	static ListView loaded(Activity a, int id) {
		final ListView list = (ListView) a.findViewById(id);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		return list;
	}

	static void tick(ListView list, int row) {
		((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.row_check)).setChecked(true);
	}

	MsgReSendFriendActivity forward() {
		return Robolectric.buildActivity(MsgReSendFriendActivity.class, new Intent(app, MsgReSendFriendActivity.class).putExtra("msg", MSG)).setup().get();
	}

	static void create(Activity a, String name) {
		a.findViewById(R.id.title_right_button).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(name);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tapped contact gets the message as a chat of its own; ticked contacts become an app-server group that gets it too. */
	@Test
	public void forwardsToContactAndToNewGroup() {
		MsgReSendFriendActivity a = forward();
		ListView list = loaded(a, R.id.contactListView);
		list.performItemClick(null, 0, 0);
		String all = stored();
		assertTrue(all, all.startsWith("u1002 ") && all.contains("\"receiever\":\"u1002\"") && all.contains("请假怎么申请"));
		tick(list, 1);
		create(a, "项目组");
		waitFor(() -> stored().contains("\"rname\":\"项目组\""));
		all = stored();
		assertTrue(all, all.matches("(?s).*\ng\\d+ \\{[^\n]*请假怎么申请.*"));
	}

	/** Without a group name, or with nobody ticked, no group is made and nothing is forwarded. */
	@Test
	public void newGroupNeedsNameAndMembers() {
		MsgReSendFriendActivity a = forward();
		ListView list = loaded(a, R.id.contactListView);
		create(a, "");
		assertEquals(a.getString(R.string.summergroup_name), ShadowToast.getTextOfLatestToast());
		create(a, "项目组");
		assertEquals(a.getString(R.string.summergroup_user), ShadowToast.getTextOfLatestToast());
		com.solrotec.mbyy.TestTasks.drain();
		assertEquals("", stored());
	}

	/** OK with nobody ticked keeps the picker open; with 王五 ticked it returns just him as "selectFriend". */
	@Test
	@SuppressWarnings("unchecked")
	public void multiSelectReturnsTicked() {
		MultiSelectFriendActivity a = Robolectric.buildActivity(MultiSelectFriendActivity.class).setup().get();
		ListView list = loaded(a, R.id.contact_list);
		a.findViewById(R.id.title_right_textview).performClick();
		assertFalse(a.isFinishing());
		tick(list, 1);
		a.findViewById(R.id.title_right_textview).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		ArrayList<PersonBean> got = (ArrayList<PersonBean>) shadowOf(a).getResultIntent().getSerializableExtra("selectFriend");
		assertEquals(1, got.size());
		assertEquals("u1003", got.get(0).getUserId());
	}
}
