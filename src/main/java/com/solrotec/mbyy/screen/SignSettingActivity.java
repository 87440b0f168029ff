/*
 * Keeps the check-in reminder settings in preferences and turns them into alarms through
 * AlarmUtil. The settings are the morning and afternoon on/off flags, the two times, a ring type
 * and a weekday string. initView shows the stored times, and initData restores the checkbox
 * states; initData relies on initView having already assigned both checkboxes. Each checkbox
 * toggle or ringtone change saves its value and then calls scheduleAlarms, which cancels every
 * alarm and adds back only the enabled ones. scheduleAlarms is static and reads everything from
 * preferences, so any Context can call it.
 */
package com.solrotec.mbyy.screen;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseVersion;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.AlarmUtil;
import com.solrotec.mbyy.util.DateUtil;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.LogUtil;
import com.solrotec.mbyy.util.PrefsUtil;
import com.solrotec.mbyy.util.StringUtil;
import com.solrotec.mbyy.view.timepicker.TimePickerType;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * 签到设置
 */
public class SignSettingActivity extends TitleActivity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	/**
	 * KEY_CALM groups the flags, the ring type and the weekday string; KEY_ALEXTIME groups the
	 * hour and minute strings, and scheduleAlarms also reaches that group through the literal
	 * "alerttime".
	 */
	private final static String KEY_CALM = "calm";
	private final static String KEY_ALEXTIME = "alerttime";
	private final static String ISMORNING = "ismorning";
	private final static String ISAFTERNOON = "isafternoon";
	private final static String RINGTYPE = "ringtype";

	private ResponseCallback<ResponseVersion> responseCallback = new SignSettingVersionQueryCallback(
			this);

	private CheckBox flagMornig, flagAfternoon;
	private TextView tvRingtone, tvMorginTime, tvAfternoonTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_sign_setting);
		setPageTitle(R.string.text_task_setting);
		setLeftBackground(R.drawable.back_selector);
	}

	@Override
	public void initView() {
		this.findViewById(R.id.rl_repeat_period).setOnClickListener(this);
		this.findViewById(R.id.iv_workday_setting).setOnClickListener(this);
		tvRingtone = (TextView) findViewById(R.id.tv_ringtone_name);
		flagAfternoon = (CheckBox) findViewById(R.id.iv_flag_afternoon);
		flagMornig = (CheckBox) findViewById(R.id.iv_flag_morning);
		this.findViewById(R.id.tv_morning).setOnClickListener(this);
		this.findViewById(R.id.tv_afternoon).setOnClickListener(this);

		tvMorginTime = (TextView) findViewById(R.id.tv_morning);
		tvAfternoonTime = (TextView) findViewById(R.id.tv_afternoon);
		// Hours and minutes are stored as separate strings and joined with a colon, so the
		// defaults show 08:20 and 17:00.
		String startHour = PrefsUtil.getString(SignSettingActivity.this, KEY_ALEXTIME,
				"start_hour", "08");
		String startMin = PrefsUtil.getString(SignSettingActivity.this, KEY_ALEXTIME,
				"start_minute", "20");
		tvMorginTime.setText(startHour + ":" + startMin);
		String endHour = PrefsUtil.getString(SignSettingActivity.this, KEY_ALEXTIME,
				"end_hour", "17");
		String endMin = PrefsUtil.getString(SignSettingActivity.this, KEY_ALEXTIME,
				"end_minute", "00");
		tvAfternoonTime.setText(endHour + ":" + endMin);
	}

	@Override
	public void leftTitleButtonClick(View view) {
		this.finish();
	}

	@Override
	public void rightTitleButtonClick(View view) {
	}

	@Override
	public void initData() {
		boolean ismorning = PrefsUtil.getBoolean(SignSettingActivity.this, KEY_CALM,
				ISMORNING, false);
		boolean isafternoon = PrefsUtil.getBoolean(SignSettingActivity.this, KEY_CALM,
				ISAFTERNOON, false);
		// The saved states are applied before the listeners are attached, so restoring them does
		// not run onCheckedChanged and write back or reschedule.
		flagAfternoon.setChecked(isafternoon);
		flagMornig.setChecked(ismorning);
		flagAfternoon.setOnCheckedChangeListener(this);
		flagMornig.setOnCheckedChangeListener(this);
		// Opening the screen reschedules from the stored settings.
		scheduleAlarms(SignSettingActivity.this);
	}

	/**
	 * Returns keys 0–6, true where that digit occurs in the stored weekday string. With nothing
	 * stored every day is false.
	 */
	private static HashMap<Integer, Boolean> loadWorkdays(Context context) {
		String weekday = PrefsUtil.getString(context, KEY_CALM, "weekday", "");
		HashMap<Integer, Boolean> result = new HashMap<Integer, Boolean>();
		for (int i = 0; i < 7; i++) {
			// Each day number is matched as a single digit anywhere in the string, so "01234" sets
			// keys 0 to 4 to true and 5 and 6 to false.
			if (weekday.indexOf(i + "") == -1)
				result.put(i, false);
			else {
				result.put(i, true);
			}
		}
		return result;
	}

	/**
	 * Returns 0 for an empty weekday string or when today's digit is missing from it. Otherwise it
	 * finds today's digit and takes the next character, wrapping to the first one. For "01234" on
	 * a Tuesday, dayofweek is 2, the next digit is '3' and delt is 1. On a Thursday, index 4 is
	 * the last, so '0' is used and delt becomes -4 + 7 = 3, which is Sunday.
	 */
	private static long computeNextAlarmMillis(String weekday, int hour,
			int minute) {
		if (weekday == null || "".equals(weekday)) {
			return 0;
		}
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		calendar.setTimeInMillis(System.currentTimeMillis());
		int year = calendar.get(Calendar.DAY_OF_YEAR);
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting 1 gives the same 0–6 digits
		// used in the weekday string.
		int dayofweek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

		int index = weekday.indexOf(dayofweek + "");
		if (index != -1) {
			char firstday = weekday.charAt(0);
			char nextDayOfWeek = index + 1 < weekday.length() ? weekday
					.charAt(index + 1) : firstday;
			int nextday = Integer.parseInt(nextDayOfWeek + "");
			int delt = nextday - dayofweek;
			if (delt < 0)
				delt = nextday - dayofweek + 7;
			// year holds the day of the year; a Calendar is lenient by default, so a sum past the
			// year's end rolls into the next year.
			calendar.set(Calendar.DAY_OF_YEAR, year + delt);
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.MINUTE, minute);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			return calendar.getTimeInMillis();
		}
		return 0;
	}

	/**
	 * A ring type of 0 passes the bare hour and minute to AlarmUtil.setAlarm. Any other type
	 * passes an absolute time from computeNextAlarmMillis to setAlarmAt. The weekday default here
	 * is "01234".
	 */
	public static void scheduleAlarms(Context context) {
		boolean ismorning = PrefsUtil.getBoolean(context, KEY_CALM, ISMORNING, false);
		boolean isafternoon = PrefsUtil
				.getBoolean(context, KEY_CALM, ISAFTERNOON, false);
		int type = PrefsUtil.getInt(context, KEY_CALM, RINGTYPE, 0);
		String startHour = PrefsUtil.getString(context, "alerttime", "start_hour", "08");
		String startMin = PrefsUtil.getString(context, "alerttime", "start_minute",
				"20");
		int morningHour = StringUtil.toInt(startHour);
		int morningMinute = StringUtil.toInt(startMin);
		// 下午时间
		String endHour = PrefsUtil
				.getString(context, KEY_ALEXTIME, "end_hour", "17");
		String endMin = PrefsUtil
				.getString(context, KEY_ALEXTIME, "end_minute", "00");
		int afternoonHour = StringUtil.toInt(endHour);
		int afternoonMinute = StringUtil.toInt(endMin);
		String weekday = PrefsUtil.getString(context, KEY_CALM, "weekday", "01234");
		LogUtil.debug(
				SignSettingActivity.class.getSimpleName(),
				"type = " + type + " , weekday = " + weekday
						+ " , ismorning = " + ismorning + " ,isafternoon = "
						+ isafternoon);
		// 默认提醒
		if (type == 0) {
			// Cancelling first means a flag that was switched off leaves no alarm behind.
			AlarmUtil.cancelAll(context);
			if (isafternoon) {
				AlarmUtil.setAlarm(context, afternoonHour, afternoonMinute,
						"nornal");
			}
			if (ismorning) {
				AlarmUtil.setAlarm(context, morningHour, morningMinute,
						"nornal");
			}

		} else {
			AlarmUtil.cancelAll(context);
			if (isafternoon) {
				// When today is not in the weekday string, computeNextAlarmMillis yields 0, and
				// that value is passed on unchanged.
				AlarmUtil
						.setAlarmAt(context, computeNextAlarmMillis(weekday, afternoonHour,
								afternoonMinute), "nornal");
			}
			if (ismorning) {

				long alerttime = computeNextAlarmMillis(weekday, morningHour,
						morningMinute);
				LogUtil.debug("Alert msg", DateUtil.formatTime(alerttime) + "");
				AlarmUtil.setAlarmAt(context, alerttime, "nornal");
			}
		}
	}

	/**
	 * 更新铃声
	 */
	final void updateRingtone(int value, String ringtoneTitle) {
		PrefsUtil.getInt(SignSettingActivity.this, KEY_CALM, RINGTYPE,
				-1);
		// Storing a nonzero value moves scheduleAlarms onto the weekday-based path, and the
		// reschedule applies it at once.
		PrefsUtil.putInt(SignSettingActivity.this, KEY_CALM, RINGTYPE,
				value);
		scheduleAlarms(SignSettingActivity.this);
		tvRingtone.setText(ringtoneTitle);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the morning and afternoon checkboxes reschedule; the other three cases just store a
		// boolean under KEY_CALM.
		switch (buttonView.getId()) {

		case R.id.iv_flag_afternoon:
			PrefsUtil.putBoolean(SignSettingActivity.this, KEY_CALM, ISAFTERNOON,
					isChecked);
			scheduleAlarms(SignSettingActivity.this);
			break;

		case R.id.tv_compact_mode:

			PrefsUtil.putBoolean(SignSettingActivity.this, KEY_CALM, "isSilent",
					isChecked);
			break;

		case R.id.tv_show_in_call:

			PrefsUtil.putBoolean(SignSettingActivity.this, KEY_CALM, "isNotice",
					isChecked);

			break;

		case R.id.tv_show_app:

			PrefsUtil.putBoolean(SignSettingActivity.this, KEY_CALM, "isShowCall",
					isChecked);

			break;
		case R.id.iv_flag_morning:
			PrefsUtil.putBoolean(SignSettingActivity.this, KEY_CALM, ISMORNING,
					isChecked);
			scheduleAlarms(SignSettingActivity.this);

			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// super.onClick runs before this activity's own dispatch by view id.
		switch (v.getId()) {
		case R.id.rl_repeat_period:
			final String[] itemStrings = getResources().getStringArray(
					R.array.dialog_account_process_item_select_array);

			// The item labels array is passed both to the dialog and to its listener, so the
			// listener can resolve a chosen position.
			DialogUtil2.showItemDialog(SignSettingActivity.this, itemStrings,
					new SignSettingItemClickListener(this, itemStrings),
					SignSettingActivity.this);
			DialogUtil2.setDialogTitle("重复周期");
			break;
		case R.id.tv_morning:
			// The morning and afternoon pickers get separate callback classes, each built with
			// this activity.
			DialogUtil2.showTimePickerDialog(SignSettingActivity.this, TimePickerType.HOUR_MINUTE,
					new SignSettingIgnoreCallback(this));
			break;
		case R.id.tv_afternoon:
			DialogUtil2.showTimePickerDialog(SignSettingActivity.this, TimePickerType.HOUR_MINUTE,
					new SignSettingNoopCallback(this));
			break;

		case R.id.iv_workday_setting:

			final String[] items = getResources().getStringArray(
					R.array.dialog_start_work);
			// loadWorkdays supplies the initial checked state for each day key 0–6.
			DialogUtil2.showMultiChoiceDialog(this, items, new SignSettingWeekdayCallback(
					this, items), SignSettingActivity.this,
					loadWorkdays(SignSettingActivity.this));
			DialogUtil2.setDialogTitle("工作日设定");
			break;
		default:
			break;
		}

	}

}
