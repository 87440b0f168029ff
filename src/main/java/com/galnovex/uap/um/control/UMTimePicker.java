/*
 * Wraps the platform TimePicker as a UM control that passes unknown properties, events and binding
 * to a ThirdControl. Hour and minute are kept as strings in mHour and mMinute.
 * setProperty(UMAttributeSet) reads hour, minute and timestyle, then either builds or updates a
 * TimePickerDialog when style is 1, or configures the inline picker. Both the dialog listener and
 * the inline listener write "hour:minute" into the activity's UM context and fire onchange. The
 * "style" property must be set before the attribute-set call for the dialog path to be taken, and
 * the context must be a UMActivity or the constructor cast throws.
 */
package com.galnovex.uap.um.control;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMTimePickerBinder;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.DateFormatUtil;

import java.util.Calendar;
import java.util.Date;

public class UMTimePicker extends TimePicker implements UMControl,IBindingAble{

	int halign;
	private String label;
	int valign;
	String mHour = null;
	String mMinute = null;
	private String timeFormat = "HH:mm";
	private boolean is24Hour = true;
	private final int STYLE_DALOG = 1;
	private final int STYLE_SHOWIN = 2;
	private int style = STYLE_SHOWIN;
	private TimePickerDialog timedialog = null;
	private Context mContext = null;
	UMActivity activity = null;
	UMEventArgs args = null;
	protected ThirdControl mControl;
	
	public UMTimePicker(Context context) {
		super(context);
		mControl = new ThirdControl(this);
		mContext = context;
		activity =(UMActivity) context;
		args = new UMEventArgs(activity);

	}

	/**
	 * Only in 12-hour mode: hours above 12 lose 12 ("15" becomes "3"), while "12" and "1" to "11"
	 * leave mHour untouched; non-numeric or null input throws NumberFormatException.
	 */
	private void setMHour(String h){
		if(!is24Hour){
			int hour = Integer.parseInt(h);
			if(hour>=12){
				if(hour>12){
					hour=hour-12;
					mHour=String.valueOf(hour);
				}
			}else{
				if(Integer.parseInt(h)==0){mHour="0";}
			}
		}
	}
	
	public void changeTimePickerButtons() {
		LinearLayout layout = (LinearLayout) this.getChildAt(0);
		layout.getChildCount();
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

    @Override
    public IBinder getBinder() {
        return mControl.getBinder(this, UMTimePickerBinder.class);
    }

    @Override
    public IBinder getBinder(boolean isautofill) {
        return mControl.getBinder(this, UMTimePickerBinder.class,isautofill);
    }	

	@Override
	public String getProperty(String k) {
		if(k.equals("value")){
			return getValue();
		} else if(k.equals("hour")){
			// An empty stored hour or minute falls back to the picker's current value.
			return TextUtils.isEmpty(mHour)?""+getCurrentHour():mHour;
			
		}else if(k.equals("minute")){
			return TextUtils.isEmpty(mMinute)?""+getCurrentMinute():mMinute;
		}
		else {
			return mControl.getProperty(k);
		}
	}
	
	public String getUMTimePickerTitle(){
		return this.label;
	}
	
	public String getValue() {
		String t = null;
		// After this line mHour is non-empty, so the minute is always refreshed from the picker.
		if(TextUtils.isEmpty(mHour)){ mHour = ""+getCurrentHour();}
		if(!TextUtils.isEmpty(mHour))mMinute = ""+getCurrentMinute();
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		int sec = c.get(Calendar.SECOND);
		// Builds today's date with the picked time and the current seconds, e.g. hour 9, minute 5,
		// second 7 gives "... 9:5:7", then formats it with the pattern yyyy-MM-dd HH:mm:ss.
		t = year + "-" + month + "-" + day + " " + mHour + ":" + mMinute + ":"
				+ sec;
		t = DateFormatUtil.formatToString(t, "yyyy-MM-dd HH:mm:ss");
		return t;
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setBinder(IBinder binder) {
		mControl.setBinder(binder);
	}

	public void setDate(String date) {
		// Parses with timeFormat, "HH:mm" by default; for "15:40" in 12-hour mode mHour becomes
		// "3" while the picker still receives 24-hour 15.
		Date d = DateFormatUtil.formatToData(date, timeFormat);
		Calendar c = Calendar.getInstance();
		c.setTime(d);

		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);

		mHour = String.valueOf(hour);
		mMinute = String.valueOf(minute);
		setMHour(mHour);

		if (mHour != null)
			setCurrentHour(hour);
		if (mMinute != null)
			setCurrentMinute(minute);
	}

	@Override
	public void setEvent(String k, OnEventListener e) {
		mControl.setEvent(k, e);
	}

	@Override
	public void setProperty(UMAttributeSet attr) {
		if (attr.containsKey("hour")) {
			mHour = new String(attr.pop("hour"));
		}
		if (attr.containsKey("minute")) {
			mMinute = new String(attr.pop("minute"));
		}
		if (attr.containsKey("timestyle")) {
			// AM/PM selects the 12-hour view, anything else 24-hour
			String timeStyle = new String(attr.pop("timestyle"));
			// Only the exact strings "AM" and "PM" select 12-hour mode.
			if(timeStyle.equals("AM")){				
				is24Hour = false;
			}else if(timeStyle.equals("PM")){				
				is24Hour = false;
			}else{
				is24Hour = true;
			}
		}
		// The raw hour is captured before setMHour, so the dialog and picker get the 24-hour value
		// even if mHour is rewritten to 12-hour form.
		String hourOfDay = mHour;
		setMHour(mHour);
		if (style == STYLE_DALOG) {
			if (timedialog == null) {
				// Creating the dialog requires both hour and minute to parse as integers,
				// otherwise NumberFormatException is thrown.
				timedialog = new TimePickerDialog(mContext, onTimeSetListener,
						Integer.parseInt(hourOfDay), Integer.parseInt(mMinute),
						is24Hour);
			} else {
				if (mHour != null)
					timedialog.updateTime(Integer.parseInt(hourOfDay),
							Integer.parseInt(mMinute));
			}
		} else {
			this.setIs24HourView(is24Hour);
			if (mHour != null)
				setCurrentHour(Integer.parseInt(hourOfDay));
			if (mMinute != null)
				setCurrentMinute(Integer.parseInt(mMinute));
			this.setOnTimeChangedListener(new OnTimeChangedListener() {

				@Override
				public void onTimeChanged(TimePicker view, int hour, int minute) {
					String h = String.valueOf(hour);
					String m = String.valueOf(minute);
					// Fires only when the picked time differs from the stored strings; a stored
					// 12-hour "3" compared with hour 15 counts as a change.
					if (mHour == null || !mHour.equals(h) || mMinute == null
							|| !mMinute.equals(m)) {
						mHour = h;
						mMinute = m;
						// The key is the "bindfield" entry of args when non-empty, else "time";
						// values are unpadded, e.g. 9 and 5 give "9:5".
						String umid = args.getString("bindfield", "");
						if (!umid.equalsIgnoreCase("")) {
							args.put(umid, mHour + ":" + mMinute);
							activity.getUMContext().setValue(umid,
									mHour + ":" + mMinute);
						} else {
							args.put("time", mHour + ":" + mMinute);
							activity.getUMContext().setValue("time",
									mHour + ":" + mMinute);
						}
						mControl.onEvent("onchange", view, null);
					}
				}
			});
		}

		// Remaining attributes go to the shared control after the handled keys were popped.
		mControl.setProperty(attr);
	}

	@Override
	public void setProperty(String k, String v) {
		if (k.equals("format")) {
			timeFormat = v;
			
		} else if (k.equals("style")) {
			// Integer.valueOf throws on non-numeric input; 1 selects the dialog and any other
			// number the inline picker.
			style = Integer.valueOf(v);
		} else if(k.equals("readonly")){
			if(v.equals("true")){
				setEnabled(false);
			}else if(v.equals("false")){
				setEnabled(true);
			}
		}else if(k.equals("disabled")){
			if(v.equals("disabled")){
				setEnabled(false);
			}else{
				setEnabled(true);
			}
		} else {
			mControl.setProperty(k, v);
		}
	}
	
	public void setUMTimePickerTitle(String s){
		this.label = s;
		if(timedialog != null){
			// A title set before the dialog exists is only stored in label and is not applied to a
			// dialog created later.
			timedialog.setTitle(label);
		}
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	public void show() {
		// Shows nothing unless the dialog style already built the dialog in
		// setProperty(UMAttributeSet).
		if (timedialog != null) {
			timedialog.show();
		}
	}

	TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hour, int minute) {
			mHour = String.valueOf(hour);
			mMinute = String.valueOf(minute);
			String umid = args.getString("bindfield", "");
			if (!umid.equalsIgnoreCase("")) {
				args.put(umid, mHour + ":" + mMinute);
				activity.getUMContext().setValue(umid,
						mHour + ":" + mMinute);
			} else {
				args.put("time", mHour + ":" + mMinute);
				activity.getUMContext().setValue("time",
						mHour + ":" + mMinute);
			}

			mControl.onEvent("onchange", view, null);
		}
	};
}
