/*
 * Shows a date-time value as text the user cannot type into, and opens a DateTimePickDialogUtil
 * picker when tapped. The raw value is kept in date and the pattern in format. setProperty redraws
 * the text through DateFormatUtil once both are present, so value and format can arrive in either
 * order. getProperty("value") returns date with the Chinese unit characters turned into
 * separators. writeValue stores a picked value, pushes it to the binder and fires onchange.
 */
package com.galnovex.uap.um.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

/**
 * 日期控件
 */
public class UMDateTimeEdit extends UMEditText implements UMControl,WriteValueAble {

	/**
	 * 格式化日期
	 */
	String format;
	/**
	 * 原始日期
	 */
	String date;
	
	/**
	 * 日期格式样式,默认199
	 * */
	private int DATETIME_STYLE = 199;  
	
	//日期控件是否可编辑
	private boolean canEditable=true;
	//日期控件是否可用
	private boolean canUse = true;
    
	/**
	 * Created on the first tap and reused for every later tap.
	 */
	DateTimePickDialogUtil dialog = null;
	private Calendar c = Calendar.getInstance();
	 
	/**
	 * Only the last format set through setProperty is recorded here.
	 */
	private HashMap<String, String> map = new HashMap<String, String>();
	
	/**
	 * Only this constructor attaches the click, long-click and touch listeners; the constructors
	 * taking an AttributeSet just run init(Context). canUse and canEditable still hold their
	 * initial true values at this point, since no property has been set yet.
	 */
	@SuppressLint("NewApi")
	public UMDateTimeEdit(Context context) {
		super(context);
		init(context);
		if(this.canUse == true){
			if(!canEditable){
				Toast.makeText(getContext(), "目前处于只读状态，无法更新时间！", Toast.LENGTH_LONG).show();
				return;
			}
			setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if(dialog==null){
						// The cast requires the view's context to be an Activity.
						dialog =new DateTimePickDialogUtil(((Activity)getContext()));
					}
					
					// Background and border-radius from the control's stored properties are
					// applied again before the dialog opens.
					String background = mControl.getProperty("background");
					if(!TextUtils.isEmpty(background)){
						setProperty("background", background);
					}
					
					String radius = mControl.getProperty("border-radius");
					if(!TextUtils.isEmpty(radius)){
						setProperty("border-radius", radius);
					}
					// The dialog gets the current raw date and pattern, so it opens on the value
					// last stored.
					dialog.dateTimePicKDialog(UMDateTimeEdit.this, 0, date, format);
				}
			});
	
			setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return false;
				}
			});
		}
		// The listener returns true, which stops the view from calling onTouchEvent itself. It
		// calls onTouchEvent directly so click handling still runs.
		setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				onTouchEvent(event);
				return true;
			}
		});
	}


	public UMDateTimeEdit(Context context, AttributeSet set) {
		super(context, set);
		init(context);
		
	}

	public UMDateTimeEdit(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);
		init(context);
		
	}
	private void init(Context context) {
		// Removes top and bottom padding and keeps the view from taking focus in touch mode, so a
		// tap does not start text entry. It also clears the background.
		setPadding(this.getPaddingLeft(), 0, this.getPaddingRight(), 0);
		setFocusableInTouchMode(false);
		setBackgroundResource(android.R.color.transparent);
	}

	@Override
	public String getProperty(String name) {
		String value = "";
		if (name.equalsIgnoreCase("type")) {
			value="datetime";
		} else if (name.equalsIgnoreCase("value")) {
			
			// Each unit character is replaced in turn and the result is written back into date. A
			// value shaped y年M月d日 H时m分s秒 becomes y-M-d H:m:s, with 秒 dropped. A null date is
			// returned as null.
			if(date!=null&&date.contains("年")){
				date=date.replace("年", "-");
			}
			if(date!=null&&date.contains("月")){
				date=date.replace("月", "-");
			}
			if(date!=null&&date.contains("日")){
				date=date.replace("日", " ");
			}
			if(date!=null&&date.contains("时")){
				date=date.replace("时", ":");
			}
			if(date!=null&&date.contains("分")){
				date=date.replace("分", ":");
			}
			if(date!=null&&date.contains("秒")){
				date=date.replace("秒", "");
			}
			value=date;
			
		} else {
			value = super.getProperty(name);
		}
		return value;
	}
	@Override
	public void init() {
		mControl.init();
	}
	@Override
	public void setEvent(String name, OnEventListener listener) {
		mControl.setEvent(name, listener);
	}

	@Override
	public void setProperty(UMAttributeSet attribute) {
		// onchange and value are popped so the superclass does not handle them again, and value is
		// applied before the remaining attributes.
		if(attribute.containsKey("onchange")){
			setProperty("onchange", attribute.pop("onchange"));
		}
		if(attribute.containsKey("value")){
			setProperty("value", attribute.pop("value"));
		}
		super.setProperty(attribute);
	}
	@Override
	public void setProperty(String name, String vlaue) {
		if (name.equalsIgnoreCase("value")) {
			// With no format yet, only the raw value is stored; the format branch draws the text
			// later.
			date=vlaue;
			if(!TextUtils.isEmpty(format)){
				setText(DateFormatUtil.formatToString(date, format));
			}
		} else if(name.equals("format")){
			// The style code restarts at 199, then adds 1 to 9 for the listed patterns. For
			// example, yyyy-MM-dd HH:mm gives 204, and an unlisted pattern leaves 199.
			if(DATETIME_STYLE!=199){
				DATETIME_STYLE=199;
			}
			
			format = vlaue;
			
			if(vlaue.equals("yyyy-MM-dd HH:mm:ss")){
				DATETIME_STYLE=DATETIME_STYLE+1;
			}else if(vlaue.equals("yyyy-M-d HH:mm:ss")){
				DATETIME_STYLE=DATETIME_STYLE+2;
			}else if(vlaue.equals("yy-M-d H:mm:ss")){
				DATETIME_STYLE=DATETIME_STYLE+3;
			}else if(vlaue.equals("yyyy-MM-dd hh:mm a")){
				DATETIME_STYLE=DATETIME_STYLE+4;
			}else if(vlaue.equals("yyyy-MM-dd HH:mm")){
				DATETIME_STYLE=DATETIME_STYLE+5;
			}else if(vlaue.equals("yy-M-d hh:mm a")){
				DATETIME_STYLE=DATETIME_STYLE+6;
			}else if(vlaue.equals("yy-M-d HH:mm")){
				DATETIME_STYLE=DATETIME_STYLE+7;
			}else if(vlaue.equals("yyyy年M月d日 H时m分d秒")){
				DATETIME_STYLE=DATETIME_STYLE+8;
			}else if(vlaue.equals("yyyy年M月d日 H时m分")){
				DATETIME_STYLE=DATETIME_STYLE+9;
			}
			// Reformats a value already stored, using the new pattern.
			if(!TextUtils.isEmpty(date)){
				setText(DateFormatUtil.formatToString(date, format));	
			}
			
			map.put(name, vlaue);
		} else {
			//设置是否可用状态
			if(name.equals("disabled")){
				// Only the value disabled, in any case, disables the view; any other value enables
				// it.
				if (vlaue.equalsIgnoreCase("disabled")) {
					setEnabled(false);
					canUse = false;
				} else {
					setEnabled(true);
					canUse = true;
				}
			}
			//设置是否只读状态
			if (name.equals("readonly")){
				// Only true and false change the enabled state; other values are ignored.
				if (vlaue.equals("true")) {
					setEnabled(false);
				} else if(vlaue.equals("false")){
					setEnabled(true);
				}
			}else {
				super.setProperty(name, vlaue);
			}
		}
	}
	@Override
	public void setup() {
		mControl.setup();
	}
	@Override
	public void writeValue(String value) {
		// The change check compares against the displayed text, and the new value is shown as
		// given, without the format. The binder always receives the value; onchange runs only when
		// a handler is registered and the text really changed. The context must be a UMActivity.
		String oldvalue=getText().toString();
		// Storing the raw value keeps getProperty("value") and the next dialog in step with what
		// was picked.
		date=value;
		setText(value);
		IBinder binder = getBinder();
		if(binder !=null){
			binder.dataCollect(value);
		}
		//数据改变事件
		if(mControl.getEvent("onchange")!=null&&!oldvalue.equals(value)){
			UMEventArgs args=UMEventArgs.obtain((UMActivity)getContext());
			args.put("oldvalue", oldvalue);
			args.put("newvalue", value);
			mControl.onEvent("onchange", UMDateTimeEdit.this,args);
		}
	}
}
