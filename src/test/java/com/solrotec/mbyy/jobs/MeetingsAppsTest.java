package com.solrotec.mbyy.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.solrotec.mbyy.jobs.SignTest.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.TestTasks;
import com.solrotec.mbyy.account.MailManager;
import com.solrotec.mbyy.account.UserSession;
import com.galnovex.sns.im.entity.IUser;
import com.solrotec.mbyy.bean.AppBean;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.db.ContactProvider;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestGetStore;
import com.solrotec.mbyy.http.request.RequestLogin;
import com.solrotec.mbyy.http.response.ResponseGetStore;
import com.solrotec.mbyy.http.response.ResponseLogin;
import com.solrotec.mbyy.im.activity.CreateChatGroupActivity;
import com.solrotec.mbyy.screen.AddBooksAcitivity;
import com.solrotec.mbyy.screen.AddNewsAcitivity;
import com.solrotec.mbyy.screen.FoundDetailsActivity;
import com.solrotec.mbyy.screen.HomeMessageActivity;
import com.solrotec.mbyy.screen.HomeAppHomeActivity;
import com.solrotec.mbyy.screen.MeetingDetailActivity;
import com.solrotec.mbyy.screen.MeettingDetailActivity;
import com.solrotec.mbyy.screen.MeettingListActivity;
import com.solrotec.mbyy.screen.MoreAppsActivity;
import com.solrotec.mbyy.screen.MyMeetingActivity;
import com.solrotec.mbyy.screen.MyMeetingDetail;
import com.solrotec.mbyy.screen.MyMeetingList;
import com.solrotec.mbyy.screen.MyBooksActivity;
import com.solrotec.mbyy.screen.MyNewsActivity;
import com.solrotec.mbyy.screen.HomeFoundHomeActivity;
import com.solrotec.mbyy.screen.MyBooksDetailsActivity;
import com.solrotec.mbyy.screen.ServiceNumberDetailActivity;
import com.solrotec.mbyy.screen.SummerGroupInfoActivity;
import com.solrotec.mbyy.im.activity.UserActivity;
import com.zbar.lib.CaptureActivity;
import com.solrotec.mbyy.screen.UAPWebActivity;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.PrefsUtil;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiServer;

/** Meeting rooms, the app centre and news subscriptions, driven through their screens against the app-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeetingsAppsTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		ApiServer.start();
		logIn("zhangsan", "u1001");
	}

	/** Logs in as the user (login sign + stored uid), as the login screen leaves it. */
	static void logIn(String name, String uid) throws InterruptedException {
		RequestLogin login = new RequestLogin();
		login.setUsername(name);
		login.setPassword("123456");
		ResponseLogin res = call(cb -> ApiClient.getInstance().sendRequest(login, cb));
		UserSession.saveLoginSign(res.getLoginSign());
		PrefsUtil.putString(RuntimeEnvironment.getApplication(), "calm", "loginuid", uid);
	}

	@After
	public void stop() throws Exception {
		com.solrotec.mbyy.TestTasks.drain();
		DialogUtil2.dismissLoading();
		ApiServer.close();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10))
			shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", done.getAsBoolean());
	}

	static <T> T call(Consumer<ResponseCallback<T>> send) throws InterruptedException {
		final Object[] got = { null };
		send.accept(new ResponseCallback<T>() {
			public void onQueryStart() {
			}

			public void onQueryFinished(T r) {
				got[0] = r;
			}
		});
		waitFor(() -> got[0] != null);
		@SuppressWarnings("unchecked")
		T r = (T) got[0];
		return r;
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The Activity the screen started next, built from its Intent. */
	static <A extends Activity> A next(Activity from, Class<A> type) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(type, i).setup().get();
	}

	static void clickItem(AdapterView<?> list, int pos) {
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
	}

	/** Search free rooms for tomorrow 09:00-10:30 and pick the first; its booking page. */
	private MyMeetingDetail bookingPage(int free) throws Exception {
		MyMeetingActivity search = Robolectric.buildActivity(MyMeetingActivity.class).setup().get();
		((TextView) search.findViewById(R.id.dateview)).setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L)));
		((TextView) search.findViewById(R.id.meeting_starttimeview)).setText("09:00");
		((TextView) search.findViewById(R.id.meeting_endtimeview)).setText("10:30");
		search.findViewById(R.id.btn_view).performClick();
		waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
		MyMeetingList list = next(search, MyMeetingList.class);
		AbsListView rooms = (AbsListView) list.findViewById(R.id.lsvMeetingList);
		waitFor(() -> rooms.getAdapter() != null);
		assertEquals(free, rooms.getAdapter().getCount());
		clickItem(rooms, 0);
		return next(list, MyMeetingDetail.class);
	}

	private static void submit(MyMeetingDetail page, String topic) {
		((EditText) page.findViewById(R.id.edtMeetingTitle)).setText(topic);
		((EditText) page.findViewById(R.id.edtParticipantCount)).setText("3");
		page.rightTitleButtonClick(null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bookARoomWithItsCost() throws Exception {
		MyMeetingDetail page = bookingPage(2);
		assertEquals("3F", text(page, R.id.txtRoomName));
		assertEquals("100.00", text(page, R.id.txtPrice));
		assertEquals("150.00", text(page, R.id.txtTotalCost));
		((EditText) page.findViewById(R.id.edtEmail)).setText("zhangsan@company.example");
		((EditText) page.findViewById(R.id.edtContactPhone)).setText("13800001001");

		submit(page, "");
		assertEquals(page.getString(R.string.metting_detail_info_message_title), toast());

		submit(page, "周会");
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((Button) dialog.findViewById(R.id.dialog_left_btn)).performClick();
		waitFor(() -> toast().equals("预订成功"));
		assertTrue(page.isFinishing());

		// the booked room is no longer free for that day and slot
		assertEquals("5F", text(bookingPage(1), R.id.txtRoomName));
	}

	/** The picked people are shown, and the booked meeting's detail lists them (their ids went to the server). */
	@Test
	public void membersPickedForTheBookingAreShown() throws Exception {
		MyMeetingDetail page = bookingPage(2);
		page.findViewById(R.id.btnSelectParticipants).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(CreateChatGroupActivity.class.getName(), pick.intent.getComponent().getClassName());
		ArrayList<IUser> chosen = new ArrayList<IUser>();
		for (String name : new String[] { "李四", "王五" }) {
			PersonBean p = new PersonBean();
			p.setName(name);
			p.setUserId(name.equals("李四") ? "u1002" : "u1003");
			chosen.add(p);
		}
		shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("METTING_DETAIL_JOIN_PERSONS_FLAG", chosen));
		assertEquals("李四,王五", text(page, R.id.txtParticipants));
		assertEquals("2", text(page, R.id.edtParticipantCount));
		// picking again replaces the choice
		page.findViewById(R.id.btnSelectParticipants).performClick();
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("METTING_DETAIL_JOIN_PERSONS_FLAG", chosen));
		assertEquals("李四,王五", text(page, R.id.txtParticipants));
		assertEquals("2", text(page, R.id.edtParticipantCount));
		((EditText) page.findViewById(R.id.edtEmail)).setText("zhangsan@company.example");
		((EditText) page.findViewById(R.id.edtContactPhone)).setText("13800001001");
		submit(page, "周会");
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.dialog_left_btn).performClick();
		waitFor(() -> toast().equals("预订成功"));
		com.alibaba.fastjson.JSONArray booked = ReflectionHelpers.getField(ApiServer.start(), "bookings");
		MeettingDetailActivity detail = Robolectric.buildActivity(MeettingDetailActivity.class, new Intent().putExtra("metid", booked.getJSONObject(0).getString("metid"))).setup().get();
		waitFor(() -> text(detail, R.id.meetting_detail_of_content).equals("李四、王五"));
	}

	@Test
	public void meetingNoticesListAndDetail() throws Exception {
		ContentValues v = new ContentValues();
		v.put("messageId", "m1");
		v.put("serverContent", "{\"title\":\"三楼会议室\",\"body\":\"季度总结会\",\"sname\":\"李四\",\"date\":\"2026-12-20 10:00\",\"receiever\":\"张三\"}");
		v.put("msgtimer", "1000");
		v.put("readed", "0");
		app.getContentResolver().insert(ContactProvider.CONTENT_URI, v);
		MeettingListActivity list = Robolectric.buildActivity(MeettingListActivity.class, new Intent().putExtra("msgid", "m1")).setup().get();
		AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.meetingList);
		waitFor(() -> rows.getAdapter() != null);
		assertEquals(1, rows.getAdapter().getCount());
		clickItem(rows, 0);
		MeetingDetailActivity detail = next(list, MeetingDetailActivity.class);
		assertEquals("季度总结会", text(detail, R.id.meetting_detail_theme));
		assertEquals("三楼会议室", text(detail, R.id.meetting_detail_address));
		assertEquals("李四", text(detail, R.id.meettingholder));
		list.finish();
		try (Cursor c = app.getContentResolver().query(ContactProvider.CONTENT_URI, null, "messageId=?", new String[] { "m1" }, null)) {
			c.moveToFirst();
			assertEquals("1", c.getString(c.getColumnIndex("readed")));
		}
		// a meeting the server does not know
		Robolectric.buildActivity(MeettingDetailActivity.class, new Intent().putExtra("metid", "nope")).setup();
		waitFor(() -> toast().equals("会议不存在"));
	}

	@Test
	public void searchChecksTheDateAndPickedRoom() throws Exception {
		MyMeetingActivity search = Robolectric.buildActivity(MyMeetingActivity.class).setup().get();
		((TextView) search.findViewById(R.id.dateview)).setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 2 * 86400000L)));
		search.findViewById(R.id.btn_view).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(search.getString(R.string.date_limit), toast());
		assertEquals(null, shadowOf(search).getNextStartedActivity());

		// a picked room narrows the search to it
		search.findViewById(R.id.roomview).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("5F", text(search, R.id.roomview));
		((TextView) search.findViewById(R.id.dateview)).setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L)));
		search.findViewById(R.id.btn_view).performClick();
		waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
		MyMeetingList list = next(search, MyMeetingList.class);
		AbsListView rooms = (AbsListView) list.findViewById(R.id.lsvMeetingList);
		waitFor(() -> rooms.getAdapter() != null);
		assertEquals(1, rooms.getAdapter().getCount());
	}

	@Test
	public void appCentreOpensAndSyncsMyApps() throws Exception {
		HomeAppHomeActivity home = Robolectric.buildActivity(HomeAppHomeActivity.class).setup().get();
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.listview_app);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 14);
		assertEquals("会议室", ((AppBean) grid.getAdapter().getItem(0)).getName());
		assertEquals(home.getString(R.string.more_apps), ((AppBean) grid.getAdapter().getItem(13)).getName());
		assertEquals(R.drawable.icon_app_check, shadowOf(((ImageView) grid.getAdapter().getView(3, null, grid).findViewById(R.id.row_icon)).getDrawable()).getCreatedFromResId());
		// 我的日报 and 更多应用 have no icon of their own: the default image
		for (int cell : new int[] { 8, 13 })
			assertEquals(R.drawable.default_ima, shadowOf(((ImageView) grid.getAdapter().getView(cell, null, grid).findViewById(R.id.row_icon)).getDrawable()).getCreatedFromResId());

		clickItem(grid, 13);
		MoreAppsActivity more = next(home, MoreAppsActivity.class);
		AdapterView<?> all = (AdapterView<?>) more.findViewById(R.id.applists);
		waitFor(() -> all.getAdapter() != null);
		assertEquals(14, all.getAdapter().getCount());
		// each inner app opens its screen from the grid
		String[] screens = { "MyMeetingActivity", "MyNewsActivity", null, "MailSettingActivity", "SignListActivity", "MyBooksActivity", "im.activity.AccountActivity",
				"MyBusSearchActivity", "CalendarDailyListActivity", "SummerActivityList", "HomeFoundHomeActivity", "CampActivity", "VideoConferenceActivity" };
		for (int i = 0; i < screens.length; i++) {
			if (screens[i] == null) continue;
			clickItem(grid, i);
			assertEquals("com.solrotec.mbyy." + (screens[i].contains(".") ? "" : "screen.") + screens[i], shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		// a native app that is not installed asks before downloading
		clickItem(grid, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("即将为您开启下载，您确实要下载吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_btn).performClick();
		Intent download = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://api.example/dw/Client.apk", download.getDataString());
		ShadowDialog.getLatestDialog().dismiss();
		// an app file the centre has downloaded (its handler's message 1) opens in the installer, at a content address it may
		// read, as the platform asks of an app that targets 24 or later
		File apk = new File(home.getExternalCacheDir(), "Client.apk");
		Files.write(apk.toPath(), "PK".getBytes("UTF-8"));
		try (AutoCloseable platform = TestTasks.fileAddressesRefused(Environment.getExternalStorageDirectory())) {
			((Handler) ReflectionHelpers.getField(home, "refreshHandler")).obtainMessage(1, apk).sendToTarget();
			shadowOf(Looper.getMainLooper()).idle();
			Intent install = shadowOf(home).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
			try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
				assertEquals("PK", new String(in.readAllBytes(), "UTF-8"));
			}
		}

		// drag the news app to the front: the new order goes to the server
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1);
		View first = grid.getChildAt(0);
		grid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, first.getLeft() + 1, first.getTop() + 1, 0));
		assertEquals("新闻订阅", ((AppBean) grid.getAdapter().getItem(0)).getName());
		RequestGetStore store = new RequestGetStore();
		store.setUid("u1001");
		waitFor(() -> {
			try {
				ResponseGetStore r = call(cb -> ApiClient.getInstance().sendRequest(store, cb));
				return r.getApps().get(0).getName().equals("新闻订阅");
			} catch (InterruptedException e) {
				return false;
			}
		});
	}

	/** The app centre as reopened: my apps come from the server, with the device's copy cleared. */
	private HomeAppHomeActivity reopenedAppCentre(int count) throws InterruptedException {
		PrefsUtil.putString(app, "Galnovex", "myapp", "");
		HomeAppHomeActivity home = Robolectric.buildActivity(HomeAppHomeActivity.class).setup().get();
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.listview_app);
		waitFor(() -> grid.getAdapter() != null);
		assertEquals(count, grid.getAdapter().getCount());
		return home;
	}

	/** An app added from More apps and one removed with the grid's × stay so on the server; the added web app opens its page. */
	@Test
	public void addedAndRemovedAppsStay() throws Exception {
		reopenedAppCentre(14);
		MoreAppsActivity more = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
		AdapterView<?> all = (AdapterView<?>) more.findViewById(R.id.applists);
		waitFor(() -> all.getAdapter() != null);
		assertEquals("企业云盘", ((AppBean) all.getAdapter().getItem(3)).getName());
		clickItem(all, 3);
		assertEquals("已添加", ((TextView) all.getAdapter().getView(3, null, all).findViewById(R.id.row_extra)).getText().toString());

		HomeAppHomeActivity home = reopenedAppCentre(15);
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.listview_app);
		assertEquals("企业云盘", ((AppBean) grid.getAdapter().getItem(13)).getName());
		clickItem(grid, 13);
		Intent web = shadowOf(home).getNextStartedActivity();
		assertEquals(UAPWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://portal.example/disk", web.getStringExtra("url"));

		// a long press shows each app's ×; the client app is removed
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(2), 2, 2);
		View delete = grid.getAdapter().getView(2, null, grid).findViewById(R.id.app_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		assertEquals(14, grid.getAdapter().getCount());
		HomeAppHomeActivity again = reopenedAppCentre(14);
		assertEquals("企业云盘", ((AppBean) ((AdapterView<?>) again.findViewById(R.id.listview_app)).getAdapter().getItem(12)).getName());
	}

	/** The messages page shows the server's banner picture, whose tap opens its page for this user and hides it; the title's popup offers the first three of the synced apps, and the first opens. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void messagesPageBannerAndQuickApps() throws Exception {
		Robolectric.buildActivity(HomeAppHomeActivity.class).setup();
		waitFor(() -> !PrefsUtil.getString(app, "Galnovex", "myapp", "").isEmpty());
		MailManager.getInstance().setLoggedIn(false);
		PersonBean me = new PersonBean(); // the side menu shows the signed-in person
		me.setUserId("u1001");
		UserSession.getInstance().setCurrentUser(me);
		HomeMessageActivity home = Robolectric.buildActivity(HomeMessageActivity.class).setup().get();
		View banner = home.findViewById(R.id.fmes_adline);
		waitFor(() -> banner.getVisibility() == View.VISIBLE);
		home.findViewById(R.id.fmes_adbanner).performClick();
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(FoundDetailsActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("url"), page.getStringExtra("url").matches("http://portal.example/notice\\?UserId=u1001"));
		assertEquals(View.GONE, banner.getVisibility());

		home.findViewById(R.id.fmes_title_on).performClick();
		PopupWindow menu = ReflectionHelpers.getStaticField(HomeMessageActivity.class, "popupWindow");
		assertEquals("会议室", ((TextView) menu.getContentView().findViewById(R.id.tvAppName1)).getText().toString());
		menu.getContentView().findViewById(R.id.ivIcon1).performClick();
		assertEquals(MyMeetingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(!menu.isShowing());

		// 扫一扫 from the same popup: a person's code opens the person, a group's code the group
		for (String code : new String[] { "u1002", "qun_g1" }) {
			home.findViewById(R.id.fmes_title_on).performClick();
			((PopupWindow) ReflectionHelpers.getStaticField(HomeMessageActivity.class, "popupWindow")).getContentView().findViewById(R.id.llScanQR).performClick();
			ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
			assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
			shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("displayContents", code).putExtra("result", code));
			Intent opened = shadowOf(home).getNextStartedActivity();
			assertEquals((code.startsWith("qun") ? SummerGroupInfoActivity.class : UserActivity.class).getName(), opened.getComponent().getClassName());
			assertEquals(code, opened.getStringExtra("userId"));
		}
	}

	/** A service added from 添加新闻服务 or subscribed through 更多订阅's service page is listed back on 新闻订阅 / 我的图书; the page's button says what a tap does. */
	@Test
	public void subscribeFromTheAddScreens() throws Exception {
		ActivityController<MyNewsActivity> news = Robolectric.buildActivity(MyNewsActivity.class).setup();
		AdapterView<?> grid = (AdapterView<?>) news.get().findViewById(R.id.grdServiceList);
		waitFor(() -> grid.getAdapter() != null);
		assertEquals(0, grid.getAdapter().getCount());
		news.get().findViewById(R.id.title_right_textview).performClick();
		AddNewsAcitivity add = next(news.get(), AddNewsAcitivity.class);
		ListView all = find(add.findViewById(R.id.title_content), ListView.class);
		waitFor(() -> all.getAdapter() != null);
		assertEquals(2, all.getAdapter().getCount());
		clickItem(all, 0);
		waitFor(() -> toast().equals("订阅成功"));
		news.pause().resume();
		waitFor(() -> grid.getAdapter().getCount() == 1);
		clickItem(grid, 0);
		assertEquals("http://portal.example/service/s1", next(news.get(), MyBooksDetailsActivity.class).getIntent().getStringExtra("url"));

		ActivityController<MyBooksActivity> books = Robolectric.buildActivity(MyBooksActivity.class).setup();
		// its first list has come before it asks again on resume (an answer that came after would be added twice)
		waitFor(() -> books.get().findViewById(R.id.book_empty_view).getVisibility() == View.GONE);
		books.get().findViewById(R.id.title_right_textview).performClick();
		ActivityController<AddBooksAcitivity> more = Robolectric.buildActivity(AddBooksAcitivity.class, shadowOf(books.get()).getNextStartedActivity()).setup();
		ListView list = find(more.get().findViewById(R.id.title_content), ListView.class);
		waitFor(() -> list.getAdapter() != null);
		// the same service twice: back on the still open list (which asks again), its page says what the server now holds
		for (String[] tap : new String[][] { { "订阅", "订阅成功", "取消订阅", "公司新闻工会活动" }, { "取消订阅", "已取消订阅", "订阅", "公司新闻" } }) {
			clickItem(list, 1);
			ServiceNumberDetailActivity page = next(more.get(), ServiceNumberDetailActivity.class);
			Button button = (Button) page.findViewById(R.id.btn_subscribe);
			assertEquals(tap[0], button.getText().toString());
			waitFor(() -> !text(page, R.id.tv_name).isEmpty()); // the page has shown its service
			ShadowToast.reset();
			button.performClick();
			waitFor(() -> toast().equals(tap[1]));
			assertEquals(tap[2], button.getText().toString());
			Object listed = list.getAdapter();
			more.pause().resume();
			waitFor(() -> list.getAdapter() != listed);
			books.pause().resume();
			ViewGroup shelf = (ViewGroup) books.get().findViewById(R.id.book_grid);
			waitFor(() -> {
				StringBuilder shown = new StringBuilder();
				for (int r = 0; r < shelf.getChildCount(); r++)
					for (int c = 0; c < ((ViewGroup) shelf.getChildAt(r)).getChildCount(); c++) {
						View cell = ((ViewGroup) shelf.getChildAt(r)).getChildAt(c);
						if (cell.getId() == 1234343) shown.append(((TextView) cell.findViewById(R.id.book_icon_intro)).getText());
					}
				return shown.toString().equals(tap[3]);
			});
		}
	}

	/** The discover page's badges count the signed-in user's own items (a comment on someone else's post is not counted). */
	@Test
	public void discoverCountsMyOwnItems() throws Exception {
		HomeFoundHomeActivity found = Robolectric.buildActivity(HomeFoundHomeActivity.class).setup().get();
		waitFor(() -> text(found, R.id.text_found_atbadge).equals("2"));
		assertEquals("1", text(found, R.id.text_found_circlebadge));
		assertEquals("", text(found, R.id.text_found_commentbadge));
	}

	@Test
	public void unknownServiceShowsTheServerMessage() throws Exception {
		Intent i = new Intent(app, ServiceNumberDetailActivity.class).putExtra("serviceId", "nope").putExtra("type", 2);
		Robolectric.buildActivity(ServiceNumberDetailActivity.class, i).setup();
		waitFor(() -> toast().equals("服务号不存在"));
	}
}
