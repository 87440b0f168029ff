/*
 * Shows a dialog of number wheels for picking a date and time, and writes the picked value back
 * into a given TextView. The constructor runs initView, which builds a title row with a
 * back-to-now icon and the wheel rows from showDateTimePicker, then calls setLimitDate to narrow
 * the year wheel to the min and max in the options map. show() parses the TextView text back into
 * the wheels. The confirm button calls syncValue, which reads the wheels through getTime and
 * formats them by the numeric DateFormat code. The year-to-second fields, the year bounds and the
 * two limit strings are shared by all these steps and by the wheel listeners.
 */
package com.galnovex.uap.um.control.calendar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.WriteValueAble;
import com.galnovex.uap.um.control.UMButton;
import com.galnovex.uap.um.control.UMTextView;
import com.galnovex.uap.um.control.UMViewWheelView;
import com.galnovex.uap.um.control.wheeldate.NumericWheelAdapter;
import com.galnovex.uap.um.control.wheeldate.OnWheelChangedListener;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;
import com.galnovex.uap.um.util.NumberFormatUtil;
import com.galnovex.uap.um.util.ResourceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as a UMControl only through empty or fixed members; OnTouchListener serves the reset icon's
 * pressed image.
 */
public class UMDateTimeDialog extends Dialog implements OnTouchListener,UMControl {
	/***
	 * 预设的日期、时间显示样式
	 */
	public static final int DATE_STYLE = 99;
	//年-月-日 时:分:秒
	public static final int DATETIME_STYLE = 199;								
	//时:分:秒
	public static final int TIME_STYLE = 299;					
	private Context mContext = null;
	/**
	 * Created during construction by showDateTimePicker; every other method expects them to be
	 * non-null.
	 */
	UMViewWheelView wv_year;
	UMViewWheelView wv_month;
	UMViewWheelView wv_day;
	UMViewWheelView wv_hours;
	UMViewWheelView wv_mins;
	UMViewWheelView wv_sec;
	/***
	 * 变量表示年选择范围
	 */
	int START_YEAR = 1990, END_YEAR = 2100; 	

	/**
	 * Shared picked values. month is 0-based after setTime or showDateTimePicker, which take
	 * Calendar.MONTH, but 1-based after getTime or setDateFromEdit, so each reader must match the
	 * step that last wrote it: May is 4 from Calendar and 5 from the wheel's adapter.
	 */
	int year, month, day, hour, minute, second;
	private String oldvalue;
	/**
	 * Both icon images are loaded once per dialog and swapped by onTouch.
	 */
	private Drawable imgDrawableNormal = BitmapUtil.getDrawableFromSrc("", "back_to_time_normal.png");
	private Drawable imgDrawablePress = BitmapUtil.getDrawableFromSrc("", "back_to_time_press.png");
	//Dialog主体色(灰色)
	int[] bgColors = new int[]{0xFF777777, 0xFF777777};
	/**
	 * Set as the window background at the end of initView.
	 */
	GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, bgColors);
	//按钮按下时的背景色
	int[] btnPressColors = new int[]{0x70222222, 0x70222222,0x70222222};
	/**
	 * Shared by both buttons' state lists in showDateTimePicker, which also give it a light
	 * border.
	 */
	GradientDrawable btnPressDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, btnPressColors);
	//按钮默认背景色
	int[] btnNormalColors = new int[]{0x70EEEEEE, 0x70EEEEEE,
			0x70EEEEEE};
	GradientDrawable btnNormalDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, btnNormalColors);
	private ImageView iv = null;
	private TextView edtTextView = null;
	/**
	 * Chooses which wheel rows showDateTimePicker adds: both rows, only the date row, or only the
	 * time row.
	 */
	public enum DialogType{
		canSelectAll,
		canSelectYear,
		canSelectHour,
	};
	public DialogType dialogType;
	/**
	 * Pattern code read only by syncValue; a code it does not list writes an empty string.
	 */
	private int DateFormat = 0;
	private ThirdControl mControl = null;
	/**
	 * Options read by key: format (parse pattern for the text and the limits, default yyyy-MM-dd),
	 * min and max. When null, no limits apply and show leaves the wheels at the time set during
	 * construction.
	 */
	private HashMap<String, String> map = null;

	/**
	 * 时间可选的最小范围和最大范围
	 * startLimitDate(年-月-日-时-分-秒)、endLimitDate(年-月-日-时-分-秒)
	 * **/
	String startLimitDate = null;
	/**
	 * Both limits are kept in yyyy-MM-dd-HH-mm-ss form, so splitting on the dash gives year,
	 * month, day, hour, minute and second at indexes 0 to 5; null means no bound on that side.
	 */
	String endLimitDate = null;

	/**
	 * Fields are assigned before initView because it reads edtTextView, dialogType, map and
	 * mContext while building the views; by the time the constructor returns, the wheels exist and
	 * the year range has been limited.
	 */
	public UMDateTimeDialog(Context context,DialogType dialogType, TextView edtTextView, ThirdControl control,HashMap<String,String> map,int dateFormat) {
		super(context);
		this.mContext = context;
		this.dialogType = dialogType;
		this.edtTextView = edtTextView;
		this.DateFormat = dateFormat;
		this.map = map;
		this.mControl = control;

		initView();
	}

	/**
	 * Parses the text with the given pattern, re-prints it as yyyy-MM-dd-HH-mm-ss and splits on
	 * the dash. Example: 2021-07-04 with yyyy-MM-dd gives 2021-07-04-00-00-00; the month and day
	 * below become 7 and 4, and hour, minute and second come out 0 because the pattern has no
	 * time.
	 */
	private void setDateFromEdit(String value,String format){
		String newValue = "";
		try {
			Date date = new SimpleDateFormat(format).parse(value);
			SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
			newValue = formats.format(date);
		} catch (ParseException e) {
		}
		// Empty here means the parse failed; the wheels then keep their positions and the fields
		// are not touched.
		if(!"".equals(newValue)){
			String[] newValues = newValue.split("-");
			year = Integer.parseInt(newValues[0]);
			month = Integer.parseInt(newValues[1]);
			day = Integer.parseInt(newValues[2]);
			
			hour = Integer.parseInt(newValues[3]);
			minute = Integer.parseInt(newValues[4]);
			second = Integer.parseInt(newValues[5]);

			// Months and days start at 1, so their index is the value minus 1; hours, minutes and
			// seconds start at 0 and use the value directly. With START_YEAR 1990, year 2021 is
			// index 31.
			wv_year.setCurrentItem(year - START_YEAR);
			wv_month.setCurrentItem(month - 1);
			wv_day.setCurrentItem(day - 1);
			
			wv_hours.setCurrentItem(hour);
			wv_mins.setCurrentItem(minute);
			wv_sec.setCurrentItem(second);	
		}
	}

	/***
	 * 对min和max的限定范围进行赋值(同时不用忘记采取format格式转化下)
	 */
	private void setLimitDate(){
		// Both bounds use the same parse pattern as the text. One try covers both, so a min that
		// fails to parse also skips max, and a bound that fails stays null.
		if(map != null){
			String format;
			if(map.containsKey("format")){
				format = map.get("format");
			}else{
				format = "yyyy-MM-dd";
			}
			try {
				if (map.containsKey("min")) {
					Date date = new SimpleDateFormat(format).parse(map.get("min"));
					SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
					startLimitDate = formats.format(date);
				}
				if (map.containsKey("max")) {
					Date date = new SimpleDateFormat(format).parse(map.get("max"));
					SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
					endLimitDate = formats.format(date);
				}
			} catch (Exception e) {
			}
			
		}
		// Only the year of each bound is used here; month and day limits are applied later by the
		// wheel listeners when the year reaches a bound. Example: min 2020-03-15 with no max sets
		// START_YEAR to 2020 and leaves END_YEAR at 2100.
		if(startLimitDate != null){
			START_YEAR = Integer.parseInt(startLimitDate.split("-")[0]);
		}
		if(endLimitDate != null){
			END_YEAR = Integer.parseInt(endLimitDate.split("-")[0]);
		}
		
		// Must run after showDateTimePicker, which creates wv_year and sets year to the current
		// year. Example: year 2025 with bounds 2020 to 2022 gives min(5, 2) = 2, the 2022 entry;
		// year 2015 gives max(0, -5) = 0, the 2020 entry.
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
		// Old indexes no longer map to the same years after START_YEAR changes, so the wheel is
		// set again to the current year, kept inside the allowed range.
		wv_year.setCurrentItem(Math.max(0, Math.min(year - START_YEAR, END_YEAR - START_YEAR)));// 初始化时显示的数据
	}

	/**
	 * These UMControl members are empty or return fixed values; the dialog takes its settings from
	 * the constructor arguments.
	 */
	@Override
	public void setEvent(String name, OnEventListener listener) {

	}

	@Override
	public void setProperty(UMAttributeSet attributes) {

	}

	@Override
	public void setProperty(String attrName, String attrValue) {

	}

	@Override
	public void setup() {

	}

	@Override
	public void init() {

	}

	@Override
	public String getAllProperty() {
		// Throws if the control passed to the constructor was null.
		return mControl.toString();
	}

	@Override
	public String getProperty(String attrName) {
		// Returns null for every attribute name.
		return null;
	}

	/**
	 * Parses each wheel's shown entry text rather than using its index, so a narrowed adapter,
	 * such as a month wheel starting at 3, still yields the real value. month comes out 1-based,
	 * and zero-padded text such as 05 parses to 5.
	 */
	public void getTime(){
		year = Integer.parseInt(wv_year.getAdapter().getItem(wv_year.getCurrentItem()));
		month = Integer.parseInt(wv_month.getAdapter().getItem(wv_month.getCurrentItem()));
		day = Integer.parseInt(wv_day.getAdapter().getItem(wv_day.getCurrentItem()));

		hour = Integer.parseInt(wv_hours.getAdapter().getItem(wv_hours.getCurrentItem()));
		
		minute =Integer.parseInt(wv_mins.getAdapter().getItem(wv_mins.getCurrentItem()));
		
		second = Integer.parseInt(wv_sec.getAdapter().getItem(wv_sec.getCurrentItem()));
		
	}
	public void setTime(){
		// Loads the device's current date and time; month is Calendar's 0-based value, which the
		// reset click uses directly as the month wheel index.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DATE);
	
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		second = c.get(Calendar.SECOND);
	}
	public void initView(){
		// The starting text is kept, and the field is made cursorless and transparent so it acts
		// as a display for the dialog's result.
		oldvalue = edtTextView.getText().toString();
		edtTextView.setCursorVisible(false);
		edtTextView.setBackgroundResource(android.R.color.transparent);
		
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		// The dialog body is the screen width minus 20 pixels; each wheel in showDateTimePicker is
		// a quarter of the screen width.
		int width = wm.getDefaultDisplay().getWidth();

		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);

		ViewGroup.LayoutParams layLoutParams = new ViewGroup.LayoutParams(width - 20, ViewGroup.LayoutParams.WRAP_CONTENT);

		LinearLayout lTitle = new LinearLayout(mContext);
		lTitle.setOrientation(LinearLayout.HORIZONTAL);

		ViewGroup.LayoutParams titleParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, UMAttributeHelper.getSize("50"));

		UMTextView tvTitle = new UMTextView(mContext);
		// The title has weight 6 against the icon's 1, so it takes most of the title row.
		LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 6.0F);
		textViewParams.gravity = Gravity.CENTER_VERTICAL;
		textViewParams.leftMargin = UMAttributeHelper.getSize("10");
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, UMAttributeHelper.getSize("15sp"));
		tvTitle.getPaint().setFakeBoldText(true);
		tvTitle.setText(ResourceUtil.getStringId(mContext,"selectDatetime"));

		iv = new ImageView(mContext);
		LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(UMAttributeHelper.getSize("35"),UMAttributeHelper.getSize("35"), 1.0F);
		imageViewParams.gravity = Gravity.CENTER_VERTICAL;
		iv.setImageDrawable(imgDrawableNormal);
		// Touch swaps the icon image; because onTouch returns false, the tap still reaches the
		// click listener set at the end of initView.
		iv.setOnTouchListener(this);
		iv.setScaleType(ScaleType.FIT_CENTER);

		lTitle.addView(tvTitle, textViewParams);
		lTitle.addView(iv, imageViewParams);

		LinearLayout l = new LinearLayout(mContext);
		// A 1-pixel coloured line separates the title row from the wheels.
		l.setBackgroundColor(0xCD0F6FE6);
		ViewGroup.LayoutParams llParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1);

		// Window features must be requested before any content is added, so this call comes before
		// addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		layout.addView(lTitle, titleParams);
		layout.addView(l, llParams);
		layout.addView(showDateTimePicker(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Runs after the picker is built, since it rebuilds wv_year's adapter and needs the year
		// field set there.
		setLimitDate();
		addContentView(layout, layLoutParams);
		getWindow().setBackgroundDrawable(bgDrawable);
		iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Jumps every wheel back to the present. month is 0-based from Calendar and is
				// used unchanged as the index, day loses 1, and year becomes an index by
				// subtracting START_YEAR.
				setTime();				//回到当前时间
				wv_year.setCurrentItem(year - START_YEAR);
				wv_month.setCurrentItem(month);
				wv_day.setCurrentItem(day - 1);
				
				wv_hours.setCurrentItem(hour);
				wv_mins.setCurrentItem(minute);
				wv_sec.setCurrentItem(second);	
				
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Press shows the pressed icon and release restores the normal one; returning false leaves
		// the event unconsumed.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				iv.setImageDrawable(imgDrawablePress);
				break;
			case MotionEvent.ACTION_UP:
				iv.setImageDrawable(imgDrawableNormal);
				break;
		}
		return false;
	}

	@Override
	public void show() {
		super.show();
		// The text is parsed back into the wheels only when an options map was given, using its
		// format or yyyy-MM-dd. Because this runs after super.show(), the text is re-read each
		// time the dialog opens.
		if(map != null){
			if(map.containsKey("format")){
				setDateFromEdit(edtTextView.getText().toString(),map.get("format"));
			}else{
				setDateFromEdit(edtTextView.getText().toString(),"yyyy-MM-dd");
			}
		}
	}
	public LinearLayout showDateTimePicker(){
		// Both buttons share the same two gradient drawables. The pressed entry is added first
		// because a StateListDrawable uses the first state that matches.
		btnPressDrawable.setStroke(1, Color.parseColor("#d4d5db"));
		btnNormalDrawable.setStroke(1, Color.parseColor("#d4d5db"));
		StateListDrawable okStateListDrawable = new StateListDrawable();
		okStateListDrawable.addState(new int[]{android.R.attr.state_pressed}, btnPressDrawable);
		okStateListDrawable.addState(new int[]{android.R.attr.state_window_focused}, btnNormalDrawable);
		StateListDrawable cancelStateListDrawable = new StateListDrawable();
		cancelStateListDrawable.addState(new int[]{android.R.attr.state_pressed}, btnPressDrawable);
		cancelStateListDrawable.addState(new int[]{android.R.attr.state_window_focused}, btnNormalDrawable);

		Calendar c = Calendar.getInstance();
		// Starting values are the current time with a 0-based month, so the month wheel index
		// equals month and the day-length checks use month+1.
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DATE);

		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		second = c.get(Calendar.SECOND);

		// Month numbers as strings for 31-day and 30-day months; any other month is February,
		// whose length depends on the leap-year test.
		String[] longMonths="1,3,5,7,8,10,12".split(",");
		String[] shortMonths="4,6,9,11".split(",");
		List<String> longMonthList=Arrays.asList(longMonths);
		final List<String> shortMonthList=Arrays.asList(shortMonths);
	
		wv_year = new UMViewWheelView(mContext);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据  
		// Every wheel is cyclic, so scrolling past the last entry wraps round to the first.
		wv_year.setCyclic(true);// 可循环滚动  
		wv_year.setLabel(mContext.getString(ResourceUtil.getStringId(mContext, "year")));// 添加文字  
		wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据  
		

		wv_month = new UMViewWheelView(mContext);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel(mContext.getString(ResourceUtil.getStringId(mContext, "month")));
		wv_month.setCurrentItem(month );

		wv_day = new UMViewWheelView(mContext);
		// Example: for February 2024, month is 1, so month+1 = 2 is in neither list; 2024 % 4 == 0
		// and 2024 % 100 != 0, giving 29 days. For 1900 the century test fails and 1900 % 400 !=
		// 0, giving 28.
		wv_day.setCyclic(true);
		//判断大小月及是否闰年
		if(longMonthList.contains(String.valueOf(month+1))){
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		}else if(shortMonthList.contains(String.valueOf(month+1))){
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		}else {
			if((year%4==0&&year%100!=0)||year%400==0)
			wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else 
			wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel(mContext.getString(ResourceUtil.getStringId(mContext, "day")));
		wv_day.setCurrentItem(day - 1 );
		

		wv_hours = new UMViewWheelView(mContext);
		wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
		wv_hours.setCyclic(true);
		wv_hours.setLabel(mContext.getString(ResourceUtil.getStringId(mContext, "hour")));// 添加文字
		wv_hours.setCurrentItem(hour );// 初始化时显示的数据
		
		wv_mins = new UMViewWheelView(mContext);
		// Minutes and seconds are shown with two digits through %02d.
		wv_mins.setAdapter(new NumericWheelAdapter(0, 59,"%02d"));
		wv_mins.setCyclic(true);
		wv_mins.setLabel(mContext.getString(ResourceUtil.getStringId(mContext, "minute")));
		wv_mins.setCurrentItem(minute);

		wv_sec = new UMViewWheelView(mContext);
		wv_sec.setAdapter(new NumericWheelAdapter(0, 59,"%02d"));
		wv_sec.setCyclic(true);
		wv_sec.setCurrentItem(second);
		wv_sec.setLabel(mContext.getString(ResourceUtil.getStringId(mContext, "second")));
		
		// When the year wheel moves, the month and day wheels are rebuilt. The day count comes
		// from the month and the new year; the month and day ranges are narrowed when the year
		// equals a bound year, and otherwise restored to the full ranges.
		wv_year.addChangingListener(new OnWheelChangedListener() {
			
			public void onChanged(UMViewWheelView wheel, int oldValue, int newValue) {
					   // newValue is an index, so the year is that index plus START_YEAR; the
					   // month used for the day count is the month wheel's index plus 1.
					   int n_year=newValue+START_YEAR;
						int currentDay = 28;
						//判断大小月及是否闰年
						if(longMonthList.contains(String.valueOf(wv_month.getCurrentItem()+1))){
							wv_day.setAdapter(new NumericWheelAdapter(1, 31));
							currentDay = 31;
						}else if(shortMonthList.contains(String.valueOf(wv_month.getCurrentItem()+1))){
							currentDay = 30;
							wv_day.setAdapter(new NumericWheelAdapter(1, 30));
						}else {
							if((n_year%4==0&&n_year%100!=0)||n_year%400==0){
								currentDay = 29;
								wv_day.setAdapter(new NumericWheelAdapter(1, 29));
							}
							else{
								currentDay = 28;
								wv_day.setAdapter(new NumericWheelAdapter(1, 28));
							}
								
						}
					   // The field year is re-read from the adapter here, and the month listener
					   // later uses it for its bound checks.
					   year = Integer.parseInt(wv_year.getAdapter().getItem(wv_year.getCurrentItem()));
					   int startMonth = 1;//起始年份的月份限定范围 默认从1月开始
					   // At the lower bound year, the month wheel starts at the bound's month.
					   // Example: min 2020-03-15 gives a month wheel of 3 to 12 when 2020 is
					   // selected.
					   if( startLimitDate != null && year == START_YEAR ){
					   		if(Integer.parseInt(startLimitDate.split("-")[1])>1){
					   			startMonth = Integer.parseInt(startLimitDate.split("-")[1]);
					  			wv_month.setAdapter(new NumericWheelAdapter(startMonth, 12 ));
					   		}
					   }
					   // At the upper bound year, the month wheel runs from startMonth to the
					   // bound's month when that month number is below currentDay; startMonth
					   // stays 1 unless the same year is also the lower bound.
					   if(endLimitDate != null && year == END_YEAR){
					   		int endMonth = 12;		//结束年份的月份限定范围 默认到12月
					   		if (Integer.parseInt(endLimitDate.split("-")[1]) < currentDay) {
					   			endMonth = Integer.parseInt(endLimitDate.split("-")[1]);
					  			wv_month.setAdapter(new NumericWheelAdapter(startMonth, endMonth));
					   		}
					   }
					   // Only when the year is at neither bound are the full 12 months and the
					   // full month length restored, and each only if its count differs, so an
					   // adapter of the right size is not replaced.
					   if ((startLimitDate == null || year != START_YEAR) && ((endLimitDate == null || year != END_YEAR))  
					   ) {
						   if (wv_month.getAdapter().getItemsCount() != 12) {
							   wv_month.setAdapter(new NumericWheelAdapter(1, 12));
						   }
						   if (wv_day.getAdapter().getItemsCount() != currentDay) {
							   wv_day.setAdapter(new NumericWheelAdapter(1, currentDay));
						   }
						}
						
						//当前月份超出范围时重置为第一项
						if (wv_month.getAdapter().getItem(wv_month.getCurrentItem()) == null) {
							// The current index can lie past the end of a shorter adapter; getItem
							// then returns null and the wheel moves to its first entry.
							wv_month.setCurrentItem(0);
						}
						// From here, the real month value decides the day bounds. In the lower
						// bound's year and month the days start at the bound's day; for example,
						// 2020-03-15 gives 15 to 31 for March 2020.
						int currentMonth = Integer.parseInt(wv_month.getAdapter().getItem(wv_month.getCurrentItem()));
						int startDay = 1;
						if( startLimitDate != null && year == START_YEAR && (currentMonth == Integer.parseInt(startLimitDate.split("-")[1]))){//同年同月
							if(Integer.parseInt(startLimitDate.split("-")[2])>1){
								startDay = Integer.parseInt(startLimitDate.split("-")[2]);
								wv_day.setAdapter(new NumericWheelAdapter(startDay,currentDay));
							}
						}
						// In the upper bound's year and month the days end at the bound's day,
						// starting from startDay so that a min and max in the same month both
						// apply; max 2022-06-10 gives 1 to 10 for June 2022.
						if(endLimitDate != null && year == END_YEAR && (currentMonth == Integer.parseInt(endLimitDate.split("-")[1]))){//同年同月
							int endDay = currentDay;
							if(Integer.parseInt(endLimitDate.split("-")[2])<currentDay){
								endDay = Integer.parseInt(endLimitDate.split("-")[2]);
								wv_day.setAdapter(new NumericWheelAdapter(startDay,endDay));
							}
						}
						// Same guard as for months: a day index beyond the new range falls back to
						// the first entry.
						if (wv_day.getAdapter().getItem(wv_day.getCurrentItem()) == null) {
							wv_day.setCurrentItem(0);
						}
			}
		});
		// When the month wheel moves, the day wheel is reset to the month's length and the day
		// bounds are applied as in the year listener. The leap test uses the year wheel's index
		// plus START_YEAR, while the bound checks use the year field.
		wv_month.addChangingListener(new OnWheelChangedListener() {
			
			public void onChanged(UMViewWheelView wheel, int oldValue, int newValue) {
					int currentDay = 30;
					// Reads the month from the adapter entry rather than the index, so a month
					// wheel narrowed to 3 through 12 still gives 3 for its first entry.
					int n_month = Integer.parseInt(wv_month.getAdapter().getItem(wv_month.getCurrentItem()));
					//判断大小月及是否闰年
					if(longMonthList.contains(String.valueOf(n_month))){
						wv_day.setAdapter(new NumericWheelAdapter(1, 31));
						currentDay = 31;
					}else if(shortMonthList.contains(String.valueOf(n_month))){
						wv_day.setAdapter(new NumericWheelAdapter(1, 30));
						currentDay = 30;
					}else {
						// Leap test: divisible by 4 but not by 100, or divisible by 400; 2000
						// gives 29 days and 2100 gives 28.
						if(((wv_year.getCurrentItem()+START_YEAR)%4==0)&&((wv_year.getCurrentItem()+START_YEAR)%100!=0)||((wv_year.getCurrentItem()+START_YEAR)%400==0)){
							wv_day.setAdapter(new NumericWheelAdapter(1, 29));
							currentDay = 29;
						}
						else{
							wv_day.setAdapter(new NumericWheelAdapter(1, 28));
							currentDay = 28;
						}
					}
					int currentMonth = Integer.parseInt(wv_month.getAdapter().getItem(wv_month.getCurrentItem()));
					int startDay = 1;
					if( startLimitDate != null && year == START_YEAR && (currentMonth == Integer.parseInt(startLimitDate.split("-")[1]))){//同年同月
						if(Integer.parseInt(startLimitDate.split("-")[2])>1){
							startDay = Integer.parseInt(startLimitDate.split("-")[2]);
							wv_day.setAdapter(new NumericWheelAdapter(startDay,currentDay));
						}
					}
					if(endLimitDate != null && year == END_YEAR && (currentMonth == Integer.parseInt(endLimitDate.split("-")[1]))){//同年同月
						int endDay = currentDay;
						if(Integer.parseInt(endLimitDate.split("-")[2])<currentDay){
							endDay = Integer.parseInt(endLimitDate.split("-")[2]);
							wv_day.setAdapter(new NumericWheelAdapter(startDay,endDay));
						}
					}
					// A day index past the new range moves the wheel to its first entry; for
					// example, day 31 (index 30) after switching to a 30-day month.
					if (wv_day.getAdapter().getItem(wv_day.getCurrentItem()) == null) {
						wv_day.setCurrentItem(0);
					}
			}
		});
			
		

		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// The same text size is written straight into each wheel's TEXT_SIZE field.
		int textSize = UMAttributeHelper.getSize("14");

		wv_day.TEXT_SIZE = textSize;	
		wv_hours.TEXT_SIZE = textSize;
		wv_mins.TEXT_SIZE = textSize;	
		wv_month.TEXT_SIZE = textSize;
		wv_year.TEXT_SIZE = textSize;
		wv_sec.TEXT_SIZE=textSize;


		LinearLayout mix_linear = new LinearLayout(mContext);
		mix_linear.setOrientation(LinearLayout.VERTICAL);
		mix_linear.setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout timePickerLayout = new LinearLayout(mContext);
		timePickerLayout.setPadding(0,10,0,0);
		LayoutParams layoutpar1=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);	
		// Each wheel is a quarter of the screen width, so three wheels fill three quarters of a
		// row.
		LayoutParams layoutpar2=new LinearLayout.LayoutParams((width * 1) / 4, LayoutParams.WRAP_CONTENT);
		timePickerLayout.addView( wv_year,layoutpar2);
		
		LayoutParams layoutpar3=new LinearLayout.LayoutParams((width * 1) / 4, LayoutParams.WRAP_CONTENT);
		timePickerLayout.addView( wv_month,layoutpar3);
		
		LayoutParams layoutpar4=new LinearLayout.LayoutParams((width * 1) / 4, LayoutParams.WRAP_CONTENT);
		timePickerLayout.addView( wv_day,layoutpar4);

		LinearLayout timePickerLayout2=new LinearLayout(mContext);
		timePickerLayout2.setGravity(Gravity.CENTER);
		timePickerLayout2.setPadding(0,10,0,0);
		// The time row fills the width and centres its wheels, while the date row keeps its
		// wrapped width.
		LayoutParams layoutpar5=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		LayoutParams layoutpar6=new LinearLayout.LayoutParams((width * 1) / 4, LayoutParams.WRAP_CONTENT);
		timePickerLayout2.addView( wv_hours,layoutpar6);
		
		LayoutParams layoutpar7=new LinearLayout.LayoutParams((width * 1) / 4, LayoutParams.WRAP_CONTENT);
		timePickerLayout2.addView( wv_mins,layoutpar7);
		
		LayoutParams layoutpar8=new LinearLayout.LayoutParams((width * 1) / 4, LayoutParams.WRAP_CONTENT);
		timePickerLayout2.addView( wv_sec,layoutpar8);

		LinearLayout buttonLayout = new LinearLayout(mContext);
		buttonLayout.setGravity(Gravity.CENTER);
		LayoutParams layoutparbut=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutparbut.gravity = Gravity.CENTER;
		 
		buttonLayout.setPadding(UMAttributeHelper.getSize("20"),UMAttributeHelper.getSize("10"),UMAttributeHelper.getSize("20"),UMAttributeHelper.getSize("10"));

		UMButton okButton = new UMButton(mContext);
		okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UMAttributeHelper.getSize("20sp"));
		okButton.setPadding(UMAttributeHelper.getSize("10"),UMAttributeHelper.getSize("5"),UMAttributeHelper.getSize("20"),UMAttributeHelper.getSize("5"));
		okButton.setText(ResourceUtil.getStringId(mContext,"confirm"));
		okButton.setBackgroundDrawable(okStateListDrawable);

		UMButton cancelButton = new UMButton(mContext);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UMAttributeHelper.getSize("20sp"));
		cancelButton.setPadding(UMAttributeHelper.getSize("20"),UMAttributeHelper.getSize("5"),UMAttributeHelper.getSize("10"),UMAttributeHelper.getSize("5"));
		cancelButton.setText(ResourceUtil.getStringId(mContext,"cancel"));
		cancelButton.setBackgroundDrawable(cancelStateListDrawable);
		// The cast requires the TextView's context to be a UMActivity; the created object is not
		// kept.
		new UMEventArgs((UMActivity) edtTextView.getContext());
		
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirm writes the wheels' values into the TextView before closing; cancel
				// closes without writing and leaves the text as it was.
				syncValue();
				dismiss();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		LayoutParams okLayoutParams =  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
		okLayoutParams.rightMargin = UMAttributeHelper.getSize("10") ;
		LayoutParams cancelLayoutParams =  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
		cancelLayoutParams.leftMargin = UMAttributeHelper.getSize("10");
		buttonLayout.addView(okButton,okLayoutParams);
		buttonLayout.addView(cancelButton,cancelLayoutParams);

		// The dialog type decides which rows appear; the button row is added last in every case.
		if(dialogType == DialogType.canSelectAll){
			mix_linear.addView(timePickerLayout,layoutpar1);
			mix_linear.addView(timePickerLayout2,layoutpar5);
		}else if(dialogType == DialogType.canSelectYear) {
			// For the yyyy-MM format, in any case, the day wheel is removed, leaving year and
			// month. This branch reads map, so this dialog type expects a non-null options map.
			if("yyyy-MM".equalsIgnoreCase(map.get("format"))){//只进行年份和月份进行选择
				timePickerLayout.removeView(wv_day);
			}
			mix_linear.addView(timePickerLayout,layoutpar1);			//选择日期
		}else if(dialogType == DialogType.canSelectHour){
			mix_linear.addView(timePickerLayout2,layoutpar5);			//选择时间
		}
		mix_linear.addView(buttonLayout,layoutparbut);
		return  mix_linear;
	}

	
	
	/**
	 * Refreshes the fields from the wheels, then builds the text from the DateFormat code; month
	 * is 1-based here because getTime reads adapter entries.
	 */
	public void syncValue(){

		getTime();

		if(edtTextView != null){
			String result;
			// Codes 99 to 106 are date only, 199 to 208 are date with time, and 299 to 305 are
			// time only. Parts passed through NumberFormatUtil.format follow the padded samples in
			// the case comments, such as 2011-05; plain concatenation gives text like 2011-5-1.
			switch (DateFormat) {
				case 99:
				result = new StringBuilder(String.valueOf(year)).append("-").append(NumberFormatUtil.format(month)).append("-").append(NumberFormatUtil.format(day)).toString();
				break;
			// 年-月 类似2011-05
				case 103:
					// Code 103 keeps only year and month.
					result = new StringBuilder(String.valueOf(year)).append("-").append(NumberFormatUtil.format(month)).toString();
				break;
				case 100:
					result = new StringBuilder(String.valueOf(year)).append("-").append(NumberFormatUtil.format(month)).append("-").append(NumberFormatUtil.format(day)).toString();
				break;
				// 年-月-日 不补零，类似2011-5-1
				case 101:
					// Codes 101 and 102 print the same unpadded text, for example 2011-5-1.
					result = year + "-" + month + "-" + day;
				break;
				case 102:
					result = year + "-" + month + "-" + day;
				break;
				// 2011-05-20 05:30:27 带时间，年月日时分秒，类似2011-05-01 00:00:00
				case 199:
					// Codes 199 and 200 print identical text; 201 drops the padding on month and
					// day, and 202 drops all padding.
					result = year + "-" + NumberFormatUtil.format(month) + "-" + NumberFormatUtil.format(day) +  " "
									+ NumberFormatUtil.format(hour) + ":" + NumberFormatUtil.format(minute) + ":" + NumberFormatUtil.format(second);
				break;
				case 200:
					result = year + "-" + NumberFormatUtil.format(month) + "-" + NumberFormatUtil.format(day) +  " "
									+ NumberFormatUtil.format(hour) + ":" + NumberFormatUtil.format(minute) + ":" + NumberFormatUtil.format(second);
				break;
				case 201:
					result = year + "-" + month + "-" + day +  " "
									+ NumberFormatUtil.format(hour) + ":" + NumberFormatUtil.format(minute) + ":" + NumberFormatUtil.format(second);
				break;
				case 202:
					result = year + "-" + month + "-" + day +  " "
									+ hour + ":" + minute + ":" + second;
				break;
			// 年-月-日 时分 上午/下午，类似2011-05-01 10:10 上午
				case 203:
					// 12-hour form: an hour above 12 has 12 taken off and gets the afternoon
					// label, so 15 becomes 3; 12 and 0 keep their values with the morning label.
					// The hour field itself is changed.
					if(hour > 12){
						hour = hour - 12;
						result = year + "-" + NumberFormatUtil.format(month) + "-" + NumberFormatUtil.format(day) + " "
								+ NumberFormatUtil.format(hour) + ":" + NumberFormatUtil.format(minute) + " "+"下午";
					}else{
						result = year + "-" + NumberFormatUtil.format(month) + "-" + NumberFormatUtil.format(day) + " "
							+ NumberFormatUtil.format(hour) + ":" + NumberFormatUtil.format(minute) + " "+"上午";
					}
					
					
				break;
				case 204:
					result = year + "-" + NumberFormatUtil.format(month) + "-" + NumberFormatUtil.format(day) + " "
							+ NumberFormatUtil.format(hour) + ":" + NumberFormatUtil.format(minute);
				break;
				case 205:
					if(hour > 12){
						hour = hour - 12;
						result = year + "-" + month + "-" + day + " "
								+ NumberFormatUtil.format(hour) + ":" + NumberFormatUtil.format(minute) + " "+"下午";
					}else{
						result = year + "-" + month + "-" + day + " "
							+ NumberFormatUtil.format(hour) + ":" + NumberFormatUtil.format(minute) + " "+"上午";
					}
				break;
				case 206:
					result = year + "-" + month + "-" + day + " "
							+ NumberFormatUtil.format(hour) + ":" + NumberFormatUtil.format(minute);
				break;
				// 带时间，年月日时分秒，类似2011年05月20日11时44分35秒
				case 207:
					result = year + "年" + NumberFormatUtil.format(month) + "月" + NumberFormatUtil.format(day) + "日" +  NumberFormatUtil.format(hour) + "时" + NumberFormatUtil.format(minute) + "分"+ NumberFormatUtil.format(second) + "秒" ;						
				break;
			// 类似2011年05月20日11时44分
				case 208:
					result = year + "年" + NumberFormatUtil.format(month) + "月" + NumberFormatUtil.format(day) + "日" +  NumberFormatUtil.format(hour) + "时" + NumberFormatUtil.format(minute) + "分" ;						
				break;
				// Codes 104 to 106 use Chinese year, month and day markers with unpadded numbers;
				// 105 drops the day and 106 drops the year.
				case 105:
					result  = year + "年" + month + "月";
				break;
				case 106:
					result = month + "月" + day + "日";		
				break;
				case 104:
					result = year + "年" + month + "月" + day + "日" ;	
				break;
			
				case 299:
					result = NumberFormatUtil.format(hour) + ":" + NumberFormatUtil.format(minute) + ":" + NumberFormatUtil.format(second); 
				break;
				case 300:
					result = NumberFormatUtil.format(hour) + ":" + NumberFormatUtil.format(minute) + ":" + NumberFormatUtil.format(second);
				break;
				case 301:
					result = hour + ":" + NumberFormatUtil.format(minute) + ":" + NumberFormatUtil.format(second);
				break;
				case 302:
					// Same split as code 203 with the test written as hour <= 12: 12:00 stays 12
					// with the morning label, and 13:05 becomes 1:05 with the afternoon label.
					if(hour <= 12){
						result = (NumberFormatUtil.format(hour)) + ":"+ NumberFormatUtil.format(minute)+"  上午";
					}else{
						 hour-=12;
						result = (NumberFormatUtil.format(hour))+ ":"+ NumberFormatUtil.format(minute)+"  下午";
					}
				break;
				case 303:
					result = NumberFormatUtil.format(hour) + ":" + NumberFormatUtil.format(minute);
				break;
				case 304:
					result = hour + "时"+minute +"分"+second +"秒" ;
				break;
				case 305:
					result = hour + "时"+minute +"分" ;
				break;
				// An unlisted code writes an empty string, which clears the field.
				default:
					result = "";
					break;
			}

			// Views that implement WriteValueAble take the text through writeValue; plain
			// TextViews get it through setText.
			if(edtTextView instanceof WriteValueAble){
				WriteValueAble valueAbleView = (WriteValueAble) edtTextView;
				valueAbleView.writeValue(result);
			}else{
				edtTextView.setText(result);
			}
		}

	}
}
