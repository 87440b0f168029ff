package com.solrotec.mbyy.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactProviderTest {

	private static ContentValues msg(String id, String readed, String time) {
		ContentValues v = new ContentValues();
		v.put("messageId", id);
		v.put("serverContent", "{}");
		v.put("localpath", "");
		v.put("owner", "u1");
		v.put("readed", readed);
		v.put("msgtimer", time);
		return v;
	}

	/** The home page's grouped projection (with its trailing "--") gives one row per conversation and its unread count; marking read clears it; contacts live in their own table. */
	@Test
	public void groupedUnreadCountsPerConversation() {
		Robolectric.setupContentProvider(ContactProvider.class, ContactProvider.AUTHORITY);
		ContentResolver r = RuntimeEnvironment.getApplication().getContentResolver();
		r.insert(ContactProvider.CONTENT_URI, msg("a", "0", "1"));
		r.insert(ContactProvider.CONTENT_URI, msg("a", "0", "2"));
		r.insert(ContactProvider.CONTENT_URI, msg("a", "1", "3"));
		r.insert(ContactProvider.CONTENT_URI, msg("b", "1", "4"));
		String[] projection = { "messageId", "serverContent", "localpath", "msgtimer", "owner",
				"(select count(*) from message ss where readed='0' and ss.messageId==message.messageId) as number"
						+ " from message group by messageId --" };
		Cursor c = r.query(ContactProvider.CONTENT_URI, projection, null, null, null);
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("a", c.getString(0));
		assertEquals(2, c.getInt(c.getColumnIndex("number")));
		c.moveToNext();
		assertEquals(0, c.getInt(c.getColumnIndex("number")));
		c.close();

		ContentValues read = new ContentValues();
		read.put("readed", "1");
		assertEquals(3, r.update(ContactProvider.CONTENT_URI, read, "messageId=?", new String[] { "a" }));
		c = r.query(ContactProvider.CONTENT_URI, projection, null, null, null);
		c.moveToFirst();
		assertEquals(0, c.getInt(c.getColumnIndex("number")));
		c.close();

		ContentValues contact = new ContentValues();
		contact.put("contactId", "u1");
		contact.put("contactInfo", "{\"name\":\"张三\"}");
		r.insert(ContactTable.CONTENT_URI, contact);
		c = r.query(ContactTable.contentUri, null, "contactId=?", new String[] { "u1" }, null);
		assertEquals(1, c.getCount());
		c.close();
		assertEquals(0, r.query(MailContract.CONTENT_URI, null, "mailId=?", new String[] { "u1" }, null).getCount());
	}
}
