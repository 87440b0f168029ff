package com.solrotec.mbyy.jobs;

import static com.solrotec.mbyy.jobs.MeetingsAppsTest.call;
import static com.solrotec.mbyy.jobs.MeetingsAppsTest.logIn;
import static com.solrotec.mbyy.jobs.MeetingsAppsTest.text;
import static com.solrotec.mbyy.jobs.MeetingsAppsTest.waitFor;
import static com.solrotec.mbyy.jobs.SignTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galnovex.sns.im.entity.IUser;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.DailyBean;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.request.RequestRCGetDaily;
import com.solrotec.mbyy.http.request.RequestRCGetSchedule;
import com.solrotec.mbyy.http.request.RequestRCUpdateSchedule;
import com.solrotec.mbyy.http.response.ResponseRCGetDaily;
import com.solrotec.mbyy.http.response.ResponseRCGetSchedule;
import com.solrotec.mbyy.http.response.ResponseRCGetSetting;
import com.solrotec.mbyy.http.response.ResponseRCUpdateSchedule;
import com.solrotec.mbyy.im.activity.CreateChatGroupActivity;
import com.solrotec.mbyy.screen.CalendarDailyListActivity;
import com.solrotec.mbyy.screen.CalendarDetailActivity;
import com.solrotec.mbyy.screen.CalendarMineActivity;
import com.solrotec.mbyy.screen.CalendarNewRCActivity;
import com.solrotec.mbyy.screen.CalendarShareMeActivity;
import com.solrotec.mbyy.screen.CalendarShareSettingActivity;
import com.solrotec.mbyy.screen.ChooseMutiPersionActivity;
import com.solrotec.mbyy.screen.ChooseRCActivity;
import com.solrotec.mbyy.screen.ChooseShareMeActivity;
import com.solrotec.mbyy.screen.MainScreen;
import com.solrotec.mbyy.screen.base.ShadowSdkSandboxActivityAuthority;
import com.solrotec.mbyy.util.DialogUtil2;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiServer;

/** Calendar tab: month/day views, new and edited schedules, the detail's answers and alarm, sharing and the pickers, against the app-server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class CalendarTest {
	private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd"), TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private final Context app = RuntimeEnvironment.getApplication();
	private final String today = DAY.format(new Date());

	@Before
	public void start() throws Exception {
		ApiServer.start();
		logIn("zhangsan", "u1001");
	}

	@After
	public void stop() throws Exception {
		com.solrotec.mbyy.TestTasks.drain();
		DialogUtil2.dismissLoading();
		ApiServer.close();
	}

	/** A schedule saved straight to the server; its id. */
	private String save(String title, String start, String end, String alarm, String... persons) throws Exception {
		RequestRCUpdateSchedule r = new RequestRCUpdateSchedule();
		r.setUserId(UserSession.getInstance().getLoginUid(app));
		r.setTitle(title);
		r.setStartTime(start);
		r.setEndTime(end);
		r.setAlarmTime(alarm);
		Vector<String> p = new Vector<String>();
		for (String s : persons) p.add(s);
		r.setPersons(p);
		ResponseRCUpdateSchedule res = call(cb -> ApiClient.getInstance().send(r, cb));
		assertTrue(res.isOk());
		return day(start.substring(0, 10), "").get(0).getScheduleID();
	}

	private ArrayList<DailyBean> day(String date, String observer) throws Exception {
		RequestRCGetDaily r = new RequestRCGetDaily();
		r.setUid(UserSession.getInstance().getLoginUid(app));
		r.setObserverUid(observer);
		r.setDate(date);
		ResponseRCGetDaily res = call(cb -> ApiClient.getInstance().sendRequest(r, cb));
		return res.getSchedules();
	}

	private DailyBean read(String id) throws Exception {
		RequestRCGetSchedule r = new RequestRCGetSchedule();
		r.setUid(UserSession.getInstance().getLoginUid(app));
		r.setScheduleId(id);
		ResponseRCGetSchedule res = call(cb -> ApiClient.getInstance().sendRequest(r, cb));
		return res.isOk() ? res.getSchedule() : null;
	}

	private static String at(int days, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		return TIME.format(c.getTime());
	}

	private static String row(ListView list, int i) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.row_title)).getText().toString();
	}

	/** Picks the date and time in the open time picker and confirms it. */
	private static void pick(String time) throws Exception {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		Calendar c = Calendar.getInstance();
		c.setTime(TIME.parse(time));
		find(d.getWindow().getDecorView(), DatePicker.class).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		TimePicker t = find(d.getWindow().getDecorView(), TimePicker.class);
		t.setHour(c.get(Calendar.HOUR_OF_DAY));
		t.setMinute(c.get(Calendar.MINUTE));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private <T extends Activity> T open(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private CalendarMineActivity calendarTab() {
		MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
		main.selectTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		return (CalendarMineActivity) main.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void monthAndDayViewsListTheUsersSchedulesAndRefresh() throws Exception {
		String id = save("周会", today + " 10:00:00", today + " 11:00:00", "");
		CalendarMineActivity tab = calendarTab();
		assertEquals("我的日程", text(tab, R.id.title_main));
		ListView list = (ListView) tab.findViewById(R.id.daily_info_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("周会", row(list, 0));
		assertEquals(today + " 10:00:00", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.row_extra)).getText().toString());
		ViewGroup month = (ViewGroup) tab.findViewById(R.id.calendar);
		TextView todayCell = null, otherDay = null;
		for (int r = 0; r < 6; r++)
			for (int c = 0; c < 7; c++) {
				TextView cell = (TextView) ((ViewGroup) month.getChildAt(r)).getChildAt(c);
				if (cell.getCurrentTextColor() != Color.BLACK) continue;
				if (cell.getText().toString().equals(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)))) todayCell = cell;
				else if (otherDay == null) otherDay = cell;
			}
		TextView marked = todayCell;
		waitFor(() -> marked.getBackground() instanceof ColorDrawable && ((ColorDrawable) marked.getBackground()).getColor() != Color.TRANSPARENT);
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) otherDay.getBackground()).getColor());

		// a day without schedules lists none; back to today, a tap opens the schedule's detail
		otherDay.performClick();
		waitFor(() -> list.getAdapter().getCount() == 0);
		todayCell.performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		shadowOf(list).performItemClick(0);
		Intent detail = shadowOf(tab).getNextStartedActivity();
		assertEquals(CalendarDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(id, detail.getStringExtra("scheduleid"));
		assertEquals("u1001", detail.getStringExtra("observeruid"));

		// refresh shows a schedule added meanwhile; the day view lists today's
		save("评审", today + " 15:00:00", today + " 16:00:00", "");
		tab.findViewById(R.id.title_left_button).performClick();
		ListView refreshed = waitForList(tab, 2);
		assertEquals("评审", row(refreshed, 1));
		((RadioButton) tab.findViewById(R.id.radioButtonDay)).setChecked(true);
		waitFor(() -> tab.findViewById(R.id.radiodate) != null);
		ListView dayList = waitForList(tab, 2);
		assertEquals("周会", row(dayList, 0));
		assertEquals(today, text(tab, R.id.radiodate));
		RadioButton todayTab = (RadioButton) tab.findViewById(((android.widget.RadioGroup) tab.findViewById(R.id.weekView)).getCheckedRadioButtonId());
		waitFor(() -> todayTab.getText().toString().endsWith("•"));
	}

	private ListView waitForList(Activity a, int count) throws InterruptedException {
		waitFor(() -> {
			ListView l = (ListView) a.findViewById(R.id.daily_info_list);
			return l != null && l.getAdapter() != null && l.getAdapter().getCount() == count;
		});
		return (ListView) a.findViewById(R.id.daily_info_list);
	}

	@Test
	public void newScheduleWithParticipantsReminderAlarmAndRoomThenEdited() throws Exception {
		CalendarMineActivity tab = calendarTab();
		tab.findViewById(R.id.title_right_textview).performClick();
		CalendarNewRCActivity form = open(CalendarNewRCActivity.class, shadowOf(tab).getNextStartedActivity());

		// an empty title is refused before anything is sent
		clickSave(form);
		assertEquals("请填写日程标题", toast());
		((EditText) form.findViewById(R.id.new_rc_title_edit)).setText("项目启动会");
		clickSave(form);
		assertEquals("请选择日程开始时间", toast());

		String start = at(1, 10, 0), end = at(1, 11, 30);
		form.findViewById(R.id.new_rc_starttime_textview).performClick();
		pick(start);
		form.findViewById(R.id.new_rc_endtime_textview).performClick();
		pick(at(1, 9, 0));
		assertEquals("结束时间应该晚于开始时间", toast());
		form.findViewById(R.id.new_rc_endtime_textview).performClick();
		pick(at(3, 11, 0));
		form.findViewById(R.id.new_rc_addressselect_textview).performClick();
		assertEquals("不能预定跨天会议时间", toast());
		form.findViewById(R.id.new_rc_endtime_textview).performClick();
		pick(end);
		assertEquals(end, text(form, R.id.new_rc_endtime_textview));

		// reminder half an hour before; alarm and remind on
		form.findViewById(R.id.how_time_reminder).performClick();
		PopupWindow reminder = popup();
		reminder.getContentView().findViewById(R.id.halfanhour).performClick();
		assertEquals(at(1, 9, 30), text(form, R.id.how_time_reminder));
		assertFalse(reminder.isShowing());
		((CheckBox) form.findViewById(R.id.new_rc_isyes_check)).setChecked(true);
		((CheckBox) form.findViewById(R.id.new_rc_isno_check)).setChecked(true);

		// a free meeting room for that time
		form.findViewById(R.id.new_rc_addressselect_textview).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class) != null);
		ListView rooms = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		assertEquals("一号会议室 单价\uffe5100.00/小时", rooms.getAdapter().getItem(0));
		shadowOf(rooms).performItemClick(1);
		assertEquals("5F", text(form, R.id.new_rc_alarm_time));

		// participants from the group picker
		form.findViewById(R.id.add_person_imageview).performClick();
		Intent pickPeople = shadowOf(form).getNextStartedActivity();
		assertEquals(CreateChatGroupActivity.class.getName(), pickPeople.getComponent().getClassName());
		assertEquals("canyu", pickPeople.getStringExtra("canyu"));
		ArrayList<IUser> people = new ArrayList<IUser>();
		people.add(person("u1002", "李四"));
		people.add(person("u1004", "赵六"));
		shadowOf(form).receiveResult(pickPeople, Activity.RESULT_OK, new Intent().putExtra("selectFriend", people));
		assertEquals(2, ((ListView) form.findViewById(R.id.new_rc_person_listview)).getAdapter().getCount());

		clickSave(form);
		waitFor(form::isFinishing);
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertEquals(TIME.parse(at(1, 9, 30)).getTime(), shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
		DailyBean saved = day(start.substring(0, 10), "").get(0);
		DailyBean full = read(saved.getScheduleID());
		assertEquals("项目启动会", full.getTitle());
		assertEquals(start, full.getStartTime());
		assertEquals(end, full.getEndTime());
		assertEquals(at(1, 9, 30), full.getAlarmTime());
		assertTrue(full.isAlarm());
		assertEquals("李四", full.getItems().get(0).getName());
		assertEquals("赵六", full.getItems().get(1).getName());

		// the owner edits it from its detail: the same schedule gets the new title
		CalendarDetailActivity detail = detail(saved.getScheduleID(), "u1001", "项目启动会");
		assertEquals("二号会议室", text(detail, R.id.contact_text));
		clickRight(detail, 0);
		CalendarNewRCActivity edit = open(CalendarNewRCActivity.class, shadowOf(detail).getNextStartedActivity());
		assertEquals("项目启动会", text(edit, R.id.new_rc_title_edit));
		assertEquals(start, text(edit, R.id.new_rc_starttime_textview));
		// its alarm and reminder boxes come back as they were saved, so saving keeps the reminder
		assertTrue(((CheckBox) edit.findViewById(R.id.new_rc_isyes_check)).isChecked() && ((CheckBox) edit.findViewById(R.id.new_rc_isno_check)).isChecked());
		((EditText) edit.findViewById(R.id.new_rc_title_edit)).setText("项目启动会（改）");
		((CheckBox) edit.findViewById(R.id.new_rc_isno_check)).setChecked(false);
		clickSave(edit);
		waitFor(edit::isFinishing);
		ArrayList<DailyBean> after = day(start.substring(0, 10), "");
		assertEquals(1, after.size());
		assertEquals("项目启动会（改）", after.get(0).getTitle());

		// a reminder turned off stays off when only the remark is changed, and the detail shows the remark
		CalendarDetailActivity edited = detail(saved.getScheduleID(), "u1001", "项目启动会（改）");
		clickRight(edited, 0);
		CalendarNewRCActivity again = open(CalendarNewRCActivity.class, shadowOf(edited).getNextStartedActivity());
		assertFalse(((CheckBox) again.findViewById(R.id.new_rc_isno_check)).isChecked());
		((EditText) again.findViewById(R.id.new_rc_schedule_remark_edit)).setText("带上需求文档V2");
		int alarmsBefore = shadowOf(alarms).getScheduledAlarms().size();
		clickSave(again);
		waitFor(again::isFinishing);
		assertFalse(read(saved.getScheduleID()).isRemind());
		assertEquals(alarmsBefore, shadowOf(alarms).getScheduledAlarms().size());
		assertEquals("带上需求文档V2", text(detail(saved.getScheduleID(), "u1001", "项目启动会（改）"), R.id.rc_content_edit));
	}

	private static IUser person(String uid, String name) {
		PersonBean p = new PersonBean();
		p.setId(uid);
		p.setName(name);
		return p;
	}

	/** A view of the heiyue screens' title bar: 0 the back button, -1 btnRight (rightmost), -2 btnRightNext. */
	private static View bar(Activity a, int which) {
		ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		return bar.getChildAt(which < 0 ? bar.getChildCount() + which : which);
	}

	private static void clickRight(Activity a, int which) {
		bar(a, -1 - which).performClick();
	}

	private static void clickSave(Activity a) {
		clickRight(a, 0);
	}

	private static Intent detailIntent(String id, String observer) {
		return new Intent(RuntimeEnvironment.getApplication(), CalendarDetailActivity.class).putExtra("scheduleid", id).putExtra("observeruid", observer);
	}

	private CalendarDetailActivity detail(String id, String observer, String title) throws Exception {
		CalendarDetailActivity d = open(CalendarDetailActivity.class, detailIntent(id, observer));
		waitFor(() -> text(d, R.id.tv_title).equals(title));
		return d;
	}

	@Test
	public void detailShowsTheScheduleSetsItsAlarmAndIsAppliedRefusedOrDeleted() throws Exception {
		String start = at(1, 14, 0), end = at(1, 16, 0);
		String id = save("季度总结", start, end, at(1, 13, 30), "u1002", "u1003");

		// an attendee sees it and gets its reminder; moves the reminder (not before the start) and saves on leaving
		logIn("lisi", "u1002");
		CalendarDetailActivity d = detail(id, "u1002", "季度总结");
		assertEquals(start, text(d, R.id.name_text));
		assertEquals(end, text(d, R.id.loc_text));
		assertEquals(at(1, 13, 30), text(d, R.id.dtstart_text));
		assertEquals("张三", text(d, R.id.rc_participants_text));
		assertTrue(((CheckBox) d.findViewById(R.id.rc_alert_checkbox)).isChecked());
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertEquals(TIME.parse(at(1, 13, 30)).getTime(), shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
		// opened twice more, the schedule keeps one reminder
		detail(id, "u1002", "季度总结");
		ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
		detail(id, "u1002", "季度总结");
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		d.findViewById(R.id.dtstart_text).performClick();
		pick(at(1, 13, 0));
		assertEquals("亲，日程都开始了还用提醒吗？", toast());
		d.findViewById(R.id.dtstart_text).performClick();
		pick(at(1, 15, 0));
		assertEquals(at(1, 15, 0), text(d, R.id.dtstart_text));
		bar(d, 0).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_btn).performClick();
		waitFor(d::isFinishing);
		assertEquals(at(1, 15, 0), read(id).getAlarmTime());

		// applies: agreed, the answer buttons are gone
		CalendarDetailActivity apply = detail(id, "u1002", "季度总结");
		clickRight(apply, 0);
		waitFor(apply::isFinishing);
		assertEquals("已回复", toast());
		CalendarDetailActivity agreed = detail(id, "u1002", "季度总结");
		assertEquals(View.GONE, bar(agreed, -1).getVisibility());
		ListView people = (ListView) agreed.findViewById(R.id.schedule_listView);
		assertEquals("同意", ((TextView) people.getAdapter().getView(0, null, people).findViewById(R.id.row_extra)).getText().toString());

		// another attendee refuses
		logIn("wangwu", "u1003");
		CalendarDetailActivity refuse = detail(id, "u1003", "季度总结");
		clickRight(refuse, 1);
		waitFor(refuse::isFinishing);
		assertEquals("拒绝", read(id).getItems().get(1).getStatusText());

		// the owner deletes it after confirming; then it is gone
		logIn("zhangsan", "u1001");
		CalendarDetailActivity owner = detail(id, "u1001", "季度总结");
		clickRight(owner, 1);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定删除该日程吗？", ((TextView) confirm.findViewById(R.id.dialog_text)).getText().toString());
		confirm.findViewById(R.id.dialog_right_btn).performClick();
		waitFor(owner::isFinishing);
		assertEquals("日程已删除", toast());
		assertNull(read(id));
		CalendarDetailActivity gone = open(CalendarDetailActivity.class, detailIntent(id, "u1001"));
		waitFor(() -> "日程不存在".equals(toast()));
		assertEquals("", text(gone, R.id.tv_title));
		bar(gone, 0).performClick();
		assertTrue(gone.isFinishing());
	}

	@Test
	public void sharingScopeAndRecipientsDecideWhoSeesTheCalendar() throws Exception {
		save("周会", today + " 10:00:00", today + " 11:00:00", "");
		CalendarMineActivity tab = calendarTab();
		tab.findViewById(R.id.title_right_next_button).performClick();
		((ViewGroup) popup().getContentView()).getChildAt(0).performClick();
		CalendarShareSettingActivity setting = open(CalendarShareSettingActivity.class, shadowOf(tab).getNextStartedActivity());
		waitFor(() -> ((RadioButton) setting.findViewById(R.id.setting_permission_1)).isChecked());
		((CheckBox) setting.findViewById(R.id.setting_switch_button)).setChecked(true);
		setting.findViewById(R.id.setting_add_receiver).performClick();
		Intent choose = shadowOf(setting).getNextStartedActivity();
		assertEquals(ChooseMutiPersionActivity.class.getName(), choose.getComponent().getClassName());
		ArrayList<PersonBean> chosen = new ArrayList<PersonBean>();
		chosen.add((PersonBean) person("u1004", "赵六"));
		shadowOf(setting).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("selectFriend", chosen));
		clickSave(setting);
		waitFor(() -> "共享设置已保存".equals(toast()));

		// the listed recipient finds the owner among those sharing with him and reads the day
		logIn("zhaoliu", "u1004");
		CalendarShareMeActivity sharing = Robolectric.buildActivity(CalendarShareMeActivity.class).setup().get();
		ListView owners = find(sharing.getWindow().getDecorView(), ListView.class);
		waitFor(() -> owners.getAdapter().getCount() == 1);
		assertEquals("张三", row(owners, 0));
		shadowOf(owners).performItemClick(0);
		assertEquals("u1001", shadowOf(sharing).getResultIntent().getStringExtra("uid"));
		assertTrue(sharing.isFinishing());
		Intent dayIntent = new Intent(app, CalendarDailyListActivity.class).putExtra("date", today + " ").putExtra("observeruid", "u1001");
		CalendarDailyListActivity daily = open(CalendarDailyListActivity.class, dayIntent);
		assertEquals("日程列表", ((TextView) bar(daily, 1)).getText().toString());
		ListView list = find(daily.getWindow().getDecorView(), ListView.class);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("周会", row(list, 0));
		shadowOf(list).performItemClick(0);
		CalendarDetailActivity theirs = open(CalendarDetailActivity.class, shadowOf(daily).getNextStartedActivity());
		waitFor(() -> text(theirs, R.id.tv_title).equals("周会"));

		// a colleague not listed is refused while the scope is "only me", and sees it once it is "colleagues"
		logIn("wangwu", "u1003");
		open(CalendarDailyListActivity.class, dayIntent);
		waitFor(() -> "对方未向你共享日程".equals(toast()));
		logIn("zhangsan", "u1001");
		CalendarShareSettingActivity again = open(CalendarShareSettingActivity.class, new Intent(app, CalendarShareSettingActivity.class));
		ListView recipients = (ListView) again.findViewById(R.id.setting_view_list);
		waitFor(() -> recipients.getAdapter() != null && recipients.getAdapter().getCount() == 1);
		ResponseRCGetSetting photo = new ResponseRCGetSetting(new JSONObject().put("content", "{flag:0,response:{attendee:[{uid:'u1004',name:'赵六',photo:'http://img.example/6.png'}]}}"));
		assertEquals("http://img.example/6.png", photo.getAttendees().get(0).getHeadUrl());
		assertTrue(((CheckBox) again.findViewById(R.id.setting_switch_button)).isChecked());
		((RadioButton) again.findViewById(R.id.setting_permission_2)).setChecked(true);
		int shown = ShadowToast.shownToastCount();
		clickSave(again);
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		logIn("wangwu", "u1003");
		CalendarDailyListActivity colleague = open(CalendarDailyListActivity.class, dayIntent);
		ListView seen = find(colleague.getWindow().getDecorView(), ListView.class);
		waitFor(() -> seen.getAdapter().getCount() == 1);

		// the tab's "shared with me" picks a person, then opens that person's day
		tab.findViewById(R.id.title_right_next_button).performClick();
		((ViewGroup) popup().getContentView()).getChildAt(1).performClick();
		Intent shareMe = shadowOf(tab).getNextStartedActivity();
		assertEquals(ChooseShareMeActivity.class.getName(), shareMe.getComponent().getClassName());
		ChooseShareMeActivity chooser = open(ChooseShareMeActivity.class, shareMe);
		chooser.findViewById(R.id.quit_share).performClick();
		waitFor(chooser::isFinishing);
		assertNotNull(shadowOf(chooser).getResultIntent().getSerializableExtra("persons"));
		shadowOf(tab).receiveResult(shareMe, Activity.RESULT_OK, new Intent().putExtra("uid", "u1001"));
		Intent his = shadowOf(tab).getNextStartedActivity();
		assertEquals(CalendarDailyListActivity.class.getName(), his.getComponent().getClassName());
		assertEquals("u1001", his.getStringExtra("observeruid"));
		assertEquals(today, his.getStringExtra("date").trim());
	}

	@Test
	public void contactCardPickedFromFriendsOrBySearch() throws Exception {
		ChooseRCActivity friends = Robolectric.buildActivity(ChooseRCActivity.class).setup().get();
		friends.findViewById(R.id.activity_choose_rc_friends).performClick();
		ListView list = (ListView) friends.findViewById(R.id.activity_choose_rc_group_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		shadowOf(list).performItemClick(0);
		assertEquals("u1002", shadowOf(friends).getResultIntent().getStringExtra("cardid"));
		assertEquals("李四", shadowOf(friends).getResultIntent().getStringExtra("cardname"));

		ChooseRCActivity search = Robolectric.buildActivity(ChooseRCActivity.class).setup().get();
		EditText input = (EditText) search.findViewById(R.id.activity_choose_rc_search_input);
		input.setText("无此人");
		search.findViewById(R.id.activity_choose_rc_search_enter).performClick();
		waitFor(() -> app.getString(R.string.person_search_null).equals(toast()));
		input.setText("市场");
		search.findViewById(R.id.activity_choose_rc_search_enter).performClick();
		ListView found = (ListView) search.findViewById(R.id.activity_choose_rc_search_list);
		waitFor(() -> found.getAdapter().getCount() == 1);
		shadowOf(found).performItemClick(0);
		assertEquals("u1004", shadowOf(search).getResultIntent().getStringExtra("cardid"));
		assertTrue(search.isFinishing());
	}
}
