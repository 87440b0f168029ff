/*
 * Provides a time text field that opens a date-time picker dialog on tap instead of showing the
 * soft keyboard. Setting "value" splits a "date time" string into timeStr, keeps the time part in
 * time, and shows it through format once a format is known. Reading "value" rebuilds "date time"
 * from the stored date and time. writeValue stores new text, reports it to the binder and fires
 * onchange with old and new values prefixed by the date. The fields time, timeStr, date and format
 * are shared by these paths.
 */
package com.galnovex.uap.um.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEditText;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.WriteValueAble;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.control.calendar.DateTimePickDialogUtil;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.util.DateFormatUtil;

import java.util.Calendar;
import java.util.HashMap;

public class UMTimeEdit extends UMEditText implements UMControl,WriteValueAble {

	private int TIME_STYLE = 299;
	private String mHour = null;
	private String mMinute = null;
	private String time;
	private String[] timeStr;
	private DateTimePickDialogUtil timedialog = null;
	private String format;
	private Context mContext = null;
	private boolean canEditable = true;
	private boolean canUse = true;

	private HashMap<String, String> map = new HashMap<String, String>();
	private Calendar c = Calendar.getInstance();

	private String oldStr = "";

	public UMTimeEdit(Context context) {
		super(context);
		mContext = context;
		init(context);
		// At this point both flags still hold their initial true, so the click listener that opens
		// the picker is installed; only this constructor adds the listeners.
		if (canUse) {
			if (canEditable == false) {
				Toast.makeText(getContext(), "目前处于只读状态，无法更新时间！", Toast.LENGTH_LONG).show();
				return;
			} else {
				this.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						setOnClick();
					}
				});
			}

			setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					return false;
				}
			});

		}
		this.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// suppress the soft keyboard while still handling the touch
				int nType = getInputType();
				setInputType(InputType.TYPE_NULL);
				// The touch is handled while the input type is TYPE_NULL, so a tap still produces
				// the click, and returning true stops the default handling.
				onTouchEvent(event);
				setInputType(nType);
				setSelection(getText().length());
				return true;
			}
		});
	}

	public UMTimeEdit(Context context, AttributeSet attr) {
		super(context, attr);
		mContext = context;
		init(context);
	}

	public UMTimeEdit(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		mContext = context;
		init(context);
	}

	private void init(Context context) {
		// Vertical padding is zeroed and touch focus turned off, so a tap goes to the click path
		// instead of focusing the field for typing.
		this.setPadding(this.getPaddingLeft(), 0, this.getPaddingRight(), 0);
		setFocusableInTouchMode(false);
		setBackgroundColor(0x00000000);
	}

	public String getProperty(String k) {
		String ret = null;
		// The Chinese markers are converted in place on the field, e.g. "8时30分15秒" becomes "8:30",
		// then "8:30:15", then "8:30:15" with the final marker removed.
		if (k.equals("value")) {
			if (time != null && time.contains("时")) {
				time = time.replace("时", ":");
			}
			if (time != null && time.contains("分")) {
				time = time.replace("分", ":");
			}
			if (time != null && time.contains("秒")) {
				time = time.replace("秒", "");
			}
			// When the last value carried a date token, that token refreshes date; otherwise a
			// non-empty time is prefixed with the current date, and an empty or null time is
			// returned unchanged.
			if (timeStr != null && timeStr.length > 1) {
				date = timeStr[0].toString();
				ret = date + " " + time;
			} else {
				if (TextUtils.isEmpty(time)) {
					ret = time;
				} else {
					ret = date + " " + time;
				}
			}
		} else if (k.equalsIgnoreCase("type")) {
			ret = "time";
		} else {
			ret = super.getProperty(k);
		}
		return ret;
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setEvent(String k, OnEventListener e) {
		mControl.setEvent(k, e);
	}

	/**
	 * Date prefix used in "value" reads and onchange arguments; it keeps "0000-00-00" until a
	 * value with a date token is stored.
	 */
	String date = "0000-00-00";

	@SuppressLint("InlinedApi")
	public void setOnClick() {

		// The dialog is created once and reused; the context must be an Activity, or the cast
		// throws.
		if (timedialog == null) {
			timedialog = new DateTimePickDialogUtil((Activity) getContext());
		}
		String bg = mControl.getProperty("background");
		if (!TextUtils.isEmpty(bg)) {
			setProperty("background", bg);
		}
		String bgReadeo = mControl.getProperty("border-radius");
		if (!TextUtils.isEmpty(bgReadeo)) {
			setProperty("border-radius", bgReadeo);
		}
		// The current text and format are passed so the dialog can start from the shown time.
		timedialog.dateTimePicKDialog(this, 1, getText().toString(), format);
	}

	public void setProperty(UMAttributeSet attr) {

		// onchange and value are popped and handled here, so super never sees them; if value
		// arrives before format, no text is shown until the format branch reformats the stored
		// time.
		if (attr.containsKey("onchange")) {
			setProperty("onchange", attr.pop("onchange"));
		}

		if (attr.containsKey("value")) {
			setProperty("value", attr.pop("value"));
		}
		super.setProperty(attr);
	}

	@Override
	public void setProperty(String k, String v) {
		if (k.equals("value")) {
			// Splits on one space: "D 08:30" gives time "08:30", while a value without a space is
			// taken whole as the time.
			timeStr = v.split(" ");
			if (timeStr.length > 1) {
				time = timeStr[1].toString();
			} else {
				time = timeStr[0].toString();
			}
			if (!TextUtils.isEmpty(format)) {
				setText(DateFormatUtil.formatToString(time, format));
			}

		} else if (k.equals("format")) {
			format = v;
			if (v.equalsIgnoreCase("HH:mm:ss")) {
				// Each recognised format adds to the current style number instead of replacing it.
				TIME_STYLE++;
			} else if (v.equalsIgnoreCase("H:mm:ss")) {
				TIME_STYLE = TIME_STYLE + 2;
			} else if (v.equalsIgnoreCase("hh:mm a")) {
				TIME_STYLE = TIME_STYLE + 3;
			} else if (v.equalsIgnoreCase("HH:mm")) {
				TIME_STYLE = TIME_STYLE + 4;
			} else if (v.equalsIgnoreCase("H时m分s秒")) {
				TIME_STYLE = TIME_STYLE + 5;
			} else if (v.equalsIgnoreCase("H时m分")) {
				TIME_STYLE = TIME_STYLE + 6;
			}
			if (!TextUtils.isEmpty(time))
				setText(DateFormatUtil.formatToString(time, format));
			map.put(k, v);
		} else if (k.equals("disabled")) {
			// Only the exact string "disabled" disables; any other value re-enables the field.
			if (v.equals("disabled")) {
				setEnabled(false);
				canUse = false;
			} else {
				setEnabled(true);
			}
		} else if (k.equals("readonly")) {
			if (v.equals("true")) {
				setEnabled(false);
			} else if (v.equals("false")) {
				setEnabled(true);
			}
		} else {
			super.setProperty(k, v);
		}
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	@Override
	public void writeValue(String v) {
		// The previous text is read before setText so the change check and "oldvalue" compare
		// against what was shown.
		String currentText = getText().toString();
		time = v;
		setText(v);
		if (timeStr != null && timeStr.length > 1) {
			date = timeStr[0].toString();
		}
		// Without an onchange handler the binder always collects; with one, collection and the
		// event happen only when the text changed.
		if (mControl.getEvent("onchange") == null && getBinder() != null) {
			getBinder().dataCollect(v);
		}
		if (mControl.getEvent("onchange") != null && !currentText.equals(v)) {
			UMEventArgs ent = UMEventArgs.obtain((UMActivity) getContext());

			if (TextUtils.isEmpty(currentText)) {
				ent.put("oldvalue", currentText);
			} else {
				// With date "0000-00-00", old text "08:00" and v "09:15", the event carries
				// "0000-00-00 08:00" and "0000-00-00 09:15"; empty values are sent without a
				// prefix.
				ent.put("oldvalue", date + " " + currentText);
			}

			if (TextUtils.isEmpty(v)) {
				ent.put("newvalue", v);
			} else
				ent.put("newvalue", date + " " + v);

			IBinder binder= getBinder();
			if(binder!=null){
				binder.dataCollect(v);	
			}	
			mControl.onEvent("onchange", this, ent);
		}

	}
}
