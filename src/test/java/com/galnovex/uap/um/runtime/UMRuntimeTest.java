package com.galnovex.uap.um.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Context;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.webkit.WebView;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.AndroidInvoker;
import com.galnovex.uap.um.example.ExamplePage;
import com.galnovex.uap.um.service.ServiceRuntime;
import com.solrotec.mbyy.TestTasks;
import com.galnovex.uap.um.upush.UMAssistService;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.um.UmServer;

/** The runtime services a page script calls, reached as the script would through adrinvoker. */
@RunWith(RobolectricTestRunner.class)
public class UMRuntimeTest {
	private static final int PORT = 18093;
	private static UmServer server;
	private ExamplePage page;
	private AndroidInvoker js;

	@Before
	public void setUp() throws Exception {
		if (server == null)
			server = UmServer.start(PORT);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		page = Robolectric.buildActivity(ExamplePage.class).setup().get();
		page.getSharedPreferences("umservice_configure", 0).edit().putString("HOST", "127.0.0.1")
				.putString("PORT", String.valueOf(PORT)).commit();
		js = new AndroidInvoker(page);
	}

	@Test
	public void deviceInfoGoesToScriptAndContext() throws Exception {
		JSONObject info = new JSONObject(js.call2("UMDevice.getDeviceInfo", "{\"bindfield\":\"dev\"}"));
		assertEquals("android", info.getString("os"));
		assertEquals("android", page.getUMContext().getValue("dev.os"));
		assertTrue(js.call2("UMDevice.noSuchService", "{}").startsWith("没有找到方法"));
	}

	@Test
	public void sqliteTableWrittenAndQueried() throws Exception {
		assertEquals("success", js.call2("UMSQLite.execSql", "{\"db\":\"t.db\",\"sql\":\"create table note(id integer, title text)\"}"));
		assertEquals("success", js.call2("UMSQLite.execSql", "{\"db\":\"t.db\",\"sql\":\"insert into note values(1,'买菜')\"}"));
		JSONArray rows = new JSONArray(js.call2("UMSQLite.query", "{\"db\":\"t.db\",\"sql\":\"select * from note\"}"));
		assertEquals("买菜", rows.getJSONObject(0).getString("title"));
		// a record of the page context goes in as a row
		page.getUMContext().setValue("note", new JSONObject("{\"id\":2,\"title\":\"开会\"}"));
		js.call2("UMSQLite.ctxToSqlite", "{\"dbfile\":\"t.db\",\"tablename\":\"note\",\"fieldname\":\"note\"}");
		rows = new JSONArray(js.call2("UMSQLite.query", "{\"db\":\"t.db\",\"sql\":\"select * from note where id=2\"}"));
		assertEquals(1, rows.length());
		assertEquals("开会", rows.getJSONObject(0).getString("title"));
		assertTrue(js.call2("UMSQLite.query", "{\"db\":\"t.db\",\"sql\":\"select * from nosuch\"}").startsWith("error - "));
		// the rows of any query are read by column position and logged, with no service error
		assertEquals("", js.call2("UMSQLite.queryAll", "{\"dbfile\":\"t.db\",\"sql\":\"select id, title, id, title from note\"}"));
	}

	@Test
	public void fileWrittenAndRead() throws Exception {
		js.call2("UMFile.write", "{\"path\":\"notes.txt\",\"content\":\"第一行\"}");
		assertEquals("第一行", js.call2("UMFile.read", "{\"path\":\"notes.txt\"}"));
		assertEquals("第一行", page.getUMContext().getValue("content"));
		assertEquals("", js.call2("UMFile.read", "{\"path\":\"none.txt\"}"));
		// the file opens in a viewer, at a content address it may read, as the platform asks of an app that targets 24 or later
		try (AutoCloseable platform = TestTasks.fileAddressesRefused(Environment.getExternalStorageDirectory())) {
			js.call2("UMDevice.openFile", "{\"filename\":\"notes\",\"filetype\":\"txt\",\"filepath\":\"\"}");
			Intent view = shadowOf(page).getNextStartedActivity();
			assertEquals("text/plain", view.getType());
			assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
			try (InputStream in = page.getContentResolver().openInputStream(view.getData())) {
				assertEquals("第一行", new String(in.readAllBytes(), "UTF-8"));
			}
		}
	}

	@Test
	public void viewOpenStartsExamplePageWithExtras() throws Exception {
		UMEventArgs args = new UMEventArgs(page, "viewid", ExamplePage.ACTION, "iskeep", "true", "who", "张三");
		UMView.open(args);
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(ExamplePage.ACTION, next.getAction());
		ExamplePage opened = Robolectric.buildActivity(ExamplePage.class, next).setup().get();
		assertEquals("张三", opened.getUMContext().getValue("parameter.who"));
		UMView.open(new UMEventArgs(page, "viewid", ""));
		assertEquals(null, shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void serviceCallLandsInContextAndRunsCallback() throws Exception {
		login();
		((TextView) page.getControl("title")).setText("开会");
		page.findViewById(page.getControlId("add")).performClick();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("已添加", ShadowToast.getTextOfLatestToast());
		assertEquals(1, page.getUMContext().getValue("result.total"));
		assertEquals("开会", server.notes.get("admin").get(0));
		assertEquals("1", ((TextView) page.getControl("total")).getText().toString());
		assertEquals("", page.getUMContext().getValue("title"));
	}

	/** The page's own sign-in: a wrong password is refused, the right one lets a note be added. */
	@Test
	public void pageSignsInThenAdds() throws Exception {
		int sessions = server.sessions.size();
		((TextView) page.getControl("user")).setText("admin");
		((TextView) page.getControl("password")).setText("654321");
		page.findViewById(page.getControlId("login")).performClick();
		await(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals(sessions, server.sessions.size());

		((TextView) page.getControl("password")).setText("123456");
		page.findViewById(page.getControlId("login")).performClick();
		await(() -> "已登录".equals(ShadowToast.getTextOfLatestToast()));
		((TextView) page.getControl("title")).setText("周报");
		page.findViewById(page.getControlId("add")).performClick();
		await(() -> "已添加".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.notes.get("admin").contains("周报"));
	}

	/** Push registration starts the resident service by its action, and removing it stops the service. */
	@Test
	public void pushRegistrationReachesTheService() {
		js.call2("UMPush.registerDevice", "{\"host\":\"127.0.0.1\"}");
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UMAssistService.class.getName(), page.getPackageManager().resolveService(started, 0).serviceInfo.name);
		js.call2("UMPush.removeDevice", "{}");
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(UMAssistService.class.getName(), page.getPackageManager().resolveService(stopped, 0).serviceInfo.name);
	}

	@Test
	public void serverErrorRunsErrorActionOrShowsMessage() throws Exception {
		// addNote without a title fails whether logged in or not
		js.call("UMService.callAction", "{\"viewid\":\"example.NoteController\",\"action\":\"addNote\",\"error\":\"action:added\"}");
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		js.call("UMService.callAction", "{\"viewid\":\"example.NoteController\",\"action\":\"addNote\"}");
		await(() -> ShadowDialog.getLatestDialog() != null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/** With the phone's own location provider a fix goes into the bound field, then the callback runs. */
	@Test
	public void locationFromPhoneProvider() throws Exception {
		ApplicationContext.getCurrent(page).setValue("mapsdk", "android");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) page.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled("network", true);
		UMDevice.getLocation(new UMEventArgs(page, "bindfield", "pos", "callback", "action:added"));
		Location fix = new Location("network");
		fix.setLatitude(31.2);
		fix.setLongitude(121.5);
		shadowOf(lm).simulateLocation(fix);
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(31.2, page.getUMContext().getValue("pos.latitude"));
		ApplicationContext.getCurrent(page).setValue("mapsdk", "gaode");
	}

	/** A database file goes up to the server and comes back down as a file of the page. */
	@Test
	public void dbUploadedThenDownloaded() throws Exception {
		File db = new File(Environment.getExternalStorageDirectory(), "UMDataBase/notes.db");
		db.getParentFile().mkdirs();
		Files.write(db.toPath(), "第一行".getBytes("UTF-8"));
		js.call("UMSQLite.uploadDB", "{\"dbfile\":\"notes.db\",\"filename\":\"notes.db\",\"isonlymodified\":\"false\"}");
		await(() -> server.files.containsKey("notes.db"));
		js.call("UMFile.download", "{\"url\":\"http://127.0.0.1:" + PORT + UmServer.FILES + "notes.db\",\"callback\":\"action:added\"}");
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("第一行", new String(Files.readAllBytes(new File(page.getFilesDir(), "notes.db").toPath()), "UTF-8"));
		// one the server does not hold is told as failed
		js.call("UMFile.download", "{\"url\":\"http://127.0.0.1:" + PORT + UmServer.FILES + "none.db\",\"callback\":\"action:added\"}");
		await(() -> ShadowDialog.getLatestDialog() != null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(!new File(page.getFilesDir(), "none.db").exists());
	}

	/** A script method of the page goes to the page's WebView as a $router.eval call once its scripts have loaded. */
	@Test
	public void scriptMethodRunsInPageWebView() {
		page.findViewById(page.getControlId("refresh")).performClick();
		WebView web = (WebView) page.getContainer().getView();
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("js/com.galnovex.uap.um.example.NoteController.js"));
		shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/");
		shadowOf(Looper.getMainLooper()).idle();
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("javascript:$router.eval(\"com.galnovex.uap.um.example.NoteController\",\"refresh()\",{"));
		assertTrue(url, url.endsWith(",\"refresh\",{})"));
	}

	/** Without a HOST setting the server address comes from the settings app's provider, https flag included. */
	@Test
	public void hostFromSettingsProvider() {
		page.getSharedPreferences("umservice_configure", 0).edit().remove("HOST").commit();
		assertEquals("", ServiceRuntime.getHostEx(page));
		Robolectric.setupContentProvider(Settings.class, "com.galnovex.uap.setting.provider");
		assertEquals("https://127.0.0.1:8443/", ServiceRuntime.getHostEx(page));
		ApplicationContext.setHttps(false);
	}

	public static class Settings extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection != null ? projection : new String[] { "user", "passwd" });
			if (projection != null)
				c.addRow(new Object[] { "127.0.0.1", "8443", "1" });
			return c;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Logs in through the login service, the request and answer Base64-coded (tp base64). */
	private void login() throws Exception {
		js.call("UMService.callAction", "{\"viewid\":\"example.NoteController\",\"action\":\"login\",\"user\":\"admin\",\"password\":\"123456\",\"serviceid\":\"umLoginService\",\"contextmapping\":\"none\",\"tp\":\"base64\"}");
		await(() -> !server.sessions.isEmpty() && !"".equals(ApplicationContext.getCurrent(page).getToken()));
	}

	private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(done.getAsBoolean());
	}
}
