package com.solrotec.mbyy.jobs;

import static com.solrotec.mbyy.jobs.ContactsCloudTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentListCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.galnovex.sns.im.entity.YYUser;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.message.MessagePacket;
import com.galnovex.sns.im.util.JUMPHelper;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.TestTasks;
import com.solrotec.mbyy.im.activity.CloudDiskActivity;
import com.solrotec.mbyy.im.activity.CloudDiskFileSelectActivity;
import com.solrotec.mbyy.im.activity.ShareActivity;
import com.solrotec.mbyy.im.activity.fragment.CloudDiskFragment;
import com.solrotec.mbyy.im.entity.FileItem;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jump.JUMPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Loopback;

/** The personal cloud disk: a file moved into a folder through the folder picker, downloaded, then forwarded to a chat. */
@RunWith(RobolectricTestRunner.class)
public class CloudDiskTest {
	private final ContactsCloudTest login = new ContactsCloudTest();
	private CloudDiskActivity disk;
	private CloudDiskFragment mine;
	private ListView files;

	@Before
	public void start() throws Exception {
		login.start();
	}

	@After
	public void stop() throws Exception {
		login.stop();
	}

	/** The personal disk with a folder 报告 and a file 周报.txt, as made from its menu. */
	private void seed() throws Exception {
		disk = Robolectric.buildActivity(CloudDiskActivity.class).setup().get();
		((ViewPager) disk.findViewById(R.id.pager)).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		mine = (CloudDiskFragment) disk.getSupportFragmentManager().findFragmentByTag("yyimperson");
		files = (ListView) mine.getView().findViewById(R.id.cloud_disk_list);
		menu(disk, R.id.create_file);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		editIn(ask.getWindow().getDecorView()).setText("报告");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> rows(files).contains("报告"));
		File doc = new File(RuntimeEnvironment.getApplication().getFilesDir(), "周报.txt");
		Files.write(doc.toPath(), "本周完成".getBytes("UTF-8"));
		ArrayList<FileItem> chosen = new ArrayList<FileItem>();
		chosen.add(new FileItem(doc.getName(), doc.getPath(), doc.length()));
		mine.onActivityResult(CloudDiskFragment.REQUEST_LOCAL_FILE, Activity.RESULT_OK, new Intent().putExtra("LOCAL_FILE_LIST", chosen));
		waitFor(() -> rows(files).contains("周报.txt"));
		doc.delete();
		while (shadowOf(disk).getNextStartedActivityForResult() != null)
			;
	}

	private int row(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((FileItem) list.getAdapter().getItem(i)).getFileName().equals(name))
				return i;
		throw new AssertionError(name + " not in " + rows(list));
	}

	/** Selection mode on, the file ticked. */
	private void select(String name) {
		menu(disk, R.id.select_file);
		clickItem(files, row(files, name));
	}

	static ListView top(FragmentActivity a, int list) {
		List<Fragment> all = FragmentListCompat.getFragments(a.getSupportFragmentManager());
		return (ListView) all.get(all.size() - 1).getView().findViewById(list);
	}

	@Test
	public void moveAFileIntoAFolder() throws Exception {
		seed();
		select("周报.txt");
		mine.getView().findViewById(R.id.foot_item_4).performClick();
		Intent pick = shadowOf(disk).getNextStartedActivityForResult().intent;
		assertEquals(CloudDiskFileSelectActivity.class.getName(), pick.getComponent().getClassName());
		CloudDiskFileSelectActivity to = Robolectric.buildActivity(CloudDiskFileSelectActivity.class, pick).setup().get();
		waitFor(() -> rows(top(to, R.id.cloud_disk_list)).contains("报告"));
		clickItem(top(to, R.id.cloud_disk_list), row(top(to, R.id.cloud_disk_list), "报告"));
		shadowOf(Looper.getMainLooper()).idle();
		List<Fragment> levels = FragmentListCompat.getFragments(to.getSupportFragmentManager());
		levels.get(levels.size() - 1).getView().findViewById(R.id.cloud_select_btn).performClick();
		assertTrue(to.isFinishing());
		mine.onActivityResult(CloudDiskFragment.REQUEST_CLOUD_FILE, Activity.RESULT_OK, shadowOf(to).getResultIntent());
		waitFor(() -> !rows(files).contains("周报.txt"));
		clickItem(files, row(files, "报告"));
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> rows(top(disk, R.id.cloud_disk_list)).contains("周报.txt"));

		// Back at the picker's root directory closes the picker
		CloudDiskFileSelectActivity again = Robolectric.buildActivity(CloudDiskFileSelectActivity.class, pick).setup().get();
		again.onBackPressed();
		assertTrue(again.isFinishing());
	}

	@Test
	public void downloadThenForwardToAChat() throws Exception {
		Loopback.IM_TOKENS.put("tok-lisi", "u1002");
		JUMPConnection lisi = new JUMPConnection("127.0.0.1", ((standin.im.ImServer) ReflectionHelpers.getField(login, "im")).getPort());
		BlockingQueue<JumpPacket> got = new LinkedBlockingQueue<JumpPacket>();
		lisi.connect();
		lisi.addPacketListener(got::add, null);
		lisi.login(JUMPHelper.getFullId("u1002") + "@127.0.0.1", "tok-lisi", "pc");
		try {
			seed();
			// a folder is not forwarded
			select("报告");
			mine.getView().findViewById(R.id.foot_item_2).performClick();
			assertEquals("暂不支持文件夹操作", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(disk).getNextStartedActivityForResult());
			menu(disk, R.id.select_file);
			// the uploaded copy is gone from the phone: the download brings the bytes back
			select("周报.txt");
			mine.getView().findViewById(R.id.foot_item_1).performClick();
			waitFor(() -> new File(String.valueOf(((FileItem) files.getAdapter().getItem(row(files, "周报.txt"))).getFilePath())).exists());
			FileItem item = (FileItem) files.getAdapter().getItem(row(files, "周报.txt"));
			assertEquals("本周完成", new String(Files.readAllBytes(new File(item.getFilePath()).toPath()), "UTF-8"));
			// a tap opens the downloaded file in a viewer, at a content address it may read, as the platform asks of an app
			// that targets 24 or later
			try (AutoCloseable platform = TestTasks.fileAddressesRefused(Environment.getExternalStorageDirectory())) {
				clickItem(files, row(files, "周报.txt"));
				Intent view = shadowOf(disk).getNextStartedActivity();
				assertEquals(Intent.ACTION_VIEW, view.getAction());
				assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
				try (InputStream in = disk.getContentResolver().openInputStream(view.getData())) {
					assertEquals("本周完成", new String(in.readAllBytes(), "UTF-8"));
				}
			}

			select("周报.txt");
			mine.getView().findViewById(R.id.foot_item_2).performClick();
			Intent share = shadowOf(disk).getNextStartedActivityForResult().intent;
			assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
			ShareActivity to = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
			YYUser peer = new YYUser();
			peer.setId("u1002");
			to.onUserclick(peer);
			assertTrue(to.isFinishing());
			MessagePacket m = null;
			for (JumpPacket p; m == null && (p = got.poll(10, TimeUnit.SECONDS)) != null; )
				if (p instanceof MessagePacket)
					m = (MessagePacket) p;
			assertNotNull("lisi got nothing", m);
			// the downloaded copy (named by its attach id) goes up again as a file message of its 12 bytes
			assertTrue(m.getContent(), m.getContent().contains("\"fileSize\":12") && m.getContent().contains(item.getCloudFileId() + ".txt"));
			mine.onActivityResult(CloudDiskFragment.REQUEST_SHARE_CLOUD_FILE, Activity.RESULT_OK, null);
			assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		} finally {
			lisi.disconnect();
		}
	}
}
