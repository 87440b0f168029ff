/*
 * Runs a summer-activity landing screen: a banner gallery with a row of dot indicators, buttons
 * that each open another screen for the activity id from the launching intent, and one-shot alarms
 * for flagged daily entries. initData sends two requests, one for today's daily entries and one
 * push-info registration. loadBanners and markColorDates take lists from outside this class. items
 * must stay aligned with gallery positions, and currentIndex3 must match the dot drawn active.
 * onCreate reads activityId before any button can be tapped.
 */
package com.solrotec.mbyy.screen;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.MailManager;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.DailyBean;
import com.solrotec.mbyy.bean.LeaveDetail;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestPushInfo;
import com.solrotec.mbyy.http.request.RequestSummerDaily;
import com.solrotec.mbyy.http.response.ResponsePushInfo;
import com.solrotec.mbyy.http.response.ResponseSummerDaily;
import com.solrotec.mbyy.util.AlarmUtil;
import com.solrotec.mbyy.util.LogUtil;
import com.solrotec.mbyy.util.PrefsUtil;
import com.solrotec.mbyy.view.CalendarView;
import com.solrotec.mbyy.view.swithcer.BannerAdapter;
import com.solrotec.mbyy.view.swithcer.GuideGallery;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SummerActivity extends ImageGuideActivity {

	/**
	 * Field initializers run when the activity object is built, before onCreate, so this callback
	 * exists before initData can send anything.
	 */
	private ResponseCallback<ResponsePushInfo> pushInfoCallback = new SummerPushInfoCallback(this);
	
	/**
	 * Set from the "actid" extra in onCreate. It can be null, and every button except check-in
	 * passes it on as is.
	 */
	private String activityId;
	
	private ResponseCallback<ResponseSummerDaily> dailyCallback =  new SummerTodayDailyCallback(this);
	
	/**
	 * setupBanner calls gallery.setAdapter, so banners can be set up only after initView has run
	 * this.
	 */
	private void initGallery(){
		gallery = (GuideGallery) findViewById(R.id.summer_banner_gallery);
		gallery.setImageActivity(this);
	}
	
	/**
	 * The flag is stored under the date string in the "calm" prefs group. Its default of false
	 * means a date that was never stored gets an alarm, and only a stored true skips it.
	 */
	private void scheduleReminder(String date, int requestCode){
		boolean isIconShown = PrefsUtil.getBoolean(this, "calm", 
				date, false);
		
		if(!isIconShown){
			scheduleAlarm(date, requestCode);
		}
	}
	
	/**
	 * Position of the dot currently drawn active. It starts at 0 because setupBanner draws dot 0
	 * active.
	 */
	private int currentIndex3 = 0;
	
	/**
	 * Swaps the active drawable from the old dot to the new one. With 3 dots and the current dot
	 * at 0, showImage(2) dims dot 0, lights dot 2 and stores 2. showImage(5) finds no child, so
	 * nothing changes and the stored index stays 2.
	 */
	@Override
	public void showImage(int index) {
		LinearLayout group = (LinearLayout)findViewById(R.id.summer_banner_gallery_icons);
		View currentView = group.getChildAt(currentIndex3);
		View newView = group.getChildAt(index);
		if (currentView != null && newView != null) {
			ImageView icon = (ImageView) currentView;
			ImageView newIcon = (ImageView) newView;
			icon.setBackgroundResource(R.drawable.guide_icon_inactived);
			newIcon.setBackgroundResource(R.drawable.guide_icon_activited);
			currentIndex3 = index;
		}
	}
	
	/**
	 * items keeps only banners with a non-empty remark, in the same order as the gallery URLs,
	 * because openItem looks items up by gallery position.
	 */
	void loadBanners(ArrayList<LeaveDetail> banners){
		
		// Replaced on every call rather than appended, so positions restart at 0 with the new
		// gallery adapter.
		items = new ArrayList<LeaveDetail>();
		ArrayList<String> bannerUrls = new ArrayList<String>();
		for(int i  = 0; i < banners.size(); i++){
			LeaveDetail banner = banners.get(i);
			// The remark is used as the image URL and the name as the detail page URL in openItem.
			// For banners A (remark x), B (empty remark) and C (remark y), the URLs are [x, y] and
			// items is [A, C], so gallery position 1 opens C.
			if(banner.getRemark() != null && !"".equals(banner.getRemark())){
				bannerUrls.add(banner.getRemark());
				items.add(banner);
			}
		}
		
		// An empty list is still passed on, and setupBanner shows a placeholder for it.
		setupBanner(bannerUrls);
	}
	
	ArrayList<LeaveDetail> items;
	
	private void openItem(int index){
		LogUtil.debug(getClass().getSimpleName(), "call url index = " + index);
		// When only the placeholder banner is shown, items is empty, so a tap on it returns here.
		if(items == null || items.size() == 0)
			return;
		// Wraps any position at or past the list size back into range. For example, position 7
		// with 3 items opens item 1.
		index = index % items.size();
		if(index >= items.size())
			return;
		LeaveDetail item = items.get(index);
		// A banner with no name shows its image but opens nothing when tapped.
		if(item.getName() == null || "".equals(item.getName()))
			return;
		Intent intent = new Intent(this, FoundDetailsActivity.class);
		intent.putExtra("url", item.getName());
		startActivity(intent);
	}
	
	/**
	 * An unparsable date shows a toast. A date already past returns with no message. Any other
	 * date sets a one-shot RTC_WAKEUP alarm at the parsed time that broadcasts to AlarmReceiver.
	 */
	private void scheduleAlarm(String date, int requestCode){
		Calendar cal = Calendar.getInstance();
		Date reminderDate = CalendarView.parseDate(date);
		if(reminderDate == null){
			Toast.makeText(this, getResources().getString(R.string.invalid_date), Toast.LENGTH_LONG).show();
		} else {
			Date nowDate = new Date();
			if(reminderDate.before(nowDate))
				return;
			AlarmManager alarmMgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
			cal.setTime(reminderDate);
			Intent intent = new Intent(this, AlarmReceiver.class);
			// Every intent here is the same, so requestCode is what tells the PendingIntents
			// apart. Setting an alarm again with a requestCode already in use replaces the earlier
			// alarm instead of adding another one.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, intent, 0);
			alarmMgr.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
			Toast.makeText(this, getResources().getString(R.string.alarm_will_start_from)
					+ date, Toast.LENGTH_LONG).show();
		}
	}
	
	private void setupBanner(ArrayList<String> bannerUrls){
		if(bannerUrls == null)
			bannerUrls = new ArrayList<String>();
		// The placeholder keeps the gallery and the dot row from being empty when no banner has a
		// remark.
		if(bannerUrls.size() == 0){
			bannerUrls.add("default");
		}
		BannerAdapter adapter = new BannerAdapter(bannerUrls, this);
		gallery.setAdapter(adapter);
		LinearLayout group = (LinearLayout)findViewById(R.id.summer_banner_gallery_icons);		
		
		for(int i = 0; i < bannerUrls.size(); i++){
			ImageView icon = new ImageView(this);
			// Dot 0 starts active, which matches the initial value of currentIndex3.
			if(i == 0)
				icon.setBackgroundResource(R.drawable.guide_icon_activited);
			else
				icon.setBackgroundResource(R.drawable.guide_icon_inactived);
			group.addView(icon);
		}
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				openItem(position);
			}
		});	
		// onPause stops this auto switch by clearing switchTask.running.
		startAutoSwitch();
	}
	
	/**
	 * Registers for push info with type 1 and the device's screen type.
	 */
	private void sendPushInfo(){
		RequestPushInfo request = new RequestPushInfo();
		request.setUid(UserSession.getInstance().getLoginUid(this));
		request.setType(1);
		request.setScreenType(AlarmUtil.getScreenType(this));
		ApiClient.getInstance().sendRequest(request, pushInfoCallback);
		// This is set right after the request is handed to ApiClient, without waiting for the
		// callback.
		MailManager.getInstance().setLoggedIn(true);
	}
	
	/**
	 * A null list is ignored. Only level-1 entries get a reminder, and the request code comes from
	 * the list position. For levels [0, 1, 1], reminders get codes 2 and 3.
	 */
	final void markColorDates(ArrayList<DailyBean> colorDates){
		if(colorDates == null)
			return;
		for(int i = 0; i < colorDates.size(); i++){
			DailyBean colorDate = colorDates.get(i);
			if(colorDate.getLevel() == 1)
				scheduleReminder(colorDate.getDate(), i + 1);
			LogUtil.debug(getClass().getSimpleName(), "add color date :" + colorDate.getTitle());
		}
	}
	
	private void requestDailyData(){
		String uid = UserSession.getInstance().getLoginUid(this);
		RequestSummerDaily request = new RequestSummerDaily();
		request.setUid(uid);
		// The begin and end dates are both today, so only today's entries are asked for.
		request.setBeginDate(CalendarView.formatDate(new Date()));
		request.setEndDate(CalendarView.formatDate(new Date()));
		ApiClient.getInstance().sendRequest(request, dailyCallback);
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	@Override
	public void initData() {
		requestDailyData();
		sendPushInfo();
	}

	@Override
	public void initView() {
		// All nine buttons route to onClick below, which tells them apart by view id.
		findViewById(R.id.summer_training_flypigeon).setOnClickListener(this);
		findViewById(R.id.summer_training_checkin).setOnClickListener(this);
		findViewById(R.id.summer_training_invite).setOnClickListener(this);
		findViewById(R.id.summer_training_showtime).setOnClickListener(this);
		findViewById(R.id.summer_training_accounting).setOnClickListener(this);
		findViewById(R.id.summer_training_apply).setOnClickListener(this);
		findViewById(R.id.summer_training_listview).setOnClickListener(this);
		findViewById(R.id.summer_guide_home).setOnClickListener(this);
		findViewById(R.id.summer_checkin_list).setOnClickListener(this);
		initGallery();
	}

	@Override
	public void leftTitleButtonClick(View leftButton) {
		finish();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// super.onClick has already run by this point. With notifications disabled, every button
		// below is blocked by this toast.
		if(! UserSession.getInstance().isNotifyEnabled()){
			Toast.makeText(this, 
					getResources().getString(R.string.permission_not_opened),
					Toast.LENGTH_LONG).show();
			return;
		}
		switch(view.getId()){
			case R.id.summer_training_flypigeon:
				startActivity(new Intent(this, SummerFlyTrainActivity.class));
				break;
			case R.id.summer_training_apply:
				Intent intent = new Intent(this, SummerApplyActivity.class);
				intent.putExtra("actid", activityId);
				startActivity(intent);
				break;
			case R.id.summer_training_checkin:
				// Check-in is the only target that needs a non-null activity id, and the tap is
				// ignored without one.
				if(activityId != null){
					intent = new Intent(this, SummerSignActivity.class);
					intent.putExtra("actid", activityId);
					startActivity(intent);
				}
				break;
			case R.id.summer_training_invite:
				intent = new Intent(this, SummerHomeActivity.class);
				intent.putExtra("actid", activityId);
				startActivity(intent);
				break;
			case R.id.summer_training_showtime:
				intent = new Intent(this, SummerActiveActivity.class);
				startActivity(intent);
				break;
			case R.id.summer_guide_home:
				// Builds a web page URL from the activity id with type 2 and appends the login
				// uid. The apply screen's submit button builds the same page with type 1.
				String url = "http://h.events.example/sqhd.aspx?activityid=" + activityId + "&type=2&uid=";
				url = url + UserSession.getInstance().getLoginUid(this);
				intent = new Intent(this, FoundDetailsActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
				break;
			case R.id.summer_checkin_list:
				// The check-in list opens only when the session's visible flag is set. Otherwise a
				// short toast is shown.
				if(!UserSession.getInstance().isVisibleFlag()){
					Toast.makeText(this, 
							getResources().getString(R.string.info_not_visible), 
							Toast.LENGTH_SHORT).show();
				} else {
					intent = new Intent(this, SummerMgrActivity.class);
					intent.putExtra("actid", activityId);
					startActivity(intent);
				}
				break;
			case R.id.summer_training_listview:
				intent = new Intent(this, SummerDailyActivity.class);
				startActivity(intent);
				break;
			case R.id.summer_training_accounting:
				intent = new Intent(this, SummerPersonActivity.class);
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_summer);
		String name = getIntent().getStringExtra("name");
		if(name != null)
			setPageTitle(name);
		setLeftBackground(R.drawable.back);
		// The launching intent must carry extras, because getExtras() is read without a null
		// check.
		activityId = getIntent().getExtras().getString("actid");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// switchTask is null until auto switching has started, so the check covers pausing before
		// any banners are set up.
		if(switchTask != null)
			switchTask.running = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		autoPlay = false;
	}

	@Override
	public void rightTitleButtonClick(View rightButton) {
		// The right title button goes straight to the inherited sign-in scan.
		openScanForSign();
	}

}
