/*
 * Shows one schedule and lets the current user save changes, apply for it or refuse it, or, as its
 * approver, edit or delete it. initData and every onResume request the schedule by id and observer
 * uid, and GetScheduleCallback handles the reply. bindDetail copies the DailyBean in daily into
 * the views, sets a reminder where its rules call for one and picks the title button icons.
 * submitUpdate sends the time and the two check boxes back, and checkBeforeExit offers that save
 * when the user leaves with them changed.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.heiyue.base.BaseNormalActivity;
import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.ScheduleDetailAdapter;
import com.solrotec.mbyy.bean.DailyBean;
import com.solrotec.mbyy.bean.DailyInner;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestRCGetSchedule;
import com.solrotec.mbyy.http.request.RequestRCGuideSchedule;
import com.solrotec.mbyy.http.request.RequestRCUpdateSchedule;
import com.solrotec.mbyy.http.response.ResponseRCGetSchedule;
import com.solrotec.mbyy.http.response.ResponseRCGuideSchedule;
import com.solrotec.mbyy.http.response.ResponseRCUpdateSchedule;
import com.solrotec.mbyy.util.AlarmUtil;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.PrefsUtil;
import com.solrotec.mbyy.util.ReboundScrollView;
import com.solrotec.mbyy.util.StringUtil;
import com.solrotec.mbyy.view.ConfirmDialog;
import com.solrotec.mbyy.view.SwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class CalendarDetailActivity extends BaseNormalActivity {

	private TextView titleText;
	TextView nameText;
	TextView locationText;
	TextView timeText;
	SwipeMenuListView scheduleListView;
	private CheckBox alertCheckBox;
	private CheckBox publicCheckBox;
	private ReboundScrollView scrollView;
	private TextView contentText;
	private TextView roomText;
	private TextView roomLabelText;
	private TextView organizerText;
	/**
	 * Null until a schedule has been loaded; bindDetail, applySchedule, refuseSchedule and
	 * checkBeforeExit each check it before use.
	 */
	DailyBean daily;
	
	/**
	 * Copied from daily.getCount() in bindDetail; the values 0, 1 and 2 decide the reminder, and 2
	 * also hides both title buttons.
	 */
	private int scheduleState;
	
	String scheduleId;
	private String observerUid;
	
	/**
	 * Created with this activity at construction and shared by initData and onResume.
	 */
	private ResponseCallback<ResponseRCGetSchedule> getScheduleCallback = new GetScheduleCallback(this);

	/**
	 * Fields map by position rather than by name: summary is the title, content the name line,
	 * author the location, date the start time, signDate the participants line, reason the content
	 * text, isPending the alert box and isRead the public box.
	 */
	final void bindDetail() {
		if (daily != null) {
			titleText.setText(daily.getSummary());
			nameText.setText(daily.getContent());
			// A non-empty image URL value is shown as the room and both room texts turn red;
			// otherwise the room views keep their previous text.
			if(!TextUtils.isEmpty(daily.getImageUrl())){
				roomText.setText(daily.getImageUrl());
				roomText.setTextColor(Color.RED);
				roomLabelText.setTextColor(Color.RED);
			}
			locationText.setText(daily.getAuthor());
			timeText.setText(daily.getDate());
			timeText.setOnClickListener(new DatePickListener(this));
			boolean isAlert = daily.isPending();
			organizerText.setText(daily.getSignDate());
			alertCheckBox.setChecked(isAlert);
			contentText.setText(daily.getReason());
			publicCheckBox.setChecked(daily.isRead());
			final Vector<DailyInner> items = daily.getItems();
			ScheduleDetailAdapter adapter = new ScheduleDetailAdapter(
					CalendarDetailActivity.this, items);
			scheduleListView.setAdapter(adapter);
			// DialogUtil2 sizes the list from its items, so this must come after setAdapter.
			DialogUtil2.setListViewHeight(scheduleListView);
			scheduleState = daily.getCount();
			// setAlert is one flag for all schedules, not keyed by scheduleId: state 0 always
			// tries a reminder, while states 1 and 2 try only until scheduleReminder has once
			// stored true.
			boolean isSetAlert = PrefsUtil.getBoolean(this,
					"setAlert", "setAlert", false);
			
			if(scheduleState == 0){
				scheduleReminder();
			}
			if(scheduleState == 1 && !isSetAlert){
				scheduleReminder();
			}
			if(scheduleState == 2 && !isSetAlert){
				scheduleReminder();
			}
			// State 2 hides both title buttons; the icon changes below still run but the buttons
			// stay hidden.
			if(scheduleState == 2 ){
				btnRight.setVisibility(View.GONE);
				btnRightNext.setVisibility(View.GONE);
			}
			String loginUid = UserSession.getInstance().getLoginUid(this);
			// The approver gets the approve and delete icons. Anyone else gets ic_apply and rc_no
			// unless the state is 2, in which case the icons from setActionBarDetail remain.
			// loginUid must be non-null here.
			if(loginUid.equals(daily.getApprover())){
				btnRight.setImageResource(R.drawable.ic_schedule_approve);
				btnRightNext.setImageResource(R.drawable.daily_delete);
			}else{
				if (daily.getCount() != 2){
					btnRight.setImageResource(R.drawable.ic_apply);
					btnRightNext.setImageResource(R.drawable.rc_no);
				}
			}
			
		}
	}
	
	private void scheduleReminder() {
		String scheduleTime = daily.getDate();//未确定时间则不弹出提示
		// Does nothing unless the schedule has a start time and daily.isPending() is true.
		if (!StringUtil.isEmpty(scheduleTime) 
				&& daily.isPending() ) {
			try {
				
				// The start time must match "yyyy-MM-dd HH:mm"; a parse failure is caught and
				// printed before anything is stored, so neither the preferences nor the alarm are
				// written.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm");
				Date startDate = sdf.parse(scheduleTime);
				// Current time in milliseconds, used only for the comparison below.
				long alertId  = System.currentTimeMillis();
				// The schedule id is the key for both the stored "content,author,summary" text
				// and the alarm, so binding the schedule again replaces its reminder. The title
				// and the setAlert flag are written before the time check, so the flag becomes
				// true even when the start time has passed and no alarm is set.
				PrefsUtil.putString(this, "ScheduleTitle", scheduleId, daily.getContent()+","+daily.getAuthor()+","+daily.getSummary());
				PrefsUtil.putBoolean(this, "setAlert", "setAlert", true);
				if (startDate.getTime() >= alertId) {// 开始时间不早于当前时间,设置提醒
					AlarmUtil.setAlarm(this, startDate.getTime(),
							"calendar", scheduleId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}


	// 发布日程给服务器
	final void submitUpdate() {
		String name = daily.getSummary();
		String phone = daily.getContent();
		String location = daily.getAuthor();
		// The time comes from the time view, which DatePickListener may have changed, while the
		// text fields are sent as they were loaded.
		String time = timeText.getText().toString();
		boolean isPublic = publicCheckBox.isChecked();
		boolean isAlert = alertCheckBox.isChecked();
		String note = daily.getReason();
		// The thumb value is sent as the conference id and is also the booked room name shown in
		// refuseSchedule.
		String conferenceId = daily.getThumb();

		RequestRCUpdateSchedule request = new RequestRCUpdateSchedule();
		String loginUid = UserSession.getInstance().getLoginUid(this);
		request.setUid(loginUid);
		request.setSummary(name);
		if(daily != null){
			request.setStatus(daily.getStatus());
		}
		request.setSummary(name);
		request.setContent(phone);
		request.setLocation(location);
		// A checked box is sent as 0 and an unchecked one as 1, for both the public and the alert
		// flag.
		request.setPublicFlag(isPublic ? 0 : 1);
		request.setType(0);
		request.setAlertFlag(isAlert ? 0 : 1);
		request.setConferenceId(conferenceId);
		request.setNote(note);
		request.setTime(time);
		Vector<DailyInner> items = daily.getItems();
		Vector<String> subitems = new Vector<String>();
		// Only the ids of the items are sent, and daily.getItems() must be non-null.
		for(int i = 0;i < items.size();i++){
			subitems.add(items.get(i).getId());
		}
		request.setItems(subitems);
		ApiClient.getInstance().sendRequest(request, updateCallback);
	}

	// 申请
	public void applySchedule() {
		String loginUid = UserSession.getInstance().getLoginUid(this);
		if (daily != null) {
			// An approver is sent to CalendarNewRCActivity with the whole DailyBean as "detail"
			// and this screen closes; anyone else sends a guide request with type 1 and status 2
			// to guideCallback.
			if(loginUid.equals(daily.getApprover())){
				//审批
				Intent calendarIntent = new Intent(this,CalendarNewRCActivity.class);
				calendarIntent.putExtra("detail", daily);
				startActivity(calendarIntent);
				finish();

				
			}else{
				MobclickAgent.onEvent(this, "apply_calendar");
				RequestRCGuideSchedule request = new RequestRCGuideSchedule();
				request.setUid(loginUid);
				request.setScheduleId(scheduleId);
				request.setType(1);
				request.setStatus(2);
				ApiClient.getInstance().sendRequest(request, guideCallback);
			}
		}
	}

	// 拒绝
	public void refuseSchedule() {
		String loginUid = UserSession.getInstance().getLoginUid(this);
		if (daily != null){
			// For the approver a ConfirmDialog asks before deleting and names the booked room when
			// thumb is non-empty; anyone else sends the same guide request as applySchedule but
			// with status 3.
			if(loginUid.equals(daily.getApprover())){

				final ConfirmDialog dialog = new ConfirmDialog(this);
				dialog.setTitle("提示");
				if(TextUtils.isEmpty(daily.getThumb())){
					dialog.setMessage("确定删除该日程吗？");
				}else{
					dialog.setMessage("删除日程将同时删除已经预定的会议室"+daily.getThumb()+", 是否确定？");
				}
				dialog.setRightButton("确定",
						new DeleteConfirmListener(CalendarDetailActivity.this, dialog, loginUid));
				dialog.setLeftButton(getResources()
						.getString(R.string.reject),
						new DeleteCancelListener(CalendarDetailActivity.this, dialog));
			}else{
				MobclickAgent.onEvent(this, "refuse_calendar");
				RequestRCGuideSchedule request = new RequestRCGuideSchedule();
				request.setUid(loginUid);
				request.setScheduleId(scheduleId);
				request.setType(1);
				request.setStatus(3);
				ApiClient.getInstance().sendRequest(request, guideCallback);
			}
		}
	}
	
	/**
	 * Shared by applySchedule and refuseSchedule.
	 */
	ResponseCallback<ResponseRCGuideSchedule> guideCallback = new GuideScheduleCallback(
			this);

	/**
	 * Receives the reply to submitUpdate.
	 */
	ResponseCallback<ResponseRCUpdateSchedule> updateCallback = new CalendarUpdateCallback(
			this);

	// 退出前检查是否有未保存的修改
	public void checkBeforeExit() {
		if (daily == null) {
			finish();
			return;
		}
		String approver = daily.getApprover();
		String currentUser = UserSession.getInstance().getLoginUid(this);
		// Approvers leave without any check. Others are asked only when the public box, the alert
		// box or the time text differs from the loaded values; a null date counts as empty text,
		// so an unchanged empty time view is no change.
		if (currentUser.equals(approver)) {//审批人即本人
			finish();
		} else {
			boolean isPublic = daily.isRead();
			boolean isAlert = daily.isPending();
			
			String time = daily.getDate() == null ? "" : daily.getDate();
			boolean isNewPublic = publicCheckBox.isChecked();
			boolean isNewAlert = alertCheckBox.isChecked();
			String newTime = timeText.getText().toString();
			if (isPublic != isNewPublic || isAlert != isNewAlert 
					|| !time.equals(newTime)) {
				final ConfirmDialog dialog = new ConfirmDialog(this);
				dialog.setTitle(getResources().getString(R.string.modify));
				dialog.setMessage(getResources().getString(R.string.save_schedule));
				// Left button goes to CalendarSubmitListener, right button to
				// DismissAndFinishListener.
				dialog.setLeftButton(
						getResources().getString(R.string.save),
						new CalendarSubmitListener(CalendarDetailActivity.this, dialog));
				dialog.setRightButton(
						getResources().getString(R.string.reject),
						new DismissAndFinishListener(CalendarDetailActivity.this, dialog));
			} else {
				finish();
			}
		}
	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		scheduleId = bundle.getString("scheduleid");
		observerUid = bundle.getString("observeruid");
		// Both ids must be present, or nothing is requested and daily stays null.
		if(scheduleId != null && observerUid != null){
			String loginUid = UserSession.getInstance().getLoginUid(this);
			RequestRCGetSchedule request = new RequestRCGetSchedule();
			request.setObserverUid(observerUid);
			request.setUid(loginUid);
			request.setScheduleId(scheduleId);
			ApiClient.getInstance().sendRequest(request, getScheduleCallback);
		}
		
	}

	@Override
	protected void initViews() {
		scrollView = (ReboundScrollView) findViewById(R.id.detailscroll);
		scrollView.scrollTo(0, 0);
		titleText = (TextView) findViewById(R.id.tv_title);
		nameText = (TextView) findViewById(R.id.name_text);
		locationText = (TextView) findViewById(R.id.loc_text);
		timeText = (TextView) findViewById(R.id.dtstart_text);
		roomLabelText = (TextView) findViewById(R.id.contact_label);
		alertCheckBox = (CheckBox) findViewById(R.id.rc_alert_checkbox);
		publicCheckBox = (CheckBox) findViewById(R.id.rc_public_checkbox);
		contentText = (TextView) findViewById(R.id.rc_content_edit);
		roomText = (TextView) findViewById(R.id.contact_text);
		organizerText = (TextView) findViewById(R.id.rc_participants_text);
		scheduleListView = (SwipeMenuListView) findViewById(R.id.schedule_listView);
	}

	@Override
	protected void setActionBarDetail() {
		btnRight.setImageResource(R.drawable.ic_save);
		btnRight.setVisibility(View.VISIBLE);
		// Default icons and click listeners; bindDetail changes the icons once a schedule is
		// loaded.
		btnRight.setOnClickListener(new CalendarDetailPrimaryClickListener(this));

		btnRightNext.setImageResource(R.drawable.daily_delete);
		btnRightNext.setVisibility(View.VISIBLE);
		btnRightNext.setOnClickListener(new CalendarDetailSecondaryClickListener(this));

		tvTitle.setText(R.string.title_activity_calendar_detail);
	}

	@Override
	protected View setContentLayoutView() {
		LayoutInflater layoutInflater = getLayoutInflater();
		View contentView = layoutInflater.inflate(
				R.layout.activity_calendar_detail, null);
		return contentView;
	}

	@Override
	public void onClick(View v) {
		// Only the left button is handled, and it goes through checkBeforeExit so changed fields
		// are noticed before leaving.
		switch (v.getId()) {
		case R.id.btnLeft:
			checkBeforeExit();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("日程详情");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("日程详情");
		MobclickAgent.onResume(this);
		// Same request and guard as initData, sent each time the screen resumes so the detail is
		// reloaded after returning from another screen.
		if(scheduleId != null && observerUid != null){
			
			String loginUid = UserSession.getInstance().getLoginUid(this);
			RequestRCGetSchedule request = new RequestRCGetSchedule();
			request.setObserverUid(observerUid);
			request.setUid(loginUid);
			request.setScheduleId(scheduleId);
			ApiClient.getInstance().sendRequest(request, getScheduleCallback);
		}
	}

}
