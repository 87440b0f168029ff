/*
 * Camp home screen: it loads the user's daily schedule, push info and camp role from the server,
 * turns each daily item into a stored schedule entry plus an alarm, and shows a banner gallery
 * with one indicator dot per image. initData sends the three requests, and each reply goes to the
 * callback field built with this activity. showBanners, openBannerAt and scheduleDailyItems are
 * package-visible and not called within this class, so they are entry points for other code. For
 * each daily item, scheduleDailyItems calls scheduleReminder, which calls scheduleCalendarEvent; a
 * preference flag keyed by the item id stops the same item from being scheduled twice. Button taps
 * open other screens, but only when notifications are enabled in UserSession.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.DailyBean;
import com.solrotec.mbyy.bean.LeaveDetail;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestCampPushInfo;
import com.solrotec.mbyy.http.request.RequestCampRole;
import com.solrotec.mbyy.http.request.RequestXLYRCGetDaily;
import com.solrotec.mbyy.http.response.ResponseCampPushInfo;
import com.solrotec.mbyy.http.response.ResponseCampRole;
import com.solrotec.mbyy.http.response.ResponseXLYRCGetDaily;
import com.solrotec.mbyy.account.MailManager;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.util.AlarmUtil;
import com.solrotec.mbyy.util.LogUtil;
import com.solrotec.mbyy.util.PrefsUtil;
import com.solrotec.mbyy.util.StringUtil;
import com.solrotec.mbyy.view.swithcer.BannerAdapter;
import com.solrotec.mbyy.view.swithcer.GuideGallery;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CampActivity extends ImageGuideActivity {
	/**
	 * Banners that had an image URL, kept in gallery order; openBannerAt relies on item i here
	 * being gallery item i.
	 */
	ArrayList<LeaveDetail> banners;
	private String actId;
	/**
	 * Static, so the last schedule key is shared by every instance in the process;
	 * scheduleCalendarEvent keeps keys strictly increasing with it.
	 */
	private static long lastScheduleKey = 0;
	/**
	 * Index of the dot currently drawn as selected; it starts at 0 to match the first dot, which
	 * showBannerGallery marks as selected.
	 */
	private int currentIndex2 = 0;
	/**
	 * Each callback is given this activity when the field is created.
	 */
	private ResponseCallback<ResponseCampRole> roleCallback = new CampRoleQueryCallback(
			this);
	private ResponseCallback<ResponseCampPushInfo> pushInfoCallback = new CampPushInfoCallback(
			this);
	private ResponseCallback<ResponseXLYRCGetDaily> dailyCallback = new CampDailyQueryCallback(
			this);

	// Only schedules the reminder once per alert key
	private void scheduleReminder(final String creationDate,
			final String startDate, final String startTime,
			final String alarmDate, final String alarmTime) {

		// The last argument is the flag key, and scheduleDailyItems passes the item id there, so
		// an id whose "Alert" flag is already true is skipped.
		boolean reminderGenerated = PrefsUtil.getBoolean(this, "Alert", alarmTime, false);
		if (!reminderGenerated) {
			scheduleCalendarEvent(creationDate, startDate, startTime, alarmDate,
					alarmTime);
		}
	}

	/**
	 * Keeps only banners with non-empty image URLs, so click positions match the gallery.
	 */
	void showBanners(ArrayList<LeaveDetail> banners) {
		// The field gets a fresh list so that it stays aligned with urls. With three banners where
		// the second has an empty image URL, both lists hold the first and third banners, and
		// gallery item 1 maps to the third banner.
		this.banners = new ArrayList<LeaveDetail>();
		ArrayList<String> urls = new ArrayList<String>();
		for (int i = 0; i < banners.size(); i++) {
			LeaveDetail banner = banners.get(i);
			if (banner.getImageUrl() != null && !"".equals(banner.getImageUrl())) {
				urls.add(banner.getImageUrl());
				this.banners.add(banner);
			}
		}
		showBannerGallery(urls);
	}

	void openBannerAt(int index) {

		LogUtil.log(getClass().getSimpleName(),
				new Object[] { "call url index = " + index });

		if (banners == null || banners.size() == 0) {
			return;
		}
		// The gallery position may exceed the list size, so it is wrapped: with 3 banners,
		// position 7 becomes 1.
		index = index % banners.size();
		if (index >= banners.size()) {
			return;
		}
		LeaveDetail banner = banners.get(index);
		// Only a banner with a non-empty link opens the web screen, always under the same fixed
		// title; a tap on any other banner does nothing.
		if (banner.getLinkUrl() != null && !"".equals(banner.getLinkUrl())) {
			Intent intent = new Intent(this, UAPWebActivity.class);
			intent.putExtra("url", banner.getLinkUrl());
			intent.putExtra("title", "营员手册");
			startActivity(intent);
		}
	}

	// Stores the schedule entry and sets an alarm at the parsed date
	private void scheduleCalendarEvent(String creationDate, String startDate,
			String startTime, String alarmDate, String alarmTime) {
		// An empty date stores nothing. A date that fails to parse also stores nothing, because
		// the parse runs before any write.
		if (!StringUtil.isEmpty(creationDate)) {
			try {
				Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm")
						.parse(creationDate);
				// The current time, moved past the last key used, is the shared key. It ties the
				// stored "ScheduleTitle" entry to the alarm tag given to setAlarm.
				long now = System.currentTimeMillis();
				// Two calls in the same millisecond would otherwise share a key. For example, a
				// last key of 1000 and a current time of 1000 give the key 1001.
				if (now <= lastScheduleKey) {
					now = lastScheduleKey + 1;
				}
				lastScheduleKey = now;
				// The value joins the start, the end and the title with commas, in the order
				// scheduleDailyItems passes them.
				PrefsUtil.putString(this, "ScheduleTitle", Long.toString(now),
						startDate + "," + startTime + "," + alarmDate);
				// The flag is written before setAlarm runs, so an exception inside setAlarm still
				// leaves the item marked as scheduled.
				PrefsUtil.putBoolean(this, "Alert", alarmTime, true);
				// The alarm fires at the item's own parsed date-time and carries the same key as
				// the stored entry.
				AlarmUtil.setAlarm(this, date.getTime(), "calendar",
						Long.toString(now));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	void showBannerGallery(ArrayList<String> urls) {
		if (urls == null) {
			urls = new ArrayList<String>();
		}
		// An empty or null list becomes a single placeholder entry, so the adapter and the dot row
		// always have at least one item.
		if (urls.size() == 0) {
			urls.add("default");
		}
		BannerAdapter adapter = new BannerAdapter(urls, this);
		gallery.setAdapter(adapter);

		LinearLayout layout = (LinearLayout) findViewById(R.id.point);
		// One dot is created per image, and the first is selected, so dot index equals gallery
		// index for showImage.
		for (int i = 0; i < urls.size(); i++) {
			ImageView view = new ImageView(this);
			if (i == 0) {
				view.setBackgroundResource(R.drawable.oval_spot_selected);
			} else {
				view.setBackgroundResource(R.drawable.oval_spot_unselected);
			}
			layout.addView(view);
		}
		gallery.setOnItemClickListener(new CampItemClickListener(this));

		startAutoSwitch();
	}

	private void initGallery() {
		gallery = (GuideGallery) findViewById(R.id.ght_guidegallery);
		// Hands this activity to the gallery; showImage is the override here that moves the
		// selected dot.
		gallery.setImageActivity(this);
	}

	final void scheduleDailyItems(ArrayList<DailyBean> dbs) {
		if (dbs != null) {
			for (int i = 0; i < dbs.size(); i++) {
				DailyBean bean = dbs.get(i);
				// The arguments are the full date-time to parse for the alarm, the date plus the
				// start time, the date plus the end time, the title, and the id as the flag key. A
				// date-time of the form yyyy-MM-dd HH:mm gives its first 10 chars as the date. A
				// range such as 08:00 - 10:00 gives 08:00 from chars 0–5 and 10:00 from chars
				// 8–13. A shorter date-time or range makes substring throw.
				scheduleReminder(bean.getDateTime(), bean.getDateTime().substring(0, 10) + " "
						+ bean.getTimeRange().substring(0, 5), bean.getDateTime().substring(0, 10)
						+ " " + bean.getTimeRange().substring(8, 13), bean.getTitle(),
						bean.getId());
			}
		}
	}

	private void requestPushInfo() {
		RequestCampPushInfo request = new RequestCampPushInfo();
		request.setUid(UserSession.getInstance().getLoginUid(this));
		request.setType(1);
		request.setClientId(com.solrotec.mbyy.util.AlarmUtil.getClientId(this));
		ApiClient.getInstance().sendRequest(request, pushInfoCallback);
		// The logged-in flag is set as soon as the request is handed to ApiClient, not when the
		// reply arrives.
		MailManager.getInstance().setLoggedIn(true);
	}

	private void requestDaily() {
		String loginUid = UserSession.getInstance().getLoginUid(this);
		RequestXLYRCGetDaily request = new RequestXLYRCGetDaily();
		request.setUid(loginUid);
		ApiClient.getInstance().sendRequest(request, dailyCallback);
	}

	public void requestCampRole() {
		RequestCampRole request = new RequestCampRole();
		request.setUid(UserSession.getInstance().getLoginUid(this));
		ApiClient.getInstance().sendRequest(request, roleCallback);
	}

	@Override
	public void showImage(int position) {
		LinearLayout layout = (LinearLayout) findViewById(R.id.point);
		View view = layout.getChildAt(currentIndex2);
		View view2 = layout.getChildAt(position);
		// If either dot is missing, nothing changes and currentIndex2 keeps its old value.
		if (view == null || view2 == null) {
			return;
		}
		ImageView img = (ImageView) view;
		ImageView img2 = (ImageView) view2;
		img.setBackgroundResource(R.drawable.oval_spot_unselected);
		img2.setBackgroundResource(R.drawable.oval_spot_selected);
		currentIndex2 = position;
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void initData() {
		// These are three separate requests, and each reply is handled by its own callback field.
		requestDaily();
		requestPushInfo();
		requestCampRole();
	}

	@Override
	public void initView() {
		findViewById(R.id.skitting).setOnClickListener(this);
		findViewById(R.id.sign).setOnClickListener(this);
		findViewById(R.id.star).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
		findViewById(R.id.activity).setOnClickListener(this);
		findViewById(R.id.message).setOnClickListener(this);
		findViewById(R.id.family).setOnClickListener(this);
		findViewById(R.id.notice).setOnClickListener(this);
		initGallery();
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// With notifications off, every button here only shows a toast and returns.
		if (!UserSession.getInstance().isNotifyEnabled()) {
			Toast.makeText(
					this,
					getResources().getString(R.string.notify_message_undetermined),
					Toast.LENGTH_LONG).show();
			return;
		}
		switch (v.getId()) {
		case R.id.sign: {
			// Sign-in needs the act id from the launch intent; without it the tap does nothing.
			if (actId != null) {
				Intent intent = new Intent(this, CampSignActivity.class);
				intent.putExtra("actid", actId);
				startActivity(intent);
			}
		}
			break;
		case R.id.message: {
			Intent intent = new Intent();
			intent.putExtra("type", "");
			intent.putExtra("title", getResources().getString(R.string.notice));
			intent.putExtra("msgid",
					getResources().getString(R.string.msg_noti_camp));
			intent.setClass(this, NoticeListActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.register: {
			Intent intent = new Intent(this, UAPWebActivity.class);
			// The login uid goes through AlarmUtil.encodeUid before it is appended to the query
			// string, as it does for the star and activity buttons.
			intent.putExtra(
					"url",
					"http://portal.example/InfoCenter/mobile/xly_richeng.html?uid="
							+ AlarmUtil.encodeUid((UserSession.getInstance()
									.getLoginUid(this))));
			intent.putExtra("title", getString(R.string.my_agenda_camp));
			startActivity(intent);
		}
			break;
		case R.id.star: {
			Intent intent = new Intent(this, PhoneGapActivity.class);
			intent.putExtra("url",
					"http://portal.example/v4/summercamp/dianzan.aspx?uid="
							+ AlarmUtil.encodeUid((UserSession.getInstance()
									.getLoginUid(this))));
			intent.putExtra("title", getString(R.string.clap_hands));
			startActivity(intent);
		}
			break;
		case R.id.family:
			startActivity(new Intent(this, CampPersonActivity.class));
			break;
		case R.id.activity: {
			// The contact page opens only when the visible flag is set. Otherwise a short toast is
			// shown.
			if (!UserSession.getInstance().isVisibleFlag()) {
				Toast.makeText(this,
						getResources().getString(R.string.visible_flag), Toast.LENGTH_SHORT)
						.show();
			} else {
				// 联系人
				Intent intent = new Intent(this, FoundDetailsActivity.class);
				intent.putExtra(
						"url",
						"http://portal.example/summercamp/liaisonman.aspx?uid="
								+ AlarmUtil.encodeUid((UserSession.getInstance()
										.getLoginUid(this))));
				intent.putExtra("title",
						getString(R.string.contact_person_camp));
				startActivity(intent);
			}
		}
			break;
		case R.id.notice:
			Intent intent = new Intent(this, CampHomeActivity.class);
			intent.putExtra("title", getString(R.string.home_camp));
			startActivity(intent);
			break;
		case R.id.skitting:
			startActivity(new Intent(this, SummerGroupListActivity.class));
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_camp);
		String title = getIntent().getStringExtra("name");
		if (title != null) {
			setPageTitle(title);
		}
		setLeftBackground(R.drawable.back);
		// getExtras() must not be null, so this screen has to be started with extras. A missing
		// "actid" leaves actId null, and the sign button then does nothing.
		actId = getIntent().getExtras().getString("actid");
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (switchTask != null) {
			// Clears the auto-switch task's running flag while the screen is paused.
			switchTask.running = false;
		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		autoPlay = false;
		MobclickAgent.onResume(this);
	}

	@Override
	public void rightTitleButtonClick(View v) {
		openScanForSign();
	}

}
