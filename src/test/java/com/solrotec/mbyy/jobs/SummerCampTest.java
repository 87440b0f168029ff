package com.solrotec.mbyy.jobs;

import static com.solrotec.mbyy.jobs.SignTest.call;
import static com.solrotec.mbyy.jobs.SignTest.camera;
import static com.solrotec.mbyy.jobs.SignTest.login;
import static com.solrotec.mbyy.jobs.SignTest.open;
import static com.solrotec.mbyy.jobs.SignTest.started;
import static com.solrotec.mbyy.jobs.SignTest.toast;
import static com.solrotec.mbyy.jobs.SignTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovex.sns.im.config.YYIMPreferenceConfig;
import com.galnovex.sns.im.core.YYIMChat;
import com.galnovex.sns.im.ImSession;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.db.MessageDBTable;
import com.galnovex.sns.im.provider.YYIMProvider;
import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.message.AbstractMessagePacket.ContentType;
import com.galnovex.uap.sns.protocol.packet.message.MUCMessagePacket;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.request.RequestSummerGroupCreate;
import com.solrotec.mbyy.http.request.RequestSummerGroupList;
import com.solrotec.mbyy.http.response.ResponseSummerGroupCreate;
import com.solrotec.mbyy.http.response.ResponseSummerGroupList;
import com.solrotec.mbyy.screen.CampActivity;
import com.solrotec.mbyy.screen.CampCommingActivity;
import com.solrotec.mbyy.screen.CampHomeActivity;
import com.solrotec.mbyy.screen.CampLeavingActivity;
import com.solrotec.mbyy.screen.CampPersonActivity;
import com.solrotec.mbyy.screen.CampSignActivity;
import com.solrotec.mbyy.screen.SummerActivity;
import com.solrotec.mbyy.screen.SummerActivityList;
import com.solrotec.mbyy.screen.DataTestActivity;
import com.solrotec.mbyy.screen.FoundDetailsActivity;
import com.solrotec.mbyy.screen.SummerFriendSearch;
import com.solrotec.mbyy.screen.SummerMgrActivity;
import com.solrotec.mbyy.im.activity.UserActivity;
import com.solrotec.mbyy.screen.MyScaleActivity;
import com.solrotec.mbyy.screen.ShowPhotoActivity;
import com.solrotec.mbyy.screen.SummerActiveActivity;
import com.solrotec.mbyy.screen.SummerApplyActivity;
import com.solrotec.mbyy.screen.SummerSignActivity;
import com.solrotec.mbyy.screen.SummerDailyActivity;
import com.solrotec.mbyy.screen.SummerFlyTrainActivity;
import com.solrotec.mbyy.screen.SummerGroupActivity;
import com.solrotec.mbyy.screen.SummerGroupCreateActivity;
import com.solrotec.mbyy.screen.SummerGroupInfoActivity;
import com.solrotec.mbyy.screen.SummerGroupListActivity;
import com.solrotec.mbyy.screen.SummerGroupMemberActivity;
import com.solrotec.mbyy.util.AppPaths;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.VoiceRecorder;
import com.solrotec.mbyy.view.ConfirmDialog;
import com.zbar.lib.CaptureActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.jump.JUMPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import standin.Loopback;
import standin.api.ApiServer;
import standin.im.ImServer;

/** Summer activities and camp: list, apply, camp home, QR check-ins, groups, flights, the API test screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SummerCampTest {
	final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		ApiServer.start();
		UserSession.getInstance().setNotifyEnabled(false);
		UserSession.getInstance().setVisibleFlag(false);
	}

	@After
	public void stop() throws Exception {
		DialogUtil2.dismissLoading();
		UserSession.getInstance().logout(ctx);
		UserSession.saveLoginSign("");
		System.clearProperty(CaptureActivity.SETTING);
		ApiServer.close();
	}


	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/** Scans a QR code with this text through the capture stand-in, for the screen that asked with request 4. */
	static void scan(Activity screen, String code) throws Exception {
		BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) image.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
		File png = File.createTempFile("scan", ".png");
		ImageIO.write(image, "png", png);
		System.setProperty(CaptureActivity.SETTING, png.getPath());
		org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(4, asked.requestCode);
		shadowOf(screen).getNextStartedActivity();
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, asked.intent).setup().get();
		shadowOf(screen).receiveResult(asked.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void activityListOpensTheSelectedActivityAndItsApplyForm() {
		login("zhangsan");
		SummerActivityList list = open(SummerActivityList.class, new Intent());
		ListView rows = (ListView) list.findViewById(R.id.summer_activity_list);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		// the sole running activity has its role asked at once: the camp menu opens for a member
		waitFor(() -> UserSession.getInstance().isNotifyEnabled());
		int toasts = ShadowToast.shownToastCount();
		rows.performItemClick(null, 1, 1);
		toast(toasts, "您未入选该活动");
		assertNull(shadowOf(list).getNextStartedActivity());
		rows.performItemClick(null, 0, 0);
		Intent home = started(list, SummerActivity.class);
		assertEquals("a1", home.getStringExtra("actid"));

		SummerActivity summer = open(SummerActivity.class, home);
		assertEquals("2026 夏令营", text(summer, R.id.title_main));
		summer.findViewById(R.id.summer_training_apply).performClick();
		SummerApplyActivity apply = open(SummerApplyActivity.class, started(summer, SummerApplyActivity.class));
		type(apply, R.id.summer_apply_name, "张三");
		type(apply, R.id.summer_apply_company, "研发部");
		type(apply, R.id.summer_apply_position, "工程师");
		type(apply, R.id.summer_apply_date, "2026-07-01");
		type(apply, R.id.summer_apply_idcard, "110105194912310021");
		type(apply, R.id.summer_apply_contact_phone, "13800138000");
		toasts = ShadowToast.shownToastCount();
		apply.findViewById(R.id.title_right_textview).performClick();
		toast(toasts, "身份证号有误");
		type(apply, R.id.summer_apply_idcard, "11010519491231002X");
		apply.findViewById(R.id.title_right_textview).performClick();
		toast(toasts, "报名成功");
		assertTrue(apply.isFinishing());
		// the form opened again shows what was sent
		SummerApplyActivity again = open(SummerApplyActivity.class, new Intent().putExtra("actid", "a1"));
		waitFor(() -> text(again, R.id.summer_apply_name).equals("张三"));
		assertEquals("11010519491231002X", text(again, R.id.summer_apply_idcard));
	}

	@Test
	public void campHomeSetsAlarmsOpensScoreHubAndStartCheckInShowsArrivalCardAndTeam() throws Exception {
		login("zhangsan");
		CampActivity camp = open(CampActivity.class, new Intent().putExtra("name", "夏令营").putExtra("actid", "001"));
		waitFor(() -> UserSession.getInstance().isNotifyEnabled());
		waitFor(() -> shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size() == 2);
		assertEquals(1, ((LinearLayout) camp.findViewById(R.id.point)).getChildCount());
		// the score hub opens the map and, after its pause, the photo tour
		camp.findViewById(R.id.notice).performClick();
		CampHomeActivity hub = open(CampHomeActivity.class, started(camp, CampHomeActivity.class));
		hub.findViewById(R.id.my_scale).performClick();
		started(hub, MyScaleActivity.class);
		hub.findViewById(R.id.photo_tour).performClick();
		waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null);
		assertEquals("景点", ((TextView) open(ShowPhotoActivity.class, started(hub, ShowPhotoActivity.class)).findViewById(R.id.title_main)).getText().toString());
		camp.findViewById(R.id.sign).performClick();
		CampSignActivity sign = open(CampSignActivity.class, started(camp, CampSignActivity.class));

		int toasts = ShadowToast.shownToastCount();
		sign.findViewById(R.id.activity_camp_sign_checkin_btn_2).performClick();
		scan(sign, "Activities9999");
		toast(toasts, "活动与二维码不符合，请找联络员确认");
		sign.findViewById(R.id.activity_camp_sign_checkin_btn_1).performClick();
		scan(sign, "Activities0002");
		waitFor(() -> shadowOf(sign).peekNextStartedActivity() != null);
		CampCommingActivity card = open(CampCommingActivity.class, started(sign, CampCommingActivity.class));
		assertEquals("张三", text(card, R.id.name));
		assertEquals("王五", text(card, R.id.commander));
		assertEquals("赵六", text(card, R.id.facilitator));
		assertEquals("赵六", text(card, R.id.commissar));
		assertEquals("团结协作，勇争第一", text(card, R.id.slogan));
		assertTrue(text(card, R.id.chum).contains("李四"));
		toasts = ShadowToast.shownToastCount();
		type(card, R.id.group_input, "");
		card.findViewById(R.id.title_right_button).performClick();
		toast(toasts, "请输入联络员给你的组群号");
		type(card, R.id.group_input, "305");
		card.findViewById(R.id.title_right_button).performClick();
		toast(toasts + 1, "组群号已更新");
		// my team card reads the room kept at the server
		camp.findViewById(R.id.family).performClick();
		CampPersonActivity team = open(CampPersonActivity.class, started(camp, CampPersonActivity.class));
		waitFor(() -> text(team, R.id.activity_camp_person_text_name).equals("张三"));
		assertEquals("王五", text(team, R.id.activity_camp_person_text_guide));
		assertEquals("赵六", text(team, R.id.activity_camp_person_text_commissar));
		assertTrue(text(team, R.id.activity_camp_person_text_member).contains("李四"));
		team.findViewById(R.id.activity_camp_person_guide).performClick();
		assertEquals("u1003", started(team, UserActivity.class).getStringExtra("userId"));
	}

	@Test
	public void campHomeIsClosedToWhoIsNoCampMember() {
		login("zhaoliu");
		CampActivity camp = open(CampActivity.class, new Intent().putExtra("name", "夏令营").putExtra("actid", "001"));
		int toasts = ShadowToast.shownToastCount();
		toast(toasts - 1, "未参加活动");
		camp.findViewById(R.id.sign).performClick();
		toast(toasts, "通知功能暂未开放");
		assertNull(shadowOf(camp).getNextStartedActivity());
	}

	@Test
	public void campGroupIsListedJoinedOnceAndShowsItsMembers() {
		login("zhangsan");
		RequestSummerGroupCreate create = new RequestSummerGroupCreate();
		create.setUserId("u1001");
		create.setGroupName("一队");
		create.addMember("u1003");
		ResponseSummerGroupCreate made = call(cb -> ApiClient.getInstance().sendRequest(create, cb));
		assertTrue(made.getErrorMessage(), made.isOk());
		SummerGroupListActivity groups = open(SummerGroupListActivity.class, new Intent());
		ListView rows = (ListView) groups.findViewById(R.id.group_list);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		assertEquals("一队", rows.getAdapter().getItem(0));
		rows.performItemClick(null, 0, 0);
		Intent talk = started(groups, SummerGroupActivity.class);
		String id = talk.getStringExtra("id");
		// the group chat keeps what is sent in the local message store
		SummerGroupActivity chat = open(SummerGroupActivity.class, talk);
		int toasts = ShadowToast.shownToastCount();
		chat.findViewById(R.id.send_button).performClick();
		toast(toasts, "发送内容不能为空");
		type(chat, R.id.input_edit, "大家好");
		chat.findViewById(R.id.send_button).performClick();
		ListView said = (ListView) chat.findViewById(R.id.message_list);
		waitFor(() -> said.getAdapter() != null && said.getAdapter().getCount() == 1);
		assertEquals("", text(chat, R.id.input_edit));

		UserSession.getInstance().logout(ctx);
		login("lisi");
		SummerGroupInfoActivity info = open(SummerGroupInfoActivity.class, new Intent().putExtra("userId", id).putExtra("from", true));
		waitFor(() -> text(info, R.id.group_info_name).equals("一队"));
		assertEquals("u1001", text(info, R.id.group_info_creator));
		toasts = ShadowToast.shownToastCount();
		info.findViewById(R.id.title_right_textview).performClick();
		toast(toasts, "已加入群组");
		info.findViewById(R.id.title_right_textview).performClick();
		toast(toasts + 1, "已在群组中");
		info.findViewById(R.id.group_info_members).performClick();
		SummerGroupMemberActivity members = open(SummerGroupMemberActivity.class, started(info, SummerGroupMemberActivity.class));
		assertEquals("一队", text(members, R.id.title_main));
		ListView list = (ListView) members.findViewById(R.id.group_member_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertEquals("李四", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.row_title)).getText().toString());
	}

	@Test
	public void friendSearchRowsShowTheNames() {
		login("wangwu");
		SummerFriendSearch search = open(SummerFriendSearch.class, new Intent());
		ListView rows = (ListView) search.findViewById(R.id.friend_search_list);
		type(search, R.id.friend_search_input, "李四");
		search.findViewById(R.id.title_right_textview).performClick();
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		assertEquals("李四", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.row_title)).getText().toString());
		int toasts = ShadowToast.shownToastCount();
		type(search, R.id.friend_search_input, "无此人");
		search.findViewById(R.id.title_right_textview).performClick();
		toast(toasts, search.getString(R.string.summer_friend_search_empty));
	}

	@Test
	public void dinnerCheckInShowsTheAwardAndLeaveCheckInTakesFeedbackOnce() throws Exception {
		login("zhangsan");
		CampSignActivity sign = open(CampSignActivity.class, new Intent().putExtra("actid", "001"));
		sign.findViewById(R.id.activity_camp_sign_checkin_2).performClick();
		scan(sign, "Activities0003");
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("张三 签到成功，第 1 名", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text)).getText().toString());
		ShadowDialog.getLatestDialog().dismiss();
		sign.findViewById(R.id.activity_camp_sign_checkin_3).performClick();
		scan(sign, "Activities0005");
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("第一名A", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text)).getText().toString());
		ShadowDialog.getLatestDialog().dismiss();
		sign.findViewById(R.id.activity_camp_sign_checkin_5).performClick();
		scan(sign, "Activities0006");
		waitFor(() -> shadowOf(sign).peekNextStartedActivity() != null);
		CampLeavingActivity leave = open(CampLeavingActivity.class, started(sign, CampLeavingActivity.class));
		type(leave, R.id.space_msg_content, "收获很多");
		int toasts = ShadowToast.shownToastCount();
		leave.findViewById(R.id.title_right_textview).performClick();
		toast(toasts, "保存成功");
		assertTrue(leave.isFinishing());
		sign.findViewById(R.id.activity_camp_sign_checkin_5).performClick();
		scan(sign, "Activities0006");
		toast(toasts + 1, "已经签到过了");
	}

	@Test
	public void flightBookingNeedsNumberAndDeparture() {
		login("zhangsan");
		SummerFlyTrainActivity fly = open(SummerFlyTrainActivity.class, new Intent());
		int toasts = ShadowToast.shownToastCount();
		fly.findViewById(R.id.title_right_textview).performClick();
		toast(toasts, "请填写班次和出发时间");
		type(fly, R.id.fly_number, "CA1234");
		type(fly, R.id.fly_start_date, "2026-07-01");
		type(fly, R.id.fly_start_time, "08:00");
		fly.findViewById(R.id.title_right_textview).performClick();
		toast(toasts + 1, "CA1234");
		assertTrue(fly.isFinishing());
	}

	@Test
	public void apiTestScreenButtonsAreAnswered() {
		login("zhangsan");
		DataTestActivity test = open(DataTestActivity.class, new Intent());
		int toasts = ShadowToast.shownToastCount();
		test.findViewById(123).performClick();
		toast(toasts, "测试通过");
		test.findViewById(124).performClick();
		toast(toasts + 1, "测试通过");
	}

	@Test
	public void dailyCalendarListsTheCampDaysOfTheShownMonth() {
		login("zhangsan");
		SummerDailyActivity daily = open(SummerDailyActivity.class, new Intent());
		ListView rows = (ListView) daily.findViewById(R.id.summer_daily_list);
		int months = (int) java.time.temporal.ChronoUnit.MONTHS.between(java.time.YearMonth.of(2026, 7), java.time.YearMonth.now());
		if (months != 0) {
			toast(ShadowToast.shownToastCount() - 1, "该日期没有日报");
			assertEquals(View.GONE, rows.getVisibility());
		}
		for (int i = 0; i < Math.abs(months); i++) daily.findViewById(months > 0 ? R.id.summer_daily_prev : R.id.summer_daily_next).performClick();
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2 && text(daily, R.id.summer_daily_month).equals("2026年07月"));
		assertEquals(View.VISIBLE, rows.getVisibility());
		rows.performItemClick(null, 0, 0);
		assertEquals("http://portal.example/daily/d1", started(daily, FoundDetailsActivity.class).getStringExtra("url"));
	}

	@Test
	public void activitySignInByQrShowsTheActivity() throws Exception {
		login("zhangsan");
		SummerSignActivity sign = open(SummerSignActivity.class, new Intent().putExtra("actid", "a1"));
		sign.findViewById(R.id.summer_sign_scan).performClick();
		scan(sign, "a9");
		waitFor(() -> "签到码无效".equals(ShadowToast.getTextOfLatestToast()));
		sign.findViewById(R.id.summer_sign_scan).performClick();
		scan(sign, "a1");
		waitFor(() -> text(sign, R.id.summer_sign_info).equals("2026 夏令营\n2026-07-01 09:00 - 2026-07-05 17:00\n北京培训中心"));
	}

	@Test
	public void liaisonChecksInAScannedCamper() throws Exception {
		login("wangwu");
		SummerMgrActivity mgr = open(SummerMgrActivity.class, new Intent().putExtra("actid", "a1"));
		int toasts = ShadowToast.shownToastCount();
		mgr.findViewById(R.id.title_right_textview).performClick();
		scan(mgr, "u1099");
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("", text(mgr, R.id.summer_mgr_info));
		mgr.findViewById(R.id.title_right_textview).performClick();
		scan(mgr, "u1001");
		waitFor(() -> text(mgr, R.id.summer_mgr_info).equals("2026 夏令营\n2026-07-01 09:00 - 2026-07-05 17:00\n北京培训中心"));
	}

	@Test
	public void photoPostNeedsAPictureThenUploadsTheChosenOne() throws Exception {
		login("zhangsan");
		SummerActiveActivity post = open(SummerActiveActivity.class, new Intent());
		int toasts = ShadowToast.shownToastCount();
		post.findViewById(R.id.title_right_textview).performClick();
		toast(toasts, "请添加图片或文字");
		post.findViewById(R.id.btn_add_image).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_gallery).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult gallery = shadowOf(post).getNextStartedActivityForResult();
		assertEquals(3, gallery.requestCode);
		File photo = File.createTempFile("photo", ".png");
		ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "png", photo);
		shadowOf(post).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
		// a camera that saved nothing readable is told, and the screen stays
		post.findViewById(R.id.btn_add_image).performClick();
		Intent unreadable = camera(post, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_camera));
		int failed = ShadowToast.shownToastCount();
		shadowOf(post).receiveResult(unreadable, Activity.RESULT_OK, null);
		toast(failed, post.getString(R.string.save_failed_not_find_attachment));
		// or one taken now, which takes its place
		post.findViewById(R.id.btn_add_image).performClick();
		Intent camera = camera(post, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_camera));
		ImageIO.write(new BufferedImage(900, 1200, BufferedImage.TYPE_INT_RGB), "jpg", new File(AppPaths.cameraFile));
		shadowOf(post).receiveResult(camera, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		post.findViewById(R.id.title_right_textview).performClick();
		toast(toasts + 1, "发布成功");
		assertTrue(post.isFinishing());
	}

	@Test
	public void groupIsCreatedInImRegisteredUnderItsIdAndItsChatReachesTheMembers() throws Exception {
		login("zhangsan");
		ImServer im = ImServer.start(0);
		JUMPConnection lisi = new JUMPConnection("127.0.0.1", im.getPort());
		try {
			YYIMChat.getInstance().init(ctx);
			Robolectric.setupContentProvider(YYIMProvider.class, MessageDBTable.AUTHORITY);
			YYIMPreferenceConfig prefs = YYIMPreferenceConfig.getInstance();
			prefs.setString("IM_SERVER", "127.0.0.1");
			prefs.setString("IM_SERVER_PORT", String.valueOf(im.getPort()));
			YYIMChat.getInstance().setTokenProvider(ImSession.tokensFor("u1001"));
			ImSession.Result in = new ImSession.Result();
			YYIMChatManager.getInstance().login("u1001", in);
			assertEquals("ok", in.result()[0]);
			BlockingQueue<JumpPacket> heard = new LinkedBlockingQueue<JumpPacket>();
			Loopback.IM_TOKENS.put("tok-u1002", "u1002");
			lisi.connect();
			lisi.addPacketListener(heard::add, null);
			lisi.login("u1002.udn.example@127.0.0.1", "tok-u1002", "pc");
			SummerGroupCreateActivity create = open(SummerGroupCreateActivity.class, new Intent());
			ListView people = (ListView) create.findViewById(R.id.group_create_list);
			waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() > 0);
			int toasts = ShadowToast.shownToastCount();
			create.findViewById(R.id.title_right_textview).performClick();
			toast(toasts, "请填写群名并选择成员");
			type(create, R.id.group_create_name, "二队");
			for (int i = 0; i < people.getAdapter().getCount(); i++) if ("李四".equals(people.getAdapter().getItem(i))) people.setItemChecked(i, true);
			create.findViewById(R.id.title_right_textview).performClick();
			waitFor(() -> create.isFinishing());
			String group = YYIMChatManager.getInstance().getChatGroups().get(0).getId();
			RequestSummerGroupList list = new RequestSummerGroupList();
			list.setUserId("u1002");
			waitFor(() -> {
				ResponseSummerGroupList mine = call(cb -> ApiClient.getInstance().sendRequest(list, cb));
				return mine.getGroups().size() == 1 && "二队".equals(mine.getGroups().get(0).getNote()) && group.equals(mine.getGroups().get(0).getCode());
			});
			// the group's chat: the list takes the screen, "成员" opens the group, a text reaches 李四 through IM
			SummerGroupListActivity groups = open(SummerGroupListActivity.class, new Intent());
			ListView rows = (ListView) groups.findViewById(R.id.group_list);
			waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
			rows.performItemClick(null, 0, 0);
			SummerGroupActivity chat = open(SummerGroupActivity.class, started(groups, SummerGroupActivity.class));
			assertEquals(View.GONE, chat.findViewById(R.id.preview_container).getVisibility());
			assertTrue(chat.findViewById(R.id.message_list).getHeight() > 0);
			chat.findViewById(R.id.title_right_textview).performClick();
			assertEquals(group, started(chat, SummerGroupInfoActivity.class).getStringExtra("userId"));
			type(chat, R.id.input_edit, "大家好");
			chat.findViewById(R.id.send_button).performClick();
			assertTrue(said(heard).getContent().contains("大家好"));
			// so do a face, a card, a position, a picture picked and one taken, and voice held and released
			chat.findViewById(R.id.plus_button_more).performClick();
			chat.findViewById(R.id.face_panel_3).performClick();
			assertTrue(said(heard).getContent().contains("face4"));
			for (String[] person : new String[][] { { "u1003", "王五" }, { "u1004", "赵六" } }) {
				chat.findViewById(R.id.plus_button_busicard).performClick();
				ContactsCloudTest.pickContact(chat, person[1]);
				JSONObject card = JSON.parseObject(said(heard).getContent()), extend = JSON.parseObject(card.getString("extend"));
				assertEquals("[名片]" + person[1], card.getString("message"));
				assertEquals(person[0], extend.getString("cardid"));
				assertEquals(person[1], extend.getString("cardname"));
			}
			chat.findViewById(R.id.plus_button_pos).performClick();
			shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("posx", "116.4").putExtra("posy", "39.9").putExtra("posname", "营地"));
			assertEquals(ContentType.LOCATION, said(heard).getContentType());
			File photo = File.createTempFile("photo", ".jpg");
			ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "jpg", photo);
			chat.findViewById(R.id.plus_button_attach).performClick();
			shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
			assertEquals(ContentType.IMAGE, said(heard).getContentType());
			ListView shown = (ListView) chat.findViewById(R.id.message_list);
			MessagingTest.showsSentPicture(shown, 6);
			Intent camera = camera(chat, chat.findViewById(R.id.plus_button_camera));
			ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "jpg", new File(AppPaths.cameraFile));
			shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
			assertEquals(ContentType.IMAGE, said(heard).getContentType());
			MessagingTest.showsSentPicture(shown, 7);
			ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
			chat.findViewById(R.id.voice_button_send).performClick();
			View hold = chat.findViewById(R.id.cancel_record_button);
			// a press that recorded nothing sends nothing
			toasts = ShadowToast.shownToastCount();
			hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			toast(toasts, "录音时间太短");
			hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			Files.write(Paths.get((String) ReflectionHelpers.getField(VoiceRecorder.getInstance(), "file")), "#!AMR".getBytes()); // what the microphone recorded
			hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			assertEquals(ContentType.AUDIO, said(heard).getContentType());
			MessagingTest.showsPicturesFaceAndVoice(shown);
		} finally {
			YYIMChatManager.getInstance().logout();
			lisi.disconnect();
			im.close();
		}
	}

	/** The next group message the member gets. */
	static MUCMessagePacket said(BlockingQueue<JumpPacket> heard) throws InterruptedException {
		JumpPacket got;
		do assertNotNull("李四 got no group message", got = heard.poll(10, TimeUnit.SECONDS)); while (!(got instanceof MUCMessagePacket));
		return (MUCMessagePacket) got;
	}
}
