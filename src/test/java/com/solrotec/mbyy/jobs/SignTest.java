package com.solrotec.mbyy.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ab.view.pullview.AbPullToRefreshView;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.TestTasks;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestLogin;
import com.solrotec.mbyy.http.request.RequestSignSure;
import com.solrotec.mbyy.http.request.RequestSummerSignJoin;
import com.solrotec.mbyy.http.request.RequestUpdateAdsense;
import com.solrotec.mbyy.http.response.ResponseLogin;
import com.solrotec.mbyy.http.response.ResponseSignSure;
import com.solrotec.mbyy.http.response.ResponseSummerSignJoin;
import com.solrotec.mbyy.http.response.ResponseUpdateAdsense;
import com.solrotec.mbyy.screen.BaiduMapSignAddressActivity;
import com.solrotec.mbyy.screen.MyCheckingDetail;
import com.solrotec.mbyy.screen.MyCheckingMain;
import com.solrotec.mbyy.screen.MyCheckingResult;
import com.solrotec.mbyy.screen.NeiQinShenHeActivity;
import com.solrotec.mbyy.screen.SignAddressListActivity;
import com.solrotec.mbyy.screen.SignCommingActivity;
import com.solrotec.mbyy.screen.SignHappyActivity;
import com.solrotec.mbyy.screen.SignLeavingActivity;
import com.solrotec.mbyy.screen.SignListActivity;
import com.solrotec.mbyy.screen.SignMgrDetailActivity;
import com.solrotec.mbyy.screen.SignMgrInListActivity;
import com.solrotec.mbyy.screen.SignMgrListActivity;
import com.solrotec.mbyy.screen.SignMgrMainActivity;
import com.solrotec.mbyy.screen.SignMgrSelectActivity;
import com.solrotec.mbyy.screen.SignOutUpActivity;
import com.solrotec.mbyy.screen.SignSettingActivity;
import com.solrotec.mbyy.util.AppPaths;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.PrefsUtil;
import com.solrotec.mbyy.view.ConfirmDialog;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.api.ApiServer;

/** Attendance: sign-in centre, field sign, the map picker, management, reminders, query and patch, camp pages. */
@RunWith(RobolectricTestRunner.class)
public class SignTest {
	/** ~100 m from the seeded office 总部大楼; 望京科技园 is ~11 km away from it. */
	static final String OFFICE = "39.9085,116.3980", WANGJING = "39.993167,116.473274";
	final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		ApiServer.start();
		System.setProperty("amap.location", OFFICE);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	@After
	public void stop() throws Exception {
		DialogUtil2.dismissLoading();
		DialogUtil2.dismissDialog();
		ReflectionHelpers.setStaticField(UserSession.class, "instance", null);
		ReflectionHelpers.setStaticField(SignMgrListActivity.class, "popupWindow", null);
		ReflectionHelpers.setStaticField(SignListActivity.class, "moreMenuPopup", null);
		UserSession.saveLoginSign("");
		System.clearProperty("amap.location");
		ApiServer.close();
	}

	static void waitFor(BooleanSupplier done) {
		boolean ok = false;
		for (int i = 0; i < 500 && !(ok = done.getAsBoolean()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			LockSupport.parkNanos(20000000L);
		}
		assertTrue("timed out", ok);
	}

	static <T> T call(Consumer<ResponseCallback<T>> send) {
		Object[] got = { null, false };
		send.accept(new ResponseCallback<T>() {
			public void onQueryStart() {
			}

			public void onQueryFinished(T r) {
				got[0] = r;
				got[1] = true;
			}
		});
		waitFor(() -> (Boolean) got[1]);
		@SuppressWarnings("unchecked")
		T r = (T) got[0];
		return r;
	}

	/** Logs in at the app server and keeps the session as the login screen does. */
	static void login(String user) {
		RequestLogin r = new RequestLogin();
		r.setUsername(user);
		r.setPassword("123456");
		r.setDeviceId("device-1");
		ResponseLogin res = call(cb -> ApiClient.getInstance().sendRequest(r, cb));
		UserSession.saveLoginSign(res.getLoginSign());
		UserSession.getInstance().setCurrentUser(res.getUser());
		PrefsUtil.putString(RuntimeEnvironment.getApplication(), "calm", "loginuid", res.getUser().getUserId());
	}

	/** A sign record made straight at the server (field sign when mode is 1). */
	static void sign(String uid, int mode, String place) {
		RequestSignSure r = new RequestSignSure();
		r.setUid(uid);
		r.setSignMode(mode);
		r.setName(place);
		r.setLatitude("39.908");
		r.setLongitude("116.397");
		r.setExplain("拜访客户");
		ResponseSignSure res = call(cb -> ApiClient.getInstance().sendRequest(r, cb));
		assertTrue(res.isOk());
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		T a = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/**
	 * 拍照 on a fresh install (no folder of the app's yet): the screen makes the capture file itself, and the camera is asked
	 * to write there through a content address, as the platform asks of an app that targets 24 or later.
	 */
	static Intent camera(Activity screen, View button) throws Exception {
		File app = new File(AppPaths.ROOT, "mbyy");
		if (app.exists())
			try (Stream<Path> all = Files.walk(app.toPath())) {
				all.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		try (AutoCloseable platform = TestTasks.fileAddressesRefused(new File(AppPaths.ROOT))) {
			button.performClick();
		}
		Intent camera = shadowOf(screen).getNextStartedActivity();
		assertTrue(new File(AppPaths.cameraFile).isFile());
		assertEquals(FileProvider.getUriForFile(screen, screen.getPackageName() + ".fileprovider", new File(AppPaths.cameraFile)),
				camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		return camera;
	}

	/** 拍照 as above, and the camera writes a small photo to the address it was given and answers. */
	static void takePhoto(Activity screen, View button) throws Exception {
		Intent camera = camera(screen, button);
		try (OutputStream out = screen.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
	}

	static Intent started(Activity from, Class<?> type) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", i);
		assertEquals(type.getName(), i.getComponent().getClassName());
		return i;
	}

	/** The confirm dialog showing now (waiting for it). */
	static ConfirmDialog confirm() {
		ConfirmDialog[] d = { null };
		waitFor(() -> {
			for (Dialog x : ShadowDialog.getShownDialogs()) if (x instanceof ConfirmDialog && x.isShowing()) d[0] = (ConfirmDialog) x;
			return d[0] != null;
		});
		return d[0];
	}

	/** Waits for a new toast with this text. */
	static void toast(int before, String text) {
		waitFor(() -> ShadowToast.shownToastCount() > before && text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The content of a screen's (static) popup menu. */
	static View popup(Class<?> screen, String field) {
		return ((PopupWindow) ReflectionHelpers.getStaticField(screen, field)).getContentView();
	}

	/** Presses OK on the alert dialog shown last. */
	static void positive() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Dialog d) {
		return ((TextView) d.findViewById(R.id.dialog_text)).getText().toString();
	}

	/** Picks row i of the list dialog shown last. */
	static void pick(int i) {
		Dialog d = ShadowDialog.getLatestDialog();
		ListView list = d instanceof AlertDialog ? ((AlertDialog) d).getListView() : null;
		if (list != null && shadowOf((AlertDialog) d).getItems() != null) {
			shadowOf((AlertDialog) d).clickOnItem(i);
			return;
		}
		list = find(d.getWindow().getDecorView(), ListView.class);
		list.performItemClick(null, i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <V extends View> V find(View v, Class<V> type) {
		if (type.isInstance(v)) return type.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			V found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null) return found;
		}
		return null;
	}

	static String row(ListView list, int i) {
		View v = list.getAdapter().getView(i, null, list);
		return ((TextView) v.findViewById(R.id.row_title)).getText() + "|" + ((TextView) v.findViewById(R.id.row_subtitle)).getText() + "|"
				+ ((TextView) v.findViewById(R.id.row_extra)).getText();
	}

	static int count(ListView list) {
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	/** Office sign: "我要签到" and a shake both lead to the address list, which signs at the one office. */
	@Test
	public void officeSignByButtonAndShake() {
		login("zhangsan");
		SensorManager sensors = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ActivityController<SignListActivity> c = Robolectric.buildActivity(SignListActivity.class).setup();
		SignListActivity list = c.get();
		shadowOf(Looper.getMainLooper()).idle();

		list.findViewById(R.id.signmgr_main_but_sign).performClick();
		open(SignAddressListActivity.class, started(list, SignAddressListActivity.class));
		ConfirmDialog done = confirm();
		assertTrue(text(done), text(done).startsWith("张三 " + LocalDate.now()) && text(done).endsWith("总部大楼"));
		done.findViewById(R.id.dialog_left_btn).performClick();

		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { 30, 0, 9.8f }).setTimestamp(1).build());
		open(SignAddressListActivity.class, started(list, SignAddressListActivity.class));
		confirm();

		c.pause().resume();
		ListView rows = list.findViewById(R.id.listView_sign);
		waitFor(() -> count(rows) == 2);
		assertTrue(row(rows, 0).endsWith("|总部大楼"));
	}

	/** Without a fix nothing opens; far from the office the server refuses and the dialog tells why. */
	@Test
	public void officeSignNeedsFixAndNearness() {
		login("zhangsan");
		System.clearProperty("amap.location");
		SignListActivity list = open(SignListActivity.class, null);
		list.findViewById(R.id.signmgr_main_but_sign).performClick();
		assertEquals("定位未完成，稍后重试", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(list).getNextStartedActivity());

		System.setProperty("amap.location", WANGJING);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		list.findViewById(R.id.signmgr_main_but_sign).performClick();
		open(SignAddressListActivity.class, started(list, SignAddressListActivity.class));
		assertTrue(text(confirm()).startsWith("不在签到范围内"));
	}

	/** The records list pages by 10; a long press shares or deletes a record, and the list reloads. */
	@Test
	public void recordsPageDeleteShare() {
		login("zhangsan");
		for (int i = 0; i < 11; i++) sign("u1001", 0, "总部大楼");
		SignListActivity list = open(SignListActivity.class, null);
		ListView rows = list.findViewById(R.id.listView_sign);
		waitFor(() -> count(rows) == 10);
		list.onFooterLoad((AbPullToRefreshView) list.findViewById(R.id.pull_refresh_sign_list));
		waitFor(() -> count(rows) == 11);

		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		pick(1);
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && count(rows) == 10);
		list.onFooterLoad((AbPullToRefreshView) list.findViewById(R.id.pull_refresh_sign_list));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(10, count(rows));

		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		pick(0);
		waitFor(() -> "签到成功，分享成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The map picker lists the places around the fix (asking to locate first when there is none) and returns the tapped one to the field sign. */
	@Test
	public void mapPickerReturnsNearbyPlace() {
		login("zhangsan");
		System.clearProperty("amap.location");
		SignListActivity list = open(SignListActivity.class, null);
		list.findViewById(R.id.sign_main_fab).performClick();
		Intent pickIntent = started(list, BaiduMapSignAddressActivity.class);
		BaiduMapSignAddressActivity map = open(BaiduMapSignAddressActivity.class, pickIntent);
		ViewGroup search = map.findViewById(R.id.searchView);
		search.getChildAt(1).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(map.getString(R.string.maping_failed), shadowOf(ask).getMessage().toString());

		System.setProperty("amap.location", WANGJING);
		positive();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		ListView places = map.findViewById(R.id.listView);
		waitFor(() -> count(places) == 4);
		assertEquals("北京市朝阳区望京科技园|望京科技园|", row(places, 0));
		places.performItemClick(null, 0, 0);
		assertTrue(map.isFinishing());

		shadowOf(list).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
		Intent out = started(list, SignOutUpActivity.class);
		assertEquals("116.473274", out.getStringExtra("posx"));
		assertEquals("北京市朝阳区望京科技园", out.getStringExtra("posname"));
	}

	/** Field sign: refused beyond 800 m and without a photo; with photo, type, project and section it is submitted. */
	@Test
	public void fieldSignNeedsPhotoAndNearness() throws Exception {
		login("zhangsan");
		Intent i = new Intent(ctx, SignOutUpActivity.class).putExtra("posx", "116.473274").putExtra("posy", "39.993167").putExtra("posname", "望京科技园");
		SignOutUpActivity a = open(SignOutUpActivity.class, i);
		waitFor(() -> "王五".equals(((TextView) a.findViewById(R.id.id_project_name)).getText().toString()));
		View submit = a.findViewById(R.id.title_right_textview);
		submit.performClick();
		ConfirmDialog far = confirm();
		assertEquals(a.getString(R.string.text_submit_warning), text(far));
		far.dismiss();

		System.setProperty("amap.location", WANGJING);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		submit.performClick();
		ConfirmDialog ask = confirm();
		ask.findViewById(R.id.dialog_left_btn).performClick();
		assertEquals(a.getString(R.string.text_upload), ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.id_signtype).performClick();
		pick(3);
		waitFor(() -> a.getString(R.string.no_project_interview).equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.id_signtype).performClick();
		pick(1);
		assertEquals(a.getString(R.string.text_sign_monitoring), ((EditText) a.findViewById(R.id.id_signtype)).getText().toString());
		a.findViewById(R.id.id_project_layout).performClick();
		waitFor(() -> "移动办公项目".equals(((TextView) a.findViewById(R.id.id_project)).getText().toString()));
		a.findViewById(R.id.id_section_layout).performClick();
		pick(1);
		assertEquals("现场实施", ((EditText) a.findViewById(R.id.id_workpost)).getText().toString());
		((EditText) a.findViewById(R.id.id_signup_content)).setText("设备巡检");

		takePhoto(a, a.findViewById(R.id.id_camera_icon));
		waitFor(() -> ReflectionHelpers.getField(a, "optionalId") != null);
		submit.performClick();
		confirm().findViewById(R.id.dialog_left_btn).performClick();
		ConfirmDialog sent = confirm();
		assertTrue(text(sent), text(sent).startsWith("张三 " + LocalDate.now()) && text(sent).endsWith("望京科技园"));
	}

	/** Manager: subordinates' field records, the filter returning one person, and a record's detail. */
	@Test
	public void managerListsFiltersAndOpensDetail() {
		login("wangwu");
		sign("u1001", 1, "望京科技园");
		sign("u1002", 1, "望京SOHO");
		SignListActivity centre = open(SignListActivity.class, null);
		centre.findViewById(R.id.title_right_button).performClick();
		popup(SignListActivity.class, "moreMenuPopup").findViewById(R.id.sign_mgr_text).performClick();
		SignMgrListActivity mgr = open(SignMgrListActivity.class, started(centre, SignMgrListActivity.class));
		ListView rows = mgr.findViewById(R.id.lv_sign_out);
		waitFor(() -> count(rows) == 2);

		mgr.findViewById(R.id.title_right_button).performClick();
		popup(SignMgrListActivity.class, "popupWindow").findViewById(R.id.rl6).performClick();
		Intent filter = shadowOf(mgr).getNextStartedActivityForResult().intent;
		SignMgrSelectActivity select = open(SignMgrSelectActivity.class, filter);
		select.findViewById(R.id.rl_subs).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class) != null);
		pick(2);
		assertEquals("李四", ((TextView) select.findViewById(R.id.tv_name)).getText().toString());
		select.findViewById(R.id.title_right_textview).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		shadowOf(mgr).receiveResult(filter, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		waitFor(() -> count(rows) == 1 && row(rows, 0).contains("望京SOHO"));

		rows.performItemClick(null, 0, 0);
		SignMgrDetailActivity detail = open(SignMgrDetailActivity.class, started(mgr, SignMgrDetailActivity.class));
		waitFor(() -> "李四".equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString()));
		assertEquals("拜访客户", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
	}

	/** Manager: a first page of 20 field records, and pulling up adds the rest, each once. */
	@Test
	public void managerListLoadsTheNextPageOnPullUp() {
		login("wangwu");
		for (int i = 0; i < 21; i++) sign("u1001", 1, "望京科技园" + i);
		SignMgrListActivity mgr = open(SignMgrListActivity.class, null);
		ListView rows = mgr.findViewById(R.id.lv_sign_out);
		waitFor(() -> count(rows) == 20);
		mgr.onFooterLoad((AbPullToRefreshView) mgr.findViewById(R.id.mPullRefreshView));
		waitFor(() -> count(rows) == 21);
		Set<String> shown = new HashSet<String>();
		for (int i = 0; i < 21; i++) shown.add(row(rows, i));
		assertEquals(21, shown.size());
	}

	/** Office attendance approval: the pending people, refusing one, approving the rest; nothing left refuses with the server's message. */
	@Test
	public void managerApprovesAndRefuses() {
		login("wangwu");
		sign("u1001", 1, "望京科技园");
		sign("u1002", 1, "望京SOHO");
		NeiQinShenHeActivity a = open(NeiQinShenHeActivity.class, null);
		ListView users = a.findViewById(R.id.lsvUserList);
		waitFor(() -> count(users) == 3 && row(users, 0).equals("张三||1"));

		a.findViewById(R.id.btnApprove).performClick();
		assertEquals(a.getString(R.string.attendance_approve_tips_inner_empty), ShadowToast.getTextOfLatestToast());
		((CheckBox) users.getAdapter().getView(1, null, users).findViewById(R.id.row_check)).setChecked(true);
		a.findViewById(R.id.BtnReject).performClick();
		int n = ShadowToast.shownToastCount();
		confirm().findViewById(R.id.dialog_left_btn).performClick();
		toast(n, "已审批 1 条记录");
		waitFor(() -> count(users) == 3 && row(users, 1).equals("李四||1"));

		a.findViewById(R.id.btnSelectAll).performClick();
		a.findViewById(R.id.btnApprove).performClick();
		n = ShadowToast.shownToastCount();
		confirm().findViewById(R.id.dialog_left_btn).performClick();
		toast(n, "已审批 1 条记录");
		waitFor(() -> count(users) == 3);
		a.findViewById(R.id.btnSelectAll).performClick();
		a.findViewById(R.id.BtnReject).performClick();
		n = ShadowToast.shownToastCount();
		confirm().findViewById(R.id.dialog_left_btn).performClick();
		toast(n, "没有可审批的记录");
	}

	/** Sign management tabs: "全选" selects every pending person (at the first press), approval moves them to the handled tab. */
	@Test
	public void mgrTabsSelectAllAndApprove() {
		login("wangwu");
		sign("u1001", 1, "望京科技园");
		sign("u1002", 1, "望京SOHO");
		SignMgrMainActivity a = open(SignMgrMainActivity.class, null);
		ListView pending = ReflectionHelpers.getField(a, "leftListView"), done = ReflectionHelpers.getField(a, "rightListView");
		waitFor(() -> count(pending) == 3 && count(done) == 0);
		View page = (View) pending.getParent();
		// The handled tab has no ticks, so it shows no approval buttons either.
		assertFalse(((View) done.getParent()).findViewById(R.id.left_approve_button).isShown());
		page.findViewById(R.id.left_select_all).performClick();
		page.findViewById(R.id.left_approve_button).performClick();
		int n = ShadowToast.shownToastCount();
		confirm().findViewById(R.id.dialog_left_btn).performClick();
		toast(n, "已审批 2 条记录");
		waitFor(() -> count(pending) == 1 && count(done) == 2);
	}

	/** One subordinate's month: office exceptions ("in") approved in a batch after selecting them, field records ("out") listed. */
	@Test
	public void subordinateInOutRecordsBatchApproval() {
		login("zhangsan");
		RequestUpdateAdsense makeUp = new RequestUpdateAdsense();
		makeUp.setUid("u1001");
		ResponseUpdateAdsense made = call(cb -> ApiClient.getInstance().sendRequest(makeUp, cb));
		assertTrue(made.isOk());
		sign("u1001", 1, "望京科技园");
		login("wangwu");
		Intent i = new Intent(ctx, SignMgrInListActivity.class).putExtra("month", LocalDate.now().toString().substring(0, 7)).putExtra("rocalid", "u1001");
		SignMgrInListActivity a = open(SignMgrInListActivity.class, i);
		ListView in = ReflectionHelpers.getField(a, "inListView"), out = ReflectionHelpers.getField(a, "outListView");
		waitFor(() -> count(in) == 1 && count(out) == 1);
		assertTrue(row(out, 0).endsWith("|拜访客户"));
		View page = (View) in.getParent();

		page.findViewById(R.id.btn_second1).performClick();
		positive();
		assertEquals(a.getString(R.string.sign_no_record_selected), ShadowToast.getTextOfLatestToast());
		page.findViewById(R.id.btn_second0).performClick();
		page.findViewById(R.id.btn_second1).performClick();
		positive();
		int n = ShadowToast.shownToastCount();
		confirm().findViewById(R.id.dialog_left_btn).performClick();
		toast(n, "已审批 1 条记录");
	}

	/** Camp arrival card: the join info from the server, and the room note saved. */
	@Test
	public void campArrivalCard() {
		login("zhangsan");
		RequestSummerSignJoin join = new RequestSummerSignJoin();
		join.setUid("u1001");
		join.setActId("a1");
		ResponseSummerSignJoin info = call(cb -> ApiClient.getInstance().sendRequest(join, cb));
		SignCommingActivity a = open(SignCommingActivity.class, new Intent(ctx, SignCommingActivity.class).putExtra("info", info.getSignJoin()));
		assertEquals("王五", ((TextView) a.findViewById(R.id.signComing_leader_txt)).getText().toString());
		assertEquals("李四", ((TextView) a.findViewById(R.id.signComing_members_txt)).getText().toString());
		((EditText) a.findViewById(R.id.signComing_remark_edittxt)).setText("");
		a.findViewById(R.id.title_right_textview).performClick();
		waitFor(() -> "请填写房间号".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) a.findViewById(R.id.signComing_remark_edittxt)).setText("302");
		a.findViewById(R.id.title_right_textview).performClick();
		waitFor(() -> "组群号已更新".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.signComing_facilitator_txt).performClick();
		assertEquals("u1004", shadowOf(a).getNextStartedActivity().getStringExtra("userId"));
	}

	/** Reminders: the morning toggle sets a daily alarm at 08:20; with "工作日" and chosen weekdays the next one is set on such a day; off cancels. */
	@Test
	public void remindersSetRealAlarms() {
		login("zhangsan");
		SignSettingActivity a = open(SignSettingActivity.class, null);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
		((CheckBox) a.findViewById(R.id.iv_flag_morning)).setChecked(true);
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm morning = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, morning.interval);
		assertEquals("08:20", new java.text.SimpleDateFormat("HH:mm").format(morning.triggerAtTime));

		a.findViewById(R.id.rl_repeat_period).performClick();
		pick(1);
		assertEquals("工作日", ((TextView) a.findViewById(R.id.tv_ringtone_name)).getText().toString());
		a.findViewById(R.id.iv_workday_setting).performClick();
		AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
		for (int d = 0; d < 7; d++) shadowOf(days).clickOnItem(d);
		days.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0123456", PrefsUtil.getString(ctx, "calm", "weekday", ""));
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
		assertEquals(0, next.interval);
		assertEquals(LocalDate.now().plusDays(1).toString() + " 08:20", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(next.triggerAtTime));
		// Reopened, the dialog ticks the stored days alone; keeping only the weekend stores "06".
		a.findViewById(R.id.iv_workday_setting).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		days = (AlertDialog) ShadowDialog.getLatestDialog();
		for (int d = 1; d < 6; d++) shadowOf(days).clickOnItem(d);
		days.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("06", PrefsUtil.getString(ctx, "calm", "weekday", ""));
		a.findViewById(R.id.iv_workday_setting).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		days = (AlertDialog) ShadowDialog.getLatestDialog();
		assertFalse(days.getListView().isItemChecked(1));
		assertTrue(days.getListView().isItemChecked(6));

		((CheckBox) a.findViewById(R.id.iv_flag_morning)).setChecked(false);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	/** Attendance query lists the person's records and their state; a make-up check-in is refused once today has one; a record's patch needs a leave type and keeps its time. */
	@Test
	public void queryMakeUpAndPatch() {
		login("zhangsan");
		MyCheckingMain q = open(MyCheckingMain.class, null);
		waitFor(() -> LocalDate.now().toString().equals(((TextView) q.findViewById(R.id.endtimeview)).getText().toString()));
		q.findViewById(R.id.btn_view).performClick();
		MyCheckingResult res = open(MyCheckingResult.class, started(q, MyCheckingResult.class));
		ListView rows = res.findViewById(R.id.listview);
		waitFor(() -> count(rows) == 0);

		res.findViewById(R.id.title_right_textview).performClick();
		waitFor(() -> res.getString(R.string.makeup_checking_success).equals(ShadowToast.getTextOfLatestToast()));
		res.findViewById(R.id.title_right_textview).performClick();
		waitFor(() -> res.getString(R.string.already_clock).equals(ShadowToast.getTextOfLatestToast()));

		SignListActivity list = open(SignListActivity.class, null);
		ListView signs = list.findViewById(R.id.listView_sign);
		waitFor(() -> count(signs) == 1);
		signs.performItemClick(null, 0, 0);
		MyCheckingDetail patch = open(MyCheckingDetail.class, started(list, MyCheckingDetail.class));
		patch.findViewById(R.id.title_right_textview).performClick();
		assertEquals(patch.getString(R.string.choose_reason_type), ShadowToast.getTextOfLatestToast());
		patch.findViewById(R.id.typeview).performClick();
		pick(1);
		((EditText) patch.findViewById(R.id.reason_input)).setText("忘记打卡");
		patch.findViewById(R.id.title_right_textview).performClick();
		confirm().findViewById(R.id.dialog_left_btn).performClick();
		waitFor(() -> "提交成功!".equals(ShadowToast.getTextOfLatestToast()) && patch.isFinishing());
		// the patched record keeps its time (the form sent none), and the query shows it as not yet 正常
		SignListActivity again = open(SignListActivity.class, null);
		waitFor(() -> count(again.findViewById(R.id.listView_sign)) == 1 && row(again.findViewById(R.id.listView_sign), 0).matches("(?s).*\\d\\d:\\d\\d.*"));
		q.findViewById(R.id.btn_view).performClick();
		ListView after = open(MyCheckingResult.class, started(q, MyCheckingResult.class)).findViewById(R.id.listview);
		waitFor(() -> count(after) == 1 && row(after, 0).contains("缺勤"));
	}

	/** Camp pages: leaving feedback (empty text sends nothing) and the play page. */
	@Test
	public void campLeavingAndHappyPages() {
		login("zhangsan");
		SignLeavingActivity leave = open(SignLeavingActivity.class, null);
		leave.findViewById(R.id.title_right_textview).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(leave.isFinishing());
		((EditText) leave.findViewById(R.id.sign_leaving_advice_edit)).setText("收获很大");
		leave.findViewById(R.id.title_right_textview).performClick();
		waitFor(leave::isFinishing);
		assertEquals(leave.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());

		SignHappyActivity happy = open(SignHappyActivity.class, null);
		assertEquals(happy.getString(R.string.sign_play), ((TextView) happy.findViewById(R.id.title_main)).getText().toString());
	}
}
