/*
 * Shows an AlertDialog holding a date picker, a time picker or both, keeps the chosen moment as a
 * formatted string in its title, and gives that string to a control when the positive button is
 * pressed. dateTimePicKDialog builds the pickers, lets init seed them with the current time, shows
 * the dialog and then calls onDateChanged once itself. onDateChanged reads both pickers, formats
 * them into dateTime and retitles alertDialog, so the pickers and the dialog must be assigned
 * before it runs; onTimeChanged only forwards to it.
 */
package com.galnovex.uap.um.control.calendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.WriteValueAble;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener,
		TimePicker.OnTimeChangedListener {
	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog alertDialog;
	private Activity activity;
	private String format;

	public DateTimePickDialogUtil(Activity activity) {
		this.activity = activity;
	}

	/**
	 * pickerType 2 gives a date-only dialog, 1 a time-only dialog and any other value both
	 * pickers; the title argument is replaced at once by the formatted value, because
	 * onDateChanged runs right after show.
	 */
	public AlertDialog dateTimePicKDialog(final UMControl control,
			int pickerType, String title, String format) {
		this.format = format;

		LinearLayout dateTimeLayout = new LinearLayout(activity);
		dateTimeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT));
		dateTimeLayout.setOrientation(LinearLayout.VERTICAL);
		dateTimeLayout.setGravity(Gravity.CENTER);
		datePicker = new DatePicker(activity);
		datePicker.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		datePicker.setCalendarViewShown(false);

		timePicker = new TimePicker(activity);
		timePicker.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		dateTimeLayout.addView(datePicker);
		dateTimeLayout.addView(timePicker);

		// Both pickers are always created and the unused one is only removed from the layout,
		// because onDateChanged still reads the hidden picker's values.
		if(pickerType == 2){
			init(datePicker, timePicker, pickerType, title);
			dateTimeLayout.removeView(timePicker);
		}else if(pickerType == 1){
			init(datePicker, timePicker, pickerType, title);
			dateTimeLayout.removeView(datePicker);
		}else{
			init(datePicker, timePicker, pickerType, title);
		}
		timePicker.setIs24HourView(true);
		
		timePicker.setOnTimeChangedListener(this);

		 alertDialog = new AlertDialog.Builder(activity)
				.setTitle(title)
				.setView(dateTimeLayout)
				.setPositiveButton("设置",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// control must implement WriteValueAble or be a TextView; any
								// other type fails the cast with a ClassCastException when the
								// button is pressed.
								if (control instanceof WriteValueAble)
									((WriteValueAble) control).writeValue(dateTime);
								else
									((TextView) control).setText(dateTime);
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).show();
		// The arguments are ignored; this call fills dateTime and the title from the seeded
		// pickers, and it has to come after show() because onDateChanged uses alertDialog.
		this.onDateChanged(null, 0, 0, 0);
		return alertDialog;
	}
	
	/**
	 * Only the date-bearing modes register this as the date listener, through DatePicker.init; in
	 * time-only mode the date picker is left as constructed.
	 */
	public void init(DatePicker datePicker, TimePicker timePicker, int pickerType, String title) {
		Calendar calendar = Calendar.getInstance();
		if(pickerType == 2){
			datePicker.init(calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
					this);
		}else if(pickerType == 1){
			timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		}else{
			datePicker.init(calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
					this);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		}
	}

	String dateTime;
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// The listener arguments are not used, as the value always comes from both pickers; set
		// leaves SECOND untouched, so 2024-05-07 and 09:30 format as 2024-05-07 09:30:ss with the
		// current clock seconds.
		Calendar calendar = Calendar.getInstance();
		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
				timePicker.getCurrentMinute());
		// A null or empty format is replaced in the field itself, so the default pattern is kept
		// for later calls.
		if(TextUtils.isEmpty(format)){
			format = "yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat sdf=new SimpleDateFormat(format);
		dateTime = sdf.format(calendar.getTime());
		alertDialog.setTitle(dateTime);
	}

	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		onDateChanged(null, 0, 0, 0);
	}
}
