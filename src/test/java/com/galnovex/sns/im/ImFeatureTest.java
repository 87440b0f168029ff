package com.galnovex.sns.im;

import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.galnovex.sns.im.core.YYIMDBHandler;
import com.galnovex.sns.im.core.YYIMRosterManager;
import com.galnovex.sns.im.entity.YYCloudFile;
import com.galnovex.sns.im.entity.YYOrgStruct;
import com.galnovex.sns.im.entity.YYPubAccount;
import com.galnovex.sns.im.entity.YYUser;
import com.galnovex.uap.sns.protocol.packet.presence.PresencePacket;
import com.galnovex.uap.sns.protocol.packet.roster.RosterSyncPacket;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Friends, user cards, public accounts, the organisation and the cloud disk, through YYIMChatManager. */
@SuppressWarnings("unchecked")
public class ImFeatureTest extends ImSession {
	@Test
	public void friendRequestAccepted() throws Exception {
		bob.sendPacket(new PresencePacket("alice.udn.example@127.0.0.1", PresencePacket.Type.subscribe));
		await(() -> YYIMRosterManager.getInstance().getInvites().size() == 1);
		assertEquals("bob", YYIMRosterManager.getInstance().getInvites().get(0).getId());
		assertNull(YYIMRosterManager.getInstance().getRosterById("bob"));
		YYIMRosterManager.getInstance().acceptInvite("bob", null);
		assertEquals(PresencePacket.Type.subscribed, bobGets(PresencePacket.class).getType());
		assertEquals("alice.udn.example@127.0.0.1", bobGets(RosterSyncPacket.class).getItems().get(0).getJid());
		assertNotNull(YYIMRosterManager.getInstance().getRosterById("bob"));
		assertTrue(YYIMRosterManager.getInstance().getInvites().isEmpty());
	}

	@Test
	public void ownCardIsFoundBySearch() throws Exception {
		YYUser me = new YYUser();
		me.setName("爱丽丝");
		me.setEmail("alice@example.com");
		Result saved = new Result();
		chat.updateUser(me, saved);
		assertEquals("ok", saved.result()[0]);
		Result found = new Result();
		chat.searchUserByKey("爱丽", found);
		List<YYUser> users = (List<YYUser>) found.result()[1];
		assertEquals(1, users.size());
		assertEquals("alice", users.get(0).getId());
		assertEquals("alice@example.com", chat.queryUser("alice").getEmail());
	}

	@Test
	public void followPublicAccount() throws Exception {
		Result follow = new Result();
		chat.followPubAccount("news", follow);
		assertEquals("ok", follow.result()[0]);
		chat.loadPubAccouts();
		await(() -> chat.queryPubAccounts().size() == 1);
		YYPubAccount news = chat.queryPubAccount("news");
		assertEquals("新闻中心", news.getName());
		assertTrue(news.isFollowed());
		Result unknown = new Result();
		chat.followPubAccount("nobody", unknown);
		assertEquals(0, unknown.result()[0]);
	}

	/** The app's Struct table (its OrgStructProvider), kept in memory. */
	public static class Struct extends ContentProvider {
		final List<String[]> rows = new ArrayList<String[]>();

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] p, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { YYOrgStruct.ID, YYOrgStruct.NAME, YYOrgStruct.PARENT_ID });
			for (String[] r : rows)
				if (args[0].equals(r[2]))
					c.addRow(r);
			return c;
		}

		public Uri insert(Uri uri, ContentValues v) {
			rows.add(new String[] { v.getAsString(YYOrgStruct.ID), v.getAsString(YYOrgStruct.NAME), v.getAsString(YYOrgStruct.PARENT_ID) });
			return uri;
		}

		public int delete(Uri uri, String selection, String[] args) {
			int n = rows.size();
			rows.removeIf(r -> args[0].equals(r[2]));
			return n - rows.size();
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}

		public String getType(Uri uri) {
			return null;
		}
	}

	@Test
	public void browseOrganisation() throws Exception {
		YYIMDBHandler.getInstance().addTable(YYIMDBHandler.AUTHORITY_PREFIX + "Struct", new Struct());
		Result root = new Result();
		chat.getRoot(root);
		List<YYOrgStruct> units = (List<YYOrgStruct>) root.result()[1];
		assertEquals("研发部", units.get(0).getName());
		Result dept = new Result();
		chat.getOrgStruct(units.get(0).getId(), dept);
		List<String> people = new ArrayList<String>();
		for (YYOrgStruct s : (List<YYOrgStruct>) dept.result()[1])
			people.add(s.getId());
		assertTrue(people.contains("u1001") && people.contains("u1002"));
		Result none = new Result();
		chat.getOrgStruct("u1001", none);
		assertEquals(4013, none.result()[0]);
	}

	@Test
	public void cloudDiskUploadMoveDownload() throws Exception {
		String me = "cloud_disk_person_owner";
		File doc = new File(app.getCacheDir(), "plan.txt");
		Files.write(doc.toPath(), "云盘文件".getBytes("UTF-8"));
		chat.loadPersonCloudFile("root");
		Result up = new Result();
		chat.uploadCloudFileWithRes("root", me, doc.getPath(), up);
		assertEquals("ok", up.result()[0]);
		Result dir = new Result();
		chat.createCloudFile("文档", me, "root", dir);
		assertEquals("ok", dir.result()[0]);
		await(() -> chat.queryCloudFile("root", me).size() == 2);
		YYCloudFile folder = chat.queryCloudDirFile("root", me).get(0), file = null;
		for (YYCloudFile f : chat.queryCloudFile("root", me))
			if (!f.isDir())
				file = f;
		assertEquals("plan.txt", file.getName());

		Result moved = new Result();
		chat.moveCloudFile(file.getId(), "root", me, folder.getId(), moved);
		assertEquals("ok", moved.result()[0]);
		assertEquals(1, chat.queryCloudFile(folder.getId(), me).size());
		Result got = new Result();
		chat.downLoadCloudFile(file.getId(), folder.getId(), me, file.getId(), "txt", got);
		assertEquals("ok", got.result()[0]);
		String local = chat.queryCloudFile(folder.getId(), me).get(0).getLocalPath();
		assertEquals("云盘文件", new String(Files.readAllBytes(new File(local).toPath()), "UTF-8"));

		Result again = new Result();
		chat.uploadCloudFileWithRes(folder.getId(), me, doc.getPath(), again);
		assertEquals(8002, again.result()[0]);
	}
}
