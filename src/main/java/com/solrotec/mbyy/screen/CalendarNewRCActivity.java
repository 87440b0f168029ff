/*
 * Builds and submits one schedule entry, either blank or pre-filled from a DailyBean passed in the
 * intent under "detail". initData fills the form and the related-person list, using views that
 * initViews has already bound, then attaches the checkbox listeners. Their changes are kept in the
 * "calm" preferences and read back on the next open. checkTimeRange sends the chosen day and hours
 * as a meeting-room search, pickAddress lists the rooms held in addressList, and submitSchedule
 * validates the form and sends it with each selected person's identifier. People come back through
 * onActivityResult and are kept in selectedPersons without repeated identifiers.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.heiyue.base.BaseNormalActivity;
import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.PersonAdapter;
import com.solrotec.mbyy.bean.DailyBean;
import com.solrotec.mbyy.bean.DailyInner;
import com.solrotec.mbyy.bean.MeetAddressBean;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestRCUpdateSchedule;
import com.solrotec.mbyy.http.request.RequestSearchMetting;
import com.solrotec.mbyy.http.response.ResponseRCUpdateSchedule;
import com.solrotec.mbyy.http.response.ResponseSearchMetting;
import com.solrotec.mbyy.screen.base.BaseListener;
import com.solrotec.mbyy.util.AlarmUtil;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.PrefsUtil;
import com.solrotec.mbyy.util.StringUtil;
import com.solrotec.mbyy.view.SwipeMenuListView;
import com.galnovex.sns.im.entity.IUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * 日程新增
 * 
 * <ul>
 * <ui> 地点</ui>
 * <ui> 提醒</ui>
 * <ui> 闹钟</ui>
 * </ul>
 */
public class CalendarNewRCActivity extends BaseNormalActivity implements
		CompoundButton.OnCheckedChangeListener {
	private TextView extraView;
	private CheckBox remindCheck;
	private CheckBox alarmCheck;
	TextView addressPickerView;
	private EditText titleEdit;
	private ImageView addPersonButton;
	TextView startTimeView;
	TextView endTimeView;
	TextView remindTimeView;
	TextView alarmTimeView;
	private TextView ownerView;
	private EditText remarkEdit;
	/**
	 * 重复规则
	 */
	String repeatRule = "";
	private SwipeMenuListView personList = null;
	/**
	 * Kept in the order people were added. isListed checks against it, and submitSchedule sends
	 * its identifiers in that order.
	 */
	ArrayList<PersonBean> selectedPersons = new ArrayList<PersonBean>();
	PersonAdapter personAdapter = null;
	private String userLoginName="";
	/**
	 * 从服务端返回日程会议室值
	 */
	Vector<MeetAddressBean> addressList;
	BaseListener reminderPopup;
	/**
	 * Sent unchanged as the conference id by submitSchedule, and null until something assigns it.
	 */
	String meetingRoomName;
	
	/**
	 * Null when creating a new entry. When set, submitSchedule also sends its id as the schedule
	 * id.
	 */
	private DailyBean editingSchedule;//待编辑的

	/**
	 * Receives the reply to the meeting-room search that checkTimeRange sends.
	 */
	private ResponseCallback<ResponseSearchMetting> searchListener = new CalendarNewMeetingSearchCallback(this);
	

	/**
	 * Receives the reply to the save request sent by submitSchedule.
	 */
	ResponseCallback<ResponseRCUpdateSchedule> updateListener = new CalendarNewUpdateScheduleCallback(this);

	View.OnClickListener popupClickListener = new CalendarNewClickListener(this);

	@Override
	public void initData() {
		// The session name is only a fallback. The "loginname" value from the "calm" prefs
		// replaces it whenever that lookup returns a non-empty value.
		if (UserSession.getInstance().getUserName(CalendarNewRCActivity.this) != null) {
			userLoginName = UserSession.getInstance().getUserName(CalendarNewRCActivity.this);
		}else {
			userLoginName = "";
		}
		if (!StringUtil.isEmpty(PrefsUtil.getString(CalendarNewRCActivity.this, "calm", "loginname", ""))) {
			userLoginName = PrefsUtil.getString(CalendarNewRCActivity.this, "calm", "loginname", "");
		}
		ownerView.setText(userLoginName);
		
		// As onCheckedChanged writes them, "isyes" holds the alarm checkbox and "isno" the
		// reminder checkbox. Both default to unchecked.
		boolean isSaveAlarm = PrefsUtil.getBoolean(CalendarNewRCActivity.this, "calm",
				"isyes", false);
		boolean isSaveRemind = PrefsUtil.getBoolean(CalendarNewRCActivity.this, "calm",
				"isno", false);

		alarmCheck.setChecked(isSaveAlarm);
		remindCheck.setChecked(isSaveRemind);
		
		Intent intent = getIntent();
		if (intent != null) {
			editingSchedule = (DailyBean) intent.getSerializableExtra("detail");
		}

		if (editingSchedule != null) {
			titleEdit.setText(editingSchedule.getTitle());//title
			
			startTimeView.setText(editingSchedule.getStartTime());//开始时间
			endTimeView.setText(editingSchedule.getEndTime());//结束时间
			
			// The listeners are not attached yet, so these neither rewrite the "isyes"/"isno" prefs
			// nor log the alarm event.
			alarmCheck.setChecked(editingSchedule.isAlarm());
			remindCheck.setChecked(editingSchedule.isRemind());
			
			// Sent unchanged by submitSchedule. This is the only place in the class that replaces
			// the initial value.
			repeatRule = editingSchedule.getRepeatRule();
			
			alarmTimeView.setText(editingSchedule.getAlarmTime());
			remindTimeView.setText(editingSchedule.getRemindTime());
			ownerView.setText(editingSchedule.getOwner());
			remarkEdit.setText(editingSchedule.getRemark());
			
			// Each DailyInner becomes a PersonBean with just id, name and info. getPersons must
			// not return null here.
			Vector<DailyInner> innerList = editingSchedule.getPersons();
			ArrayList<PersonBean> personBeanList=new ArrayList<PersonBean>();
			for (int i = 0; i < innerList.size(); i++) {
				DailyInner dailyInner=innerList.get(i);
				PersonBean personBean = new PersonBean();
				personBean.setId(dailyInner.getId());
				personBean.setName(dailyInner.getName());
				personBean.setInfo(dailyInner.getInfo());
				personBeanList.add(personBean);
			}
			// Copied people go through addPersons, which skips duplicate identifiers.
			addPersons(personBeanList);
		}

		alarmCheck.setOnCheckedChangeListener(this);
		remindCheck.setOnCheckedChangeListener(this);
	}

	/**
	 * 检查开始时间结束时间是否符合
	 */
	final void checkTimeRange() {
		// Both texts are read by position: characters 0 to 9 are the date part and 11 to 15 the
		// hour and minute, so each needs at least 16 characters.
		String startTime = startTimeView.getText().toString();
		String endTime = endTimeView.getText().toString();

		if (!StringUtil.isEmpty(startTime)
				&& !StringUtil.isEmpty(endTime)) {
			Calendar c = Calendar.getInstance();
			
			// The date parts must match, so a start and end on different days are refused.
			String startDayText = startTime.substring(8, 10);
			String endDayText = endTime.substring(8, 10);
			int day1 = Integer.parseInt(startDayText);
			int day2 = Integer.parseInt(endDayText);
			int today = c.get(Calendar.DAY_OF_MONTH);
			if (!startTime.substring(0, 10).equals(endTime.substring(0, 10))) {
				Toast.makeText(this, "不能预定跨天会议时间", Toast.LENGTH_LONG).show();
			} else if (day2 - day1 < -1) {
				Toast.makeText(this, "不能预定跨天会议时间", Toast.LENGTH_LONG).show();
			} else {
				// For a start whose characters 11 to 15 read 09:30 and an end reading 11:00, the
				// request carries the shared date part, start 09:30, end 11:00 and an empty
				// keyword.
				RequestSearchMetting request = new RequestSearchMetting();
				request.setDate(startTime.substring(0, 10));
				request.setEndTime(endTime.substring(11, 16));
				request.setStartTime(startTime.substring(11, 16));
				request.setKeyword("");

				// The reply goes to searchListener, and this method does not wait for it.
				ApiClient.getInstance().send(request, searchListener);
			}
		} else {
			Toast.makeText(this, "请先选择开始结束时间", Toast.LENGTH_LONG).show();
			return;
		}
	}

	/**
	 * 地点
	 */
	final void pickAddress() {
		// Nothing is shown while addressList is null.
		if (addressList != null) {
			String[] itemArray = new String[addressList.size()];
			for (int i = 0; i < itemArray.length; i++) {
				MeetAddressBean temp = addressList.get(i);
				// Each price must parse as a number. A price of 12.5 is shown as 12.50 between the
				// fixed prefix and the per-hour suffix, after the room name and a space.
				float price = Float.parseFloat(temp.getPrice());
				String priceStr = "单价\uffe5" + String.format("%.2f", price) + "/小时";
				itemArray[i] = temp.getName() + " " + priceStr;
			}
			// Dialog entry i is built from addressList entry i, so a dialog position is also an
			// index into addressList.
			DialogUtil2.showListDialog(this, itemArray, new MeetingAddressItemClickListener(this), this);
			DialogUtil2.setDialogTitle("地址选择");
		}
	}

	/**
	 * 新增日程，检查必填项是否全部填写
	 */
	final void submitSchedule() {
		// 日程标题
		String title = titleEdit.getText().toString();
		// 日程开始时间
		String startTime = startTimeView.getText().toString();
		// 日程结束时间
		String endTime = endTimeView.getText().toString();
		// 闹铃时间
		String alarmTime = alarmTimeView.getText().toString();
		// 闹钟标志位flag
		boolean isAlarm = alarmCheck.isChecked();
		// 日程提醒标志位flag
		boolean isRemind = remindCheck.isChecked();
		// 提醒时间
		String remindTime = remindTimeView.getText().toString();
		// 日程备注
		String remarkStr = remarkEdit.getText().toString();

		// Checks run in this order and stop at the first failure: title, start, end, then people.
		// The two times are not compared with each other here.
		if (StringUtil.isEmpty(title)) {
			Toast.makeText(this, "请填写日程标题", Toast.LENGTH_LONG).show();
			return;
		}
		if (StringUtil.isEmpty(startTime)) {
			Toast.makeText(this, "请选择日程开始时间", Toast.LENGTH_LONG).show();
			return;
		}
		if (StringUtil.isEmpty(endTime)) {
			Toast.makeText(this, "请选择日程结束时间", Toast.LENGTH_LONG).show();
			return;
		}
		if (selectedPersons == null) {
			Toast.makeText(this, "请选择相关人员", Toast.LENGTH_LONG).show();
			return;
		}
		RequestRCUpdateSchedule request = new RequestRCUpdateSchedule();
		request.setUserId(UserSession.getInstance().getUserId(this));
		request.setTitle(title);
		if (editingSchedule!=null) {
			request.setScheduleId(editingSchedule.getId());
		}
		request.setTitle(title);
		request.setStartTime(startTime);
		request.setEndTime(endTime);
		// Both flags invert the checkbox: checked sends 0 and unchecked sends 1. Status is always
		// sent as 0.
		request.setAlarmFlag(isAlarm ? 0 : 1);
		request.setStatus(0);
		request.setRemindFlag(isRemind ? 0 : 1);

		request.setRepeatRule(repeatRule);
		request.setRemark(remarkStr);
		request.setAlarmTime(alarmTime);
		// If no room name was assigned, the conference id is sent as null.
		request.setConferenceId(meetingRoomName);

		// Identifiers are sent in list order. An empty selection passes the null check above and
		// sends an empty vector.
		Vector<String> peopleList = new Vector<String>();
		for (int i = 0; i < selectedPersons.size(); i++) {
			PersonBean t = selectedPersons.get(i);
			peopleList.add(t.getIdentifier());
		}
		request.setPersons(peopleList);
		ApiClient.getInstance().send(request, updateListener);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle terra;
		// resultCode is not checked, so any returned Intent with extras is used. Code 1 carries
		// one PersonBean under "person" and code 15 a list of IUser under "selectFriend". Other
		// codes do nothing.
		switch (requestCode) {
		// 单独添加的
		case 1:
			if (null != data) {
				terra = data.getExtras();
				if (terra != null) {
					// A missing "person" extra yields null, which addPerson ignores.
					PersonBean personBean = (PersonBean) terra.get("person");
					addPerson(personBean);
				}
			}
			break;

		// 多个添加
		case 15:
			if (null != data) {
				terra = data.getExtras();
				if (terra != null) {
					@SuppressWarnings("unchecked")
					ArrayList<IUser> iUsers = ((ArrayList<IUser>) terra
							.get("selectFriend"));

					ArrayList<PersonBean> personBeans = new ArrayList<PersonBean>();
					// Only id and name are copied from each IUser. addPersons skips anyone already
					// listed, as addPerson does.
					for (int i = 0; i < iUsers.size(); i++) {
						IUser iUser = iUsers.get(i);
						PersonBean bean = new PersonBean();
						bean.setId(iUser.getId());
						bean.setName(iUser.getName());
						personBeans.add(bean);
					}

					addPersons(personBeans);
				}
			}
			break;

		}
	}

	/**
	 * 保存闹钟
	 */
	final void saveAlarm() {
		// Runs only when the alarm time is filled in and the reminder checkbox is checked. The
		// text must match the yyyy-MM-dd HH:mm:ss pattern below.
		String alarmTime = alarmTimeView.getText().toString();
		if (!StringUtil.isEmpty(alarmTime)
				&& remindCheck.isChecked()) {
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			try {
				Date date = format.parse(alarmTime);
				// The current time in milliseconds, as text, serves two roles. It is the key under
				// "ScheduleTitle" for the start,end,title text, and the id passed to AlarmUtil,
				// which ties the stored text to that alarm.
				long now = System.currentTimeMillis();
				PrefsUtil
						.putString(CalendarNewRCActivity.this, "ScheduleTitle",
								Long.toString(now),

								startTimeView.getText().toString()
										+ ","
										+ endTimeView.getText().toString()
										+ "," + titleEdit.getText().toString());
				AlarmUtil.setAlarm(CalendarNewRCActivity.this, date.getTime(), "calendar",
						Long.toString(now));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Sets up the swipe menu of the person list.
	 */
	private void initPersonMenu() {

		// Called only when addPerson or addPersons first creates the adapter, so the menu is set
		// up once.
		if (this.personList != null) {
			CalendarNewMenuCreator creator = new CalendarNewMenuCreator(this);

			// set creator
			personList.setMenuCreator(creator);

			// set item click handler
			personList.setOnMenuItemClickListener(new CalendarNewPersonMenuListener(this));

			// set on swipe listener
			personList.setOnSwipeListener(new CalendarNewEmptyValueListener(this));
		}
	}

	/**
	 * 相关人员删除
	 */
	public void removePerson(PersonBean person) {
		// remove(Object) drops the first entry equal to person. personAdapter must already exist,
		// which holds once anyone has been added.
		if (person != null) {
			if (selectedPersons != null) {
				selectedPersons.remove(person);
				personAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 相关人员添加，通讯录多选回传
	 * 
	 * @param persons
	 */
	public void addPersons(ArrayList<PersonBean> persons) {
		// A null list is ignored. Null entries and identifiers already listed are skipped.
		if (persons != null) {

			if (selectedPersons == null) {
				selectedPersons = new ArrayList<PersonBean>();
			}

			for (int i = 0; i < persons.size(); i++) {
				PersonBean temp = persons.get(i);
				if (temp != null && !isListed(temp)) {
					selectedPersons.add(temp);
				}
			}
			// The first call without an adapter builds it, fits the list view's height to its
			// rows, and sets item clicks and the swipe menu. Later calls only notify the adapter,
			// without resizing.
			if (personAdapter == null) {
				personAdapter = new PersonAdapter(CalendarNewRCActivity.this,
						selectedPersons);
				personList.setAdapter(personAdapter);
				DialogUtil2.adjustListViewHeight(personList);

				personList.setOnItemClickListener(new CalendarNewNoopItemClickListener(this));
				initPersonMenu();
			} else {
				personAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Whether selectedPersons already holds someone with this person's identifier. Each existing
	 * entry's getIdentifier() must be non-null.
	 */
	private boolean isListed(PersonBean person) {
		for (int i = 0; i < selectedPersons.size(); i++) {
			PersonBean temp = selectedPersons.get(i);
			// An argument whose identifier is null never matches, since equals(null) returns
			// false.
			if (temp != null && temp.getIdentifier().equals(person.getIdentifier())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 相关人员添加，通讯录单选回传
	 * 
	 * @param person
	 */
	public void addPerson(PersonBean person) {
		if (person != null) {
			if (selectedPersons == null) {
				selectedPersons = new ArrayList<PersonBean>();
			}
			// The same duplicate rule as addPersons, applied to one person. The adapter setup
			// below matches the one in addPersons.
			if (!isListed(person)) {
				selectedPersons.add(person);
			}
			if (personAdapter == null) {
				personAdapter = new PersonAdapter(CalendarNewRCActivity.this,
						selectedPersons);
				personList.setAdapter(personAdapter);
				DialogUtil2.adjustListViewHeight(personList);
				// Whichever of addPerson or addPersons first creates the adapter decides which
				// item click listener the list keeps.
				personList.setOnItemClickListener(new CalendarNewNoopItemClickListener2(this));
				initPersonMenu();

			} else {
				personAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void initViews() {
		// Binds every view that initData and the other methods read, so it must run before
		// initData.
		addressPickerView = (TextView) findViewById(R.id.new_rc_addressselect_textview);
		
		titleEdit = (EditText) findViewById(R.id.new_rc_title_edit);
		startTimeView = (TextView) findViewById(R.id.new_rc_starttime_textview);
		endTimeView = (TextView) findViewById(R.id.new_rc_endtime_textview);

		alarmCheck = (CheckBox) findViewById(R.id.new_rc_isyes_check);
		remindCheck = (CheckBox) findViewById(R.id.new_rc_isno_check);
		personList = (SwipeMenuListView) findViewById(R.id.new_rc_person_listview);
		remindTimeView = (TextView) findViewById(R.id.new_rc_alarm_time);
		alarmTimeView = (TextView) findViewById(R.id.how_time_reminder);
		extraView = (TextView) findViewById(R.id.disable_reminder);
		addPersonButton = (ImageView) findViewById(R.id.add_person_imageview);
		remarkEdit = (EditText) findViewById(R.id.new_rc_schedule_remark_edit);

		ownerView = (TextView) findViewById(R.id.new_rc_owner_textview);
		ownerView.setText(userLoginName);

		// Each clickable view gets its own helper listener built with this activity. Those helpers
		// sit in this package and can reach the package-private fields and final methods above.
		findViewById(R.id.new_rc_addressselect_textview).setOnClickListener(new CalendarNewRemindTimeListener(this));
		remindTimeView.setOnClickListener(new CalendarNewReminderClickListener(this));
		addPersonButton.setOnClickListener(new CalendarNewChatGroupClickListener(this));
		startTimeView.setOnClickListener(new CalendarNewStartTimeClickListener(this));
		endTimeView.setOnClickListener(new CalendarNewEndTimeClickListener(this));

		alarmTimeView.setOnClickListener(new CalendarNewShowPopupListener(this));

	}

	@Override
	protected void setActionBarDetail() {
		// tvTitle and btnRight come from BaseNormalActivity. The right button is made visible and
		// given this screen's action listener.
		tvTitle.setText("日程新增");
		btnRight.setImageResource(R.drawable.action_new);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(new CalendarNewActionClickListener(this));
	}

	@Override
	protected View setContentLayoutView() {
		View contentView = getLayoutInflater().inflate(R.layout.rc_new_content,
				null);
		return contentView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each toggle after initData is saved under "calm", so the next open starts from it. The
		// alarm box also logs the open_alarm_clock event on every toggle, on or off.
		switch (buttonView.getId()) {
		case R.id.new_rc_isyes_check:
			MobclickAgent.onEvent(this, "open_alarm_clock");
			PrefsUtil.putBoolean(CalendarNewRCActivity.this, "calm", "isyes", isChecked);
			break;
		case R.id.new_rc_isno_check:
			PrefsUtil.putBoolean(CalendarNewRCActivity.this, "calm", "isno", isChecked);
			break;
		}
	}

}
