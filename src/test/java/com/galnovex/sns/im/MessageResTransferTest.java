package com.galnovex.sns.im;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.core.YYIMChatDBUtil;
import com.galnovex.sns.im.core.YYIMDBHandler;
import com.galnovex.sns.im.db.MessageDBTable;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.entity.YYMessageContent;
import com.galnovex.sns.im.util.message.MessageResDownloadTask;
import com.galnovex.sns.im.util.message.MessageResUploadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.Loopback;
import standin.im.ImServer;

/** A file uploaded to the IM stand-in's file server and downloaded again (resuming with Range) for a received message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageResTransferTest {
	ImServer server;
	Context context;
	byte[] data = new byte[50000];

	@Before
	public void setUp() throws Exception {
		MessageStoreTest.login();
		context = RuntimeEnvironment.getApplication();
		server = ImServer.start(0);
		Loopback.IM_TOKENS.put("tok-alice", "alice");
		YYIMPreferenceConfig.getInstance().setString("TOKEN", "tok-alice");
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) (i * 31);
	}

	@After
	public void tearDown() throws Exception {
		server.close();
	}

	YYMessage received(String attachId) {
		YYMessageContent content = new YYMessageContent(4);
		content.setAttachId(attachId);
		content.setFileName("report.pdf");
		content.setFileExtension("pdf");
		YYMessage m = new YYMessage();
		m.setPid("f-" + attachId);
		m.setMessage(YYMessageContent.parseContent(content));
		m.setType(4);
		m.setFromId("bob");
		m.setToId("alice");
		m.setChat_type("chat");
		YYIMChatDBUtil.addMessageToDB(m, false);
		return m;
	}

	Cursor row(YYMessage m) {
		Cursor c = YYIMDBHandler.getInstance().query(Uri.parse(MessageDBTable.getContentURI(m.getId())), null, null, null, null);
		assertTrue(c.moveToFirst());
		return c;
	}

	@Test
	public void uploadThenResumeDownload() throws Exception {
		File file = new File(context.getCacheDir(), "report.pdf");
		Files.write(file.toPath(), data);
		MessageResUploadTask upload = new MessageResUploadTask();
		assertTrue(upload.upload(file, "bob", null, true, false, false));
		String attachId = upload.getDownLoadPath();

		// half the file is already on disk from an interrupted download: only the rest is fetched
		YYMessage m = received(attachId);
		File target = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
				"galnovexIM/file/" + attachId + ".pdf");
		target.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(target)) {
			out.write(data, 0, 20000);
		}
		MessageResDownloadTask download = new MessageResDownloadTask();
		assertTrue(download.syncDownLoad(context, m, MessageResDownloadTask.DOWNLOAD_COMPRESS));
		assertEquals(target.getCanonicalPath(), new File(download.getFilePath()).getCanonicalPath());
		assertArrayEquals(data, Files.readAllBytes(target.toPath()));
		try (Cursor c = row(m)) {
			assertEquals(1, c.getInt(c.getColumnIndex("res_status")));
			assertEquals(download.getFilePath(), c.getString(c.getColumnIndex("res_local")));
		}
		assertEquals(1, YYIMChatDBUtil.queryFileByType(0).size());
	}

	@Test
	public void wrongTokenOrUnknownFileFails() throws Exception {
		File file = new File(context.getCacheDir(), "a.txt");
		Files.write(file.toPath(), Arrays.copyOf(data, 10));
		YYIMPreferenceConfig.getInstance().setString("TOKEN", "stolen");
		assertFalse(new MessageResUploadTask().upload(file, "bob", null, true, false, false));

		YYIMPreferenceConfig.getInstance().setString("TOKEN", "tok-alice");
		YYMessage m = received("nosuchfile");
		assertFalse(new MessageResDownloadTask().syncDownLoad(context, m, MessageResDownloadTask.DOWNLOAD_COMPRESS));
		try (Cursor c = row(m)) {
			assertEquals(2, c.getInt(c.getColumnIndex("res_status")));
		}
	}
}
