/*
 * A collapsible month calendar sits above a schedule panel that holds the children added to this
 * view. Three month views (previous, selected and next) are stacked in a scrolling container and
 * rotated as the user scrolls between months. A Timer ticking every millisecond posts messages to
 * a Handler, which grows or shrinks the calendar panel one pixel per tick until it reaches the
 * shown or hidden height. Touches on either panel drag the height directly, and release snaps it
 * open or closed. Day taps and month changes raise the "ondaychanged" and "onmonthchanged" events,
 * and CalendarDataParser feeds the JSON reply back into the selected month view. Several fields
 * are static, so values such as showDate, maintitle and the request flags are shared by every
 * instance.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMListViewBase;
import com.galnovex.uap.um.control.calendar.ControllableScrollView;
import com.galnovex.uap.um.control.calendar.DayEventCountVO;
import com.galnovex.uap.um.control.calendar.MonthlyCalendarView;
import com.galnovex.uap.um.control.calendar.onLongScrollListener;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;
import com.galnovex.uap.um.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the touch listener for both panels and as the long-scroll listener of the month scroll
 * view, which calls back onAreaClick, onLocationChanged, onAutoLocationCompleted and onLongScroll.
 */
public class UMHRCalendarView extends LinearLayout implements
		android.view.View.OnTouchListener, UMControl, onLongScrollListener {
	public final static String ON_DAYCHANGED = "ondaychanged"; // 天点击事件
	public final static String ON_MONTHCHANGED = "onmonthchanged"; // 月视图时间改变事件
	/**
	 * Holds the state the panel has actually reached. It becomes false only when the shrink
	 * reaches HEADER_HEIGHT_HIDE, and true when the grow reaches HEADER_HEIGHT_SHOW, while
	 * isShowing holds the direction the animation is heading.
	 */
	private boolean isShow = true;// calendarContentScrollView是否显示
	/**
	 * While true, timer ticks post no resize messages, so the panel holds its height. The grow and
	 * shrink steps set it again once they reach their end height.
	 */
	boolean timerPaused = true;
	boolean isShowing = true;
	boolean locationChanged = false; // 是否有切换月份的操作，若有，将LinearLayout内的组件重新布局
	private boolean locationChangeComplete = true; // 是否切换月份完成
	private boolean scrollStart = false; // 是否有手动滑动操作
	private int rawPointY = 0; // 触控获取坐标点的Y
	private boolean doNotMove = true; // 是否不可滚动
	private MonthlyCalendarView topMonthView = null; // 头部月份控件
	private MonthlyCalendarView bottomMonthView = null; // 底部月份控件
	private MonthlyCalendarView middleMonthView = null; // 主月份控件
	/**
	 * Shared and changed in place: onAreaClick and setCalendarData call calendar.set(year, month,
	 * 1), so later reads of its month or maximum day see that month, not the current date.
	 */
	private Calendar calendar = Calendar.getInstance();//日历
	private int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);//最大天数
	/**
	 * Month and year at construction time; onMonthNow compares the displayed month with them to
	 * decide whether to clear data and whether to jump to today.
	 */
	private int tempmonth =calendar.get(Calendar.MONTH); //临时月
	private int tempyear = calendar.get(Calendar.YEAR);// 临时年
	private int year; //年度
	private int month; //月
	private int day; //日
	SimpleDateFormat format0 = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Digits in a SimpleDateFormat pattern are literal, so this always formats the first day of
	 * the month at midnight, for example "2024-03-01 00:00:00".
	 */
	SimpleDateFormat format1  = new SimpleDateFormat("yyyy-MM-01 00:00:00");
	SimpleDateFormat format4 = new SimpleDateFormat("yyyy-MM-dd 23:59:59");
	SimpleDateFormat format3 = new SimpleDateFormat("ZZZZZ");
	/**
	 * Captured once at construction and never refreshed, so "today" is the day the view was
	 * created.
	 */
	private  Date today = new Date();
	private String tempString = format3.format(today);
	/**
	 * Equals the zone offset text from its second character on, which drops the leading sign of
	 * the offset.
	 */
	public static String timeZone = new SimpleDateFormat("ZZZZZ").format(new Date()).substring(1, 3) + new SimpleDateFormat("ZZZZZ").format(new Date()).substring(3);
	public static String timeZoneName = TimeZone.getDefault().getID(); //时区名
	/**
	 * Static flags shared by all instances. clickToday is set by toToday and makes onMonthNow skip
	 * its jump and request logic, and isResquested blocks a second month request;
	 * CalendarDataParser clears both when a reply arrives.
	 */
	public static boolean clickToday = false;	
	public static Boolean ishaveData = false;
	public static Boolean isResquested = false;
	public static String showDate;
	public static String beginDate; 
	public static String endDate;
	public static String maintitle; //标题
   
	
	/**
	 * Height of the month above the selected one; it is the scroll offset that puts the selected
	 * month at the top of the scroll view.
	 */
	private int topMonthHeight;
	private int WEEKTEXT_HEIGHT; // 日历上方周显示的高度

	private int UNIT_HEIGHT; // 单元格高度
	private int UNIT_WIDTH; //单元格宽度
	private int BOTTOMEMPTY_HEIGHT; // 当月日历界面底部的间隔高度

	private int displayYear; //当前年度
	private int displayMonth; //当前月度

	// eventdaymodel 日期属性样式
	private String  mEventdaymodel = null;
	
	//属性 backgroud 背景color
	private String  mBackgroud = null;
	
	//属性 cal-selectedDate-background 背景color
	private String  mDayItemBgColor = null;
	
	//属性 cal-selectedDate-background-image 图片
	private String  mDayItemBg = null;
	
	//属性 cal-eventDay-icon 红点
	private String  mDayItemDotImg = null;
	
	//属性 cal-expiredEventDay-Icon 灰点
	private String  mDayItemDotGrayImg = null;
	
	/** 数据源里的日历显示列表*/
	private List<DayEventCountVO> calendereventlist = new ArrayList<DayEventCountVO>();

	private float resolutionWidth; //整个屏幕宽度
	/**
	 * Starts at 0.6 of the screen width but is replaced by week-row height plus month height in
	 * onAutoLocationCompleted, so months with more rows open taller.
	 */
	int HEADER_HEIGHT_SHOW; // 月视图显示的高度
	private int HEADER_HEIGHT_HIDE; //收摄头部高度
	/**
	 * Current calendar panel height in pixels; setCalendarPanelHeight and the handler keep it
	 * between HEADER_HEIGHT_HIDE and HEADER_HEIGHT_SHOW.
	 */
	int calendarPanelHeight;

	private LinearLayout schedulePanel; //日程面板

	private RelativeLayout calendarPanel; //日历面板
	private RelativeLayout calendarContent; //日历内容     

	ControllableScrollView calendarContentScrollView;
	private TimerTask oneMilSec;
	private Timer timer;

	private LinearLayout.LayoutParams params; //控件弹性布局
	/**
	 * Pixels of content scroll per pixel of panel height, computed as chosen row Y divided by
	 * (SHOW - HIDE). For example, chosen Y 216 over 648 - 216 = 432 gives 0.5, so the chosen row
	 * reaches the top exactly as the panel collapses.
	 */
	private float pace; //面板高度变化时日历内容的滚动比例
	/**
	 * Runs on the thread that built the view, so Timer ticks from the timer thread reach the views
	 * only through its messages.
	 */
	Handler handler;

	private Context context; //上下文
	private Date tempDate;
	/**
	 * Day last picked by tapping in the current middle month, or 0; onLongScroll resets it so a
	 * tap outside the day cells falls back to the default highlight.
	 */
	int selectDay = 0; //天下标
	/**
	 * False until toToday has run once; later calls to toToday rebuild all three month views
	 * first.
	 */
	boolean toToday = false;// 是否已跳转过当天
	ThirdControl mControl = new ThirdControl(this);

	/**
	 * 点击某天后触发 ondaychanged 事件
	 */
	private void getClickDayData() {
		// Marks a request as pending so onMonthNow does not send a month request before
		// CalendarDataParser handles the reply.
		isResquested = true;
		UMEventArgs ea = new UMEventArgs((UMActivity) context);		
		ea.put("calendarcurrDate",showDate);
		ea.put("calendartimezone", timeZone);
		mControl.onEvent("ondaychanged", this, ea);	
		Log.d("getClickDayData","ok");	
	}
	/**
	 * 初始化
	 * @param context
	 */
	public UMHRCalendarView(Context context) {
		// The layout must be inflated before initData and initView, because initView looks up the
		// panels in it and generateCalendar fills them. initData also starts the timer.
		super(context);
		this.context = context;
		LayoutInflater.from(this.context).inflate(ResourceUtil.getLayoutId(this.context, "layout_calendarview"), this, true);
		initData();
		initView();
		
	}

	public UMHRCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(this.context).inflate(ResourceUtil.getLayoutId(this.context, "layout_calendarview"), this, true);
		initData();
		initView();
	
	}
		
	/**
	 * Called once per timer tick while shrinking. On reaching the hidden height it turns off
	 * scroll mode so the collapsed strip stays on the chosen row, records the hidden state and
	 * pauses the timer.
	 */
	final void decreaseCalenderPanelHeight() {

		if (calendarPanelHeight > HEADER_HEIGHT_HIDE) {
			setCalendarPanelHeight(calendarPanelHeight - 1);
		} else {
			calendarContentScrollView.setScrollMode(false);
			isShow = false;
			if (scrollStart)
				scrollStart = false;
			timerPaused = true;
		}
	}
	
	/**
	 * Rebuilds the three stacked month views around year and month, chains them with
	 * RelativeLayout rules, and scrolls so the middle month is at the top.
	 */
	private void generateCalendar() {

		int topId;
		int middleId;
		int bottomId;
		int topHeight, middleHeight, bottomHeight;
		MonthlyCalendarView tempView;
		RelativeLayout.LayoutParams topParams, middleParams, bottomParams;

		/**
		 * 当选中月为一月时，上面的月份为上一年十二月；否则为当年上一个月
		 */
		tempView = new MonthlyCalendarView(context, UNIT_HEIGHT);
		if (month != 0) {
			// A view id is year * 13 + month. Month is 0 to 11, so ids never collide; for example
			// March 2024 (month 2) is 26314, and February 2024 is 26313.
			topId = year * 13 + month - 1;
			topHeight = tempView.setMonth(year, month - 1);
			tempView.setId(topId);
		}
		else {
			// January wraps back to December of the previous year; for example, year 2024 and
			// month 0 give a top month of 2023/11 with id 2023 * 13 + 11.
			topId = (year - 1) * 13 + 11;
			topHeight = tempView.setMonth(year - 1, 11);
			tempView.setId(topId);
		}
		topMonthHeight = topHeight;
		topMonthView = tempView;
		//为topMonthView设置初始化属性
		setInitProperty(topMonthView);
		
		topParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, topHeight);
		topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		calendarContent.addView(topMonthView, topParams);


		/**
		 * 选中月
		 */
		tempView = new MonthlyCalendarView(context, UNIT_HEIGHT);
		middleId = year * 13 + month;
		middleHeight = tempView.setMonth(year, month);
		tempView.setId(middleId);
		middleMonthView = tempView;
		setInitProperty(middleMonthView);
		
		
		middleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, middleHeight);
		// The middle view is placed below the view whose id is topId, so the ids set above must
		// match for the stack to lay out in order.
		middleParams.addRule(RelativeLayout.BELOW, topId);
		calendarContent.addView(middleMonthView, middleParams);

		/**
		 * 选中月的下个月，若选中月为12月，则下个月为下一年的一月
		 */
		tempView = new MonthlyCalendarView(context, UNIT_HEIGHT);
		if (month != 11) {
			bottomId = year * 13 + month + 1;
			bottomHeight = tempView.setMonth(year, month + 1);
			tempView.setId(bottomId);
		}
		else {
			bottomId = (year + 1) * 13 + 0;
			bottomHeight = tempView.setMonth(year + 1, 0);
			tempView.setId(bottomId);
		}
		bottomMonthView = tempView;
		setInitProperty(bottomMonthView);
		
		bottomParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, bottomHeight);
		// year * 13 + month is the middle view's id, so the next month stacks directly under the
		// selected month.
		bottomParams.addRule(RelativeLayout.BELOW, year * 13 + month);
		calendarContent.addView(bottomMonthView, bottomParams);

		calendarContentScrollView.setHeight(topHeight, middleHeight,
				bottomHeight);
		// The scroll is posted so it runs after layout; scrolling by the top month's height leaves
		// the selected month at the top.
		calendarContentScrollView.post(new Runnable() {
			@Override
			public void run() {
				calendarContentScrollView.scrollTo(0, topHeight);
			}
		});
		// Recomputed here because the new middle view has its own chosen row.
		pace = (float) middleMonthView.getChosenY() / (float) (HEADER_HEIGHT_SHOW - HEADER_HEIGHT_HIDE);

		// An unlaid-out view reports height 0, so on a fresh build this runs whenever the panel is
		// shown. It resizes the panel to the month and, with reason 2, runs onMonthNow.
		if (middleMonthView.getHeight() != HEADER_HEIGHT_SHOW) {
			if (isShow) {
				onAutoLocationCompleted(middleMonthView.getMonthHeight(), 2);
			}
		}		
	}

	/**
	 * Grows the panel one pixel per tick up to HEADER_HEIGHT_SHOW, then restores scroll mode,
	 * records the shown state and pauses the timer.
	 */
	final void increaseCalendarPanelHeight() {

		if (calendarPanelHeight < HEADER_HEIGHT_SHOW) {
			// After a tap or month relocation, scrollStart is true and the panel grows without
			// moving the content, so the chosen row is not scrolled away.
			if (scrollStart) {
				setCalendarPanelHeightWithOutScroll(calendarPanelHeight + 1);	
			}
			else {
				setCalendarPanelHeight(calendarPanelHeight + 1);	
			}
				
		} else {
			calendarContentScrollView.setScrollMode(true);
			isShow = true;
			timerPaused = true;
		}
	}

	/**
	 * 初始化整个评估信息
	 */
	private void initData() {

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);  // 获得WindowManager对象
		Display display = wm.getDefaultDisplay();          // 获得屏幕宽高像素信息
		// All sizes are fractions of the screen width. For a 1080-pixel screen, SHOW is 648, HIDE
		// is 216, a cell is 154, the week row is 67 and the bottom gap is 40.
		resolutionWidth = display.getWidth();                   // 获得屏幕宽度
    
		HEADER_HEIGHT_SHOW = (int) (resolutionWidth * 0.6);//获得显示状态日历面板高度
		HEADER_HEIGHT_HIDE =  (int) (resolutionWidth * 0.2); //获得收缩状态日历面板高度
		UNIT_WIDTH =  (int) (resolutionWidth / 7);
		UNIT_HEIGHT =  (int) (resolutionWidth / 7);
		WEEKTEXT_HEIGHT =  (int) (resolutionWidth * 0.0625);

		BOTTOMEMPTY_HEIGHT =  (int) (resolutionWidth * 0.0375);

		// The panel starts fully open.
		calendarPanelHeight = HEADER_HEIGHT_SHOW;
		
		maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		showDate =  format.format(today);  //当前时间 
		beginDate = format1.format(today);
	    // The day count is inserted into the pattern as literal digits; for March it gives
	    // "yyyy-MM-31 23:59:59", the last moment of the month.
	    endDate = new SimpleDateFormat("yyyy-MM-" + maxDay + " 23:59:59").format(today); 	
	    displayYear = calendar.get(Calendar.YEAR);
	    // displayMonth is 1-based, while month and Calendar.MONTH are 0-based.
	    displayMonth = calendar.get(Calendar.MONTH) + 1;
		//控制calendar 
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DATE);

		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, HEADER_HEIGHT_SHOW);

		// Message 0 is one animation step of the panel and message 1 asks the scroll view to
		// settle onto a month.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					if (isShowing) {
						// When showing and the panel is taller than a reduced SHOW height, it
						// shrinks one pixel per tick until it is no taller; the grow branch then
						// finds it at SHOW and pauses the timer.
						if (calendarPanelHeight <= HEADER_HEIGHT_SHOW)
							increaseCalendarPanelHeight();
						else
							decreaseCalenderPanelHeight();
					}
					else {
						decreaseCalenderPanelHeight();
					}

					break;
				// Sent on every tick until onAutoLocationCompleted clears locationChanged.
				case 1: {
					calendarContentScrollView.autoRelocate();
				}
					break;
				}
			}
		};
		// A timer exists as soon as the view is built, so onAttachedToWindow only starts one again
		// after a detach has cancelled it.
		startTimer();
	}

	private void startTimer() {
		// 时间轴启动
		oneMilSec = new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer thread, so it only posts messages and never touches views
				// itself.
				if (!timerPaused) {
					handler.sendEmptyMessage(0);
				}

				// This flag is independent of timerPaused, so relocation messages keep flowing
				// even while the panel animation is paused.
				if (locationChanged) {
					handler.sendEmptyMessage(1);
				}

			}
		};

		timer = new Timer();
		// Fires every millisecond from time 0, so each resize step is about one pixel per
		// millisecond.
		timer.scheduleAtFixedRate(oneMilSec, 0, 1);
	}

	/**
	 *初始化视图
	 */
	private void initView() {

		// 生成顶部日历视图面板
		calendarPanel = (RelativeLayout) findViewById(ResourceUtil.getId(
				context, "layout_calendarview_calendar_panel"));

		/* 生成星期几的视图 */
		for (int i = 0; i < 5 + 2; i++) {
			// Builds seven weekday labels, Monday first, each one cell wide and placed by a left
			// margin of UNIT_WIDTH * i; for example Thursday (i = 3) sits at 3 * 154 = 462 pixels
			// on a 1080 screen.
			TextView tv = new TextView(context);
			tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			switch (i) {
			case 0:
				tv.setText(ResourceUtil.getStringId(context, "monday"));
				break;
			case 1:
				tv.setText(ResourceUtil.getStringId(context, "tuesday"));
				break;
			case 2:
				tv.setText(ResourceUtil.getStringId(context, "wednesday"));
				break;
			case 3:
				tv.setText(ResourceUtil.getStringId(context, "thursday"));
				break;
			case 4:
				tv.setText(ResourceUtil.getStringId(context, "friday"));
				break;
			case 5:
				tv.setText(ResourceUtil.getStringId(context, "saturday"));
				break;
			case 6:
				tv.setText(ResourceUtil.getStringId(context, "sunday"));
				break;
			}

			tv.setTextSize(14);
			tv.setTextColor(0xAF000000);
			RelativeLayout.LayoutParams title = new RelativeLayout.LayoutParams(
					UNIT_WIDTH, WEEKTEXT_HEIGHT);

			title.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			title.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			title.leftMargin = UNIT_WIDTH * i;

			calendarPanel.addView(tv, title);

		}

		// Both panels share onTouch, which tells them apart by their resource ids.
		calendarPanel.setOnTouchListener(this);

		// 生成底部日程安排视图面板
		schedulePanel = (LinearLayout) findViewById(ResourceUtil.getId(context,
				"layout_calendarview_schedule_panel"));
		schedulePanel.setOnTouchListener(this);

		// 生成日历视图管理面板
		calendarContentScrollView = (ControllableScrollView) this
				.findViewById(ResourceUtil.getId(context,
						"layout_calendarview_calendar_scrollpanel"));

		// Scroll mode starts on because the panel starts expanded.
		calendarContentScrollView.setScrollMode(true);
		calendarContentScrollView.setOnLongScrollListener(this);
		calendarContent = (RelativeLayout) this.findViewById(ResourceUtil
				.getId(context, "layout_calendarview_calendardetail"));

		// The scroll view and content container must be found before generateCalendar adds the
		// month views to them.
		generateCalendar();
	} 

	private void onCalenderItemClick(int chosenDay) {

		// Pads the day to two digits after the "yyyy-MM" title; for example, maintitle "2024-03"
		// and day 5 give "2024-03-05".
		if (chosenDay<10)
			showDate = maintitle + "-0" + Integer.toString(chosenDay);
		else 
			showDate = maintitle + "-" + Integer.toString(chosenDay);
		// Tapping today sends the current time; any other day sends the end of that day, for
		// example "2024-03-05 23:59:59".
		if (showDate .equals(format0.format(today))) {
			showDate = format.format(today);
		}else{
			showDate = showDate + " 23:59:59";	
		}
		getClickDayData();		
	}



	private void onMonthNow(int selYear, int selMonth) {
		System.out.println("onMonthNow");
		// Builds the 1-based "yyyy-MM" title. For example, selYear 2024 and selMonth 2 give
		// "2024-03", selMonth 10 gives "2024-11", and a value of 12 rolls over to January of the
		// next year.
		if (selMonth < 9) {
		   maintitle = String.valueOf(selYear) +"-"+"0"+ (selMonth + 1);
		}else if (selMonth==12){
		   maintitle = String.valueOf(selYear+1)+"-"+ "0" + 1;
		}else {
		   maintitle = String.valueOf(selYear)+"-"+(selMonth+1);
		}		

		// Leaving the construction-time month clears every month view's data before new data is
		// requested.
		if (tempmonth != selMonth || tempyear != selYear) {
			clearData(1);
		}
		System.out.println("clickToday  "+clickToday);
		System.out.println("isResquested  "+isResquested);
		// Back in the construction-time month, toToday resets the selection and requests that
		// month. Any other month sends a request for its first-to-last-day range only when no
		// request is already pending.
		if(!clickToday){
		if((tempyear == selYear)&&(tempmonth == selMonth)){
		  toToday();
		}else{
		if (!isResquested){
		Calendar calendar = new GregorianCalendar(selYear, selMonth, 1);
		tempDate = calendar.getTime();
		showDate =  format.format(tempDate);  //当前时间 
		maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		beginDate = format1.format(tempDate);
	    // This end date has only the date part and no time of day, unlike the one built in
	    // initData and toToday.
	    endDate = new SimpleDateFormat("yyyy-MM-" + maxDay).format(tempDate);
	    displayYear = selYear;
	    displayMonth = selMonth + 1;
	    getNextMonthData();	    
		}
		}
		}
	}

	private void getNextMonthData() {
		// Sends the begin date, end date and time zone as "onmonthchanged"; the reply is expected
		// to come back through CalendarDataParser.
		isResquested = true;
		UMEventArgs ea = new UMEventArgs((UMActivity) context);		
		ea.put("calendarbegindate",beginDate);
		ea.put("calendarenddate", endDate);
		ea.put("calendartimezone", timeZone);
		mControl.onEvent("onmonthchanged", this, ea);
		Log.d("getNextMonthData","ok");		
	}

	/**
	 * 设置日历数据，当单击某一天后，将重置数据源
	 */
	private void setCalendarData(int day, int reason) {
		// setChosen(day, reason) is called several times, first to check that the result lies
		// within 1 and the month's last day, then to pick it. Expanded, it clears the old
		// highlight and updates pace; collapsed, it uses the current chosen Y.
		calendar.set(year, month, 1);
		int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

		if (isShow) {
			if (middleMonthView.setChosen(day, reason) <= maxDay && middleMonthView.setChosen(day, reason) >= 1) {
				middleMonthView.clearChosen();
				onCalenderItemClick(middleMonthView.setChosen(day, reason));
				pace = (float) middleMonthView.getChosenY() / (float) (HEADER_HEIGHT_SHOW - HEADER_HEIGHT_HIDE);
				scrollStart = true;
			}
		}
		else {
			if (middleMonthView.setChosen(day, reason) <= maxDay && middleMonthView.setChosen(day, reason) >= 1) {
				onCalenderItemClick(middleMonthView.setChosen(day, middleMonthView.getChosenY()));
				scrollStart = false;
			}
		}	
	}

	private void setCalendarPanelHeight(int height) {

		// Height changes of 200 pixels or more are ignored, so a single call cannot jump the
		// panel. For example, moving from 216 straight to 648 does nothing, while stepwise changes
		// go through.
		if (Math.abs(calendarPanelHeight - height) < 200) {
			calendarPanelHeight = height;
			params.height = height;
			calendarPanel.setLayoutParams(params);
			// Scrolls the content in step with the panel: at height SHOW the offset is
			// topMonthHeight, and every pixel of collapse adds pace pixels of scroll.
			calendarContentScrollView
					.scrollTo((int) ((HEADER_HEIGHT_SHOW - height) * pace + topMonthHeight));
		}
		
	}

	/**
	 * Same 200-pixel limit as setCalendarPanelHeight, but the content scroll position is left
	 * unchanged.
	 */
	private void setCalendarPanelHeightWithOutScroll(int height) {

		if (Math.abs(height - calendarPanelHeight) < 200) {
			calendarPanelHeight = height;
			params.height = height;
			calendarPanel.setLayoutParams(params);
		}
		
	}

	private void setEnableChild(ViewGroup vg, boolean flag) {
	      // Recurses through nested ViewGroups and sets flag on every leaf view. UMListViewBase
	      // children are always enabled and clickable whatever flag is, and are not recursed into.
	      for (int i = 0; i < vg.getChildCount(); i++) {
	          if (vg.getChildAt(i) instanceof UMListViewBase) {
	        	  vg.getChildAt(i).setEnabled(true);
	        	  vg.getChildAt(i).setClickable(true);
	          }
	          
	     else if (vg.getChildAt(i) instanceof ViewGroup) {
	            setEnableChild((ViewGroup) vg.getChildAt(i), flag);
	        } else {
	            vg.getChildAt(i).setEnabled(flag);
	        }
	    }
	}
	
	/**
	 * Applies the styles saved by setProperty to a month view, so views created later by
	 * generateCalendar or onLongScroll match the existing ones. Color.parseColor throws
	 * IllegalArgumentException for a colour string it cannot parse.
	 */
	private void setInitProperty(MonthlyCalendarView monthView) {
		
		//eventdaymodel
		if (mEventdaymodel != null) {
			monthView.setDayItemStyle(mEventdaymodel);
		}
		
		//backgroud 背景color
		if (mBackgroud != null) {
			monthView.setBackgroundColor(Color.parseColor(mBackgroud));
		}
		
		//cal-selectedDate-background 背景color
		if (mDayItemBgColor != null) {
			monthView.setDayItemBgColor(Color.parseColor(mDayItemBgColor));
		}
	
		//cal-selectedDate-background-image 图片
		if (mDayItemBg != null) {
			monthView.setDayItemBgImg(BitmapUtil.getImageResourceIDByImageFileName(context, mDayItemBg));
		}
		
		//cal-eventDay-icon 图片
		if (mDayItemDotImg != null) {
			monthView.setDayItemDotImg(BitmapUtil.getImageResourceIDByImageFileName(context, mDayItemDotImg));
		}
		
		//cal-expiredEventDay-Icon 图片
		if (mDayItemDotGrayImg != null) {
			monthView.setDayItemDotGrayImg(BitmapUtil.getImageResourceIDByImageFileName(context, mDayItemDotGrayImg));
		}
	}
	
	



	/**
	 * 显示日历列表面板
	 */
	private void showAllCalender() {
		// Sets the target to shown and starts the timer; the handler then grows the panel step by
		// step. The schedule panel is disabled while the calendar is open.
		isShowing = true;
		pace = (float) middleMonthView.getChosenY() / (float) (HEADER_HEIGHT_SHOW - HEADER_HEIGHT_HIDE);
		timerPaused = false;
		// 禁用日程面板内的组件
		setEnableChild(schedulePanel, false);
	}
	
	/**
	 * 解析日历数据
	 */	
	public void CalendarDataParser(String data) {		
		// Clears both request flags first, so the next month change or tap may send a new request
		// even when data is rejected below.
		clickToday = false;
		isResquested = false;
		Log.d("calendardata",data);
		schedulePanel.invalidate();
		// Data is processed only when it is longer than 10 characters and contains "CalendarData";
		// anything else is ignored apart from clearing the flags.
		if (data !=null && data.length()>10 && data.contains("CalendarData")){
			ishaveData = true;				
			calendereventlist.clear();
		  try {
			  JSONArray jsonArr = new JSONObject(data).getJSONArray("CalendarData");
			  for (int i =0; i <jsonArr.length(); i++){
				JSONObject item = (JSONObject) jsonArr.opt(i);
	    	  	 String dayString = null;
	    	  	 String ishaveevents = null;
	    	  	 String ishaveexpired = null;
	    	  	 String message =null;
	    	  	 String backcolor = null;
	    	  	 // Every key is optional. Items without "day" are skipped entirely, and the other
	    	  	 // values are set only when present.
	    	  	 if(!item.isNull("day"))
	    	  	   dayString= item.getString("day");
	    	  	 if(!item.isNull("ishaveevents"))
	    	  	   ishaveevents = item.getString("ishaveevents");
	    	  	 if(!item.isNull("ishaveexpired"))
	    	  		 ishaveexpired = item.getString("ishaveexpired");
	    	  	 if(!item.isNull("message"))
	    	  	    message = item.getString("message");
	    			if(!item.isNull("backcolor"))
	    				backcolor = item.getString("backcolor");
	    			
	    	  	DayEventCountVO day = new DayEventCountVO();
	    	  	if (dayString!= null){	    	  		
	    	  		day.setDay(dayString);
		    	  	if (ishaveevents != null){
		    	  		day.setIshaveevents(ishaveevents);
		    	  	}
		    	  	if (ishaveexpired != null){
		    	  		day.setIshaveexpired(ishaveexpired);
		    	  	}
		    	  	if (message != null){
		    	  		day.setMessage(message);
		    	  	}		    	  	
		    	  	if (backcolor != null){
		    	  		day.setBackcolor(backcolor);
		    	  	}		    	  		
		    	  	calendereventlist.add(day);
	    	  	}	            
			  }
		  } catch (JSONException e) {
			  // A JSON error ends the loop but keeps the items already added, and processing
			  // continues below with that partial list.
			  e.printStackTrace();
		  }
		  ishaveData = false;
		  // Reads the day from positions 8 and 9 of showDate; for example, "2024-03-05 23:59:59"
		  // gives 0 * 10 + 5 = 5, which is then highlighted.
		  int monthday = ((showDate.charAt(8)-'0')*10+(showDate.charAt(9)-'0'));
		  setDayBg(monthday);
		  // Reads the month from positions 5 and 6 and compares it with the month last stored in
		  // calendar; when they differ, the same day is highlighted once more.
		  if (((showDate.charAt(5)-'0')*10+(showDate.charAt(6)-'0'))!= (calendar.get(Calendar.MONTH)+1))
			  setDayBg(monthday);
		  // The first seven characters of showDate, such as "2024-03", become the title used to
		  // build dates for later taps.
		  maintitle = showDate.substring(0,7);
          if (calendereventlist != null && calendereventlist.size()>0){
        	  setMonthScheduleinfo(calendereventlist, displayYear, displayMonth);
          }
          getClickDayData();
          calendarPanel.invalidate();
		}
	}		 

	/**
	 *在容器内加入组件
	 */
	@Override
	public void addView(View child){
		// Children go into the schedule panel instead of this layout and start disabled, because
		// the calendar starts open and blocks the schedule panel.
		schedulePanel.addView(child);
		if (child instanceof ViewGroup)
		{
			setEnableChild((ViewGroup)child, false);
		}
		else{
			child.setEnabled(false);
		}				
	}

	/**
	 * 清除组件所有数据
	 */
	public void clearData(int reason) {
		// Only the middle view receives the reason code.
		topMonthView.clearData();
		bottomMonthView.clearData();
		middleMonthView.clearData(reason);
		
	}

	/**
	 *获取控件所有属性
	 */
	@Override
	public String getAllProperty(){
		return mControl.toString();
	}

	/**
	 * The month is 1-based here. Months not listed default to 30 days; for example getDays(2,
	 * 2024) gives 29 and getDays(2, 1900) gives 28.
	 */
	public int getDays(int mouth, int year){
		int days = 30;
		switch(mouth)
		{
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			days=31;
			break;
		case 2:
			if(idLeapYear(year))
				days=29;
			else
				days=28;
		}
		return days;
	}
	
	/**
	 * 获取控件属性
	 */
	@Override
	public String getProperty(String tag) {
		return mControl.getAttributes().get(tag);
	}

	/**
	 * 隐藏日历
	 */
	public void hideAllCalender() {
		isShowing = false;
		pace = (float) middleMonthView.getChosenY() / (float) (HEADER_HEIGHT_SHOW - HEADER_HEIGHT_HIDE);
		timerPaused = false;
		// 启用日程面板内的组件
		setEnableChild(schedulePanel, true);
	}

	/**
	 * 判断闰年 .
	 * @return
	 */
	public boolean idLeapYear( int year) {
		// Gregorian rule: 2000 is a leap year, 1900 is not, and 2024 is.
		return ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) ? true
				: false;
	}

	
	/**
	 * 控件初始化
	 */
	@Override
	public void init() {
	   mControl.init();	
	}
		
	/**
	 * @return the isShowing
	 */
	public boolean isShowing() {
		return isShowing;
	}

	@Override
	public void onAreaClick(int x, int y) {

		// This leaves calendar on the year and month fields. Below, its month equals the month
		// field, not necessarily the displayed month.
		calendar.set(year, month, 1);
		// The day limit comes from the middle view's own month; getMonth is 0-based, so one is
		// added.
		maxDay = getDays(middleMonthView.getMonth()+1, middleMonthView.getYear());

		// setChosen(x, y) turns the touch point into a day number, and only results from 1 to
		// maxDay count as a tap on a day.
		if (isShow) {
			if (middleMonthView.setChosen(x, y) <= maxDay && middleMonthView.setChosen(x, y) >= 1) {
				middleMonthView.clearChosen();
				selectDay = middleMonthView.setChosen(x, y);
				onCalenderItemClick(selectDay);
				pace = (float) middleMonthView.getChosenY() / (float) (HEADER_HEIGHT_SHOW - HEADER_HEIGHT_HIDE);
				scrollStart = true;
			}
			else {
				// A touch outside the day cells restores a highlight: the last tapped day,
				// otherwise the day field when the middle month matches the month field, otherwise
				// day 1.
				if (selectDay != 0) {
					setDayBg(selectDay);
				}
				else {
					int datenow = calendar.get(Calendar.MONTH) + 1;
					if (middleMonthView.getMonth()+1 == datenow)
						setDayBg(day);
					else
						setDayBg(1);
				}
			}
		}
		else {
			// Collapsed: the touch's y is replaced by the current chosen row's Y, so the pick
			// stays in the row still visible.
			if (middleMonthView.setChosen(x, y) <= maxDay && middleMonthView.setChosen(x, y) >= 1) {
				onCalenderItemClick(middleMonthView.setChosen(x, middleMonthView.getChosenY()));
				scrollStart = false;
			}
		}			
	}

	/*
	 * 设置日历部分位置
	 */
	@Override
	public void onAutoLocationCompleted(int data, int reason) {
		// Ends the relocation messages. Reason 2 means the month shown may have changed, so
		// onMonthNow updates the title and requests data.
		locationChanged = false;
		if (reason == 2) {
			onMonthNow(middleMonthView.getYear(), middleMonthView.getMonth());
		}
		isShowing = true;
		// When the new month needs a different open height (for example six rows instead of five),
		// SHOW is reset and the timer is resumed so the handler animates the panel to it.
		if (HEADER_HEIGHT_SHOW != WEEKTEXT_HEIGHT + data) {
			HEADER_HEIGHT_SHOW = WEEKTEXT_HEIGHT + data;			
			timerPaused = false;
			pace = (float) middleMonthView.getChosenY() / (float) (HEADER_HEIGHT_SHOW - HEADER_HEIGHT_HIDE);
			scrollStart = true;
		}
		
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts the timer only after onDetachedFromWindow has cancelled it.
		if (timer == null) {
			startTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancels the timer so ticks stop while the view is off screen; the field is cleared so
		// attach can start a new one.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Never intercepts, so children get touches first and onTouch sees what they pass on.
		return false;
	}
	// 设置locationChanged = true
	@Override
	public void onLocationChanged() {
		// The timer then posts message 1 every tick until onAutoLocationCompleted clears this
		// flag.
		locationChanged = true;
	}

	@Override
	public void onLongScroll(boolean up) {
		int month, year;
		MonthlyCalendarView tempView = null;
		int tempId;
		int height;
		RelativeLayout.LayoutParams tempParams = null;

		// Scrolling up shows the earlier month. The bottom view is dropped, a view for the month
		// before the top one is added at the top, and the three roles shift down one place.
		if (up) {

			month = topMonthView.getMonth();
			year = topMonthView.getYear();

			// The removed view is replaced with a new instance rather than reused, and
			// setInitProperty gives it the saved styles.
			tempView = bottomMonthView;
			calendarContent.removeView(tempView);
			tempView = new MonthlyCalendarView(context, UNIT_HEIGHT);
			//为tempView添加属性
			setInitProperty(tempView);
			
			if (month == 0) {
				tempId = (year - 1) * 13 + 11;
				tempView.setMonth(year - 1, 11);
			}
			else {
				tempId = year * 13 + month - 1;
				tempView.setMonth(year, month - 1);
			}

			tempParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					tempView.getMonthHeight());
			tempParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			tempView.setId(tempId);
			calendarContent.addView(tempView, tempParams);
			height = topMonthView.getMonthHeight();
			tempParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, height);
			// The old top view is re-anchored below the new one by its id, so the chain of BELOW
			// rules stays intact.
			tempParams.addRule(RelativeLayout.BELOW, tempId);
			topMonthView.setLayoutParams(tempParams);
			// The order of these three assignments matters: each reads the view before it is
			// overwritten.
			bottomMonthView = middleMonthView;
			middleMonthView = topMonthView;
			topMonthView = tempView;
			topMonthHeight = topMonthView.getMonthHeight();	
		
			onMonthNow(middleMonthView.getYear(), middleMonthView.getMonth());
			
			calendarContentScrollView.setHeight(topMonthView.getMonthHeight(),
					middleMonthView.getMonthHeight(),
					bottomMonthView.getMonthHeight());
			calendarContentScrollView.reLocate(true);
			calendarContentScrollView.setReady();
			pace = (float) middleMonthView.getChosenY()
					/ (float) (HEADER_HEIGHT_SHOW - HEADER_HEIGHT_HIDE);

		}
		else { 
			
			// Scrolling down shows the later month. The top view is dropped, the middle view is
			// pinned to the top, and a view for the month after the bottom one is added below it.
			month = bottomMonthView.getMonth();
			year = bottomMonthView.getYear();

			tempView = topMonthView;
			calendarContent.removeView(tempView);

			tempParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					middleMonthView.getMonthHeight());
			tempParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			middleMonthView.setLayoutParams(tempParams);

			tempView = new MonthlyCalendarView(context, UNIT_HEIGHT);
			//为tempView添加属性
			setInitProperty(tempView);
			
			if (month == 11) {
				tempId = (year + 1) * 13 + 0;
				tempView.setMonth(year + 1, 0);
			}
			else {
				tempId = year * 13 + month + 1;
				tempView.setMonth(year, month + 1);
			}

			tempParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, tempView.getMonthHeight());
			// year * 13 + month is the current bottom view's id, so the new view stacks under it.
			tempParams.addRule(RelativeLayout.BELOW, year * 13 + month);
			tempView.setId(tempId);
			calendarContent.addView(tempView, tempParams);
			// The roles shift up: the old middle becomes top and the old bottom becomes middle.
			topMonthView = middleMonthView;
			middleMonthView = bottomMonthView;
			bottomMonthView = tempView;
			topMonthHeight = topMonthView.getMonthHeight();

			pace = middleMonthView.getChosenY()
					/ (float) (HEADER_HEIGHT_SHOW - HEADER_HEIGHT_HIDE);
			onMonthNow(middleMonthView.getYear(), middleMonthView.getMonth());
						 
			
			calendarContentScrollView.setHeight(topMonthView.getMonthHeight(),
					middleMonthView.getMonthHeight(),
					bottomMonthView.getMonthHeight());
			calendarContentScrollView.reLocate(false);
			calendarContentScrollView.setReady();
			
			
		}
		
		// The tapped day belonged to the old middle month, so it is cleared and fallback
		// highlighting uses the default day.
		selectDay = 0;

	}
   
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;

		// The starting raw Y is kept for the whole gesture. doNotMove decides whether release will
		// snap: the calendar panel may be dragged only when collapsed and the schedule panel only
		// when expanded.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			rawPointY = (int) event.getRawY();			
			// 点击头部
			
			if (v.getId() == ResourceUtil.getId(context,
					"layout_calendarview_calendar_panel")) {
				if (isShow)
					doNotMove = true; 
				else {
					doNotMove = false;
					result = true;
				}
			}
			else {
				if (v.getId() == ResourceUtil.getId(context,
						"layout_calendarview_schedule_panel")){			 			
					if (isShow) {
						doNotMove = false;	
						result = true;
					}
					else 
						doNotMove = true;
				}
				else
					result = true;
			}
		}
		else {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {

				@SuppressWarnings("unused")
				int point = Math.abs((int) event.getRawY() - rawPointY);
				@SuppressWarnings("unused")
				int FULL_HEADER_HEIGHT = HEADER_HEIGHT_SHOW - HEADER_HEIGHT_HIDE;
				int tempheight;
				if (v.getId() == ResourceUtil.getId(context,
						"layout_calendarview_calendar_panel")) {

					// Dragging the calendar panel grows it from the hidden height. For example,
					// HIDE 216 and a 100-pixel drag down give 316; results outside the range are
					// clamped to HIDE or SHOW.
					tempheight = HEADER_HEIGHT_HIDE
							+ (int) event.getRawY() - rawPointY;

					if (tempheight > HEADER_HEIGHT_HIDE
							&& tempheight < HEADER_HEIGHT_SHOW) {
						setCalendarPanelHeight(tempheight);
					}
					else {
						if (tempheight < HEADER_HEIGHT_HIDE) {
							setCalendarPanelHeight(HEADER_HEIGHT_HIDE);
						}
						else {
							setCalendarPanelHeight(HEADER_HEIGHT_SHOW);
						}
					}
					result = true;
				}
				else if (v.getId() == ResourceUtil.getId(context,
						"layout_calendarview_schedule_panel")) {

					// Dragging the schedule panel shrinks the calendar from the shown height. For
					// example, SHOW 648 and a 100-pixel drag up give 548.
					tempheight = HEADER_HEIGHT_SHOW
							+ (int) event.getRawY() - rawPointY;
					if (tempheight < HEADER_HEIGHT_SHOW
							&& tempheight > HEADER_HEIGHT_HIDE) {
						setCalendarPanelHeight(tempheight);
					}
					else {
						if (tempheight < HEADER_HEIGHT_HIDE)
							setCalendarPanelHeight(HEADER_HEIGHT_HIDE);
						else
							setCalendarPanelHeight(HEADER_HEIGHT_SHOW);
					}
					result = true;
				}
			}
			else if (event.getAction() == MotionEvent.ACTION_UP) {

				// On release, the panel snaps. From open, it closes only after a drag of more than
				// 50 pixels upward on the schedule panel. From closed, it opens only after more
				// than 50 pixels downward on the calendar panel; anything else snaps back.
				if (!doNotMove) {

					if (isShow) {
						if (rawPointY - event.getRawY() > 50
								&& v.getId() == ResourceUtil.getId(context,
										"layout_calendarview_schedule_panel"))
							hideAllCalender();
						else
							showAllCalender();
					}
					else {

						if (event.getRawY() - rawPointY > 50
								&& v.getId() == ResourceUtil.getId(context,
										"layout_calendarview_calendar_panel"))
							showAllCalender();
						else
							hideAllCalender();
					}
				}
				result = true;
			}
		}

		return result;
	}

	public void resetAll() {
		Log.d("resetAll","ok");
		// Drops all three month views and rebuilds them from the year and month fields.
		calendarContent.removeAllViews();
		generateCalendar();			
	}

	public void setDate(int year, int month, int day) {
		// Only stores the values; they take effect the next time the months are rebuilt, for
		// example by resetAll.
		this.year = year;
		this.month = month;
		this.day = day;
	}
	
	public void setDayBg(int day) {
		// Highlights a day in the selected month only; the neighbouring months are unchanged.
		middleMonthView.setChosen(day);
	}

	@Override
	public void setEvent(String eventName, OnEventListener e) {
		mControl.setEvent(eventName, e);
	}

	public void setMonthScheduleinfo(List<DayEventCountVO> list, int selYear,
			int selMonth) {
		// selMonth is passed 1-based, as displayMonth is.
		middleMonthView.setMonthScheduleinfo(list, selYear, selMonth);
	}

	@Override
	public void setProperty(UMAttributeSet atts) {
		if(atts.containsKey("backgroud")) {
			// pop removes each key it handles, so only the remaining attributes reach mControl.
			// The saved value lets setInitProperty style month views created later.
			String backgroudColor = atts.pop("backgroud");			
			middleMonthView.setBackgroundColor(Color.parseColor(backgroudColor));
			//用参数将改变保存起来
			mBackgroud = backgroudColor;
			topMonthView.setBackgroundColor(Color.parseColor(backgroudColor));
			bottomMonthView.setBackgroundColor(Color.parseColor(backgroudColor));
		}
		
		if(atts.containsKey("cal-selectedDate-background")) {
			String selectedDateBackgroundColor = atts.pop("cal-selectedDate-background");
			middleMonthView.setDayItemBgColor(Color.parseColor(selectedDateBackgroundColor));	
			//用参数将改变保存起来
			mDayItemBgColor = selectedDateBackgroundColor;		
			topMonthView.setDayItemBgColor(Color.parseColor(selectedDateBackgroundColor));
			bottomMonthView.setDayItemBgColor(Color.parseColor(selectedDateBackgroundColor));
		}
		
		if(atts.containsKey("cal-selectedDate-background-image")) {
			String selectedDateBgImg = atts.pop("cal-selectedDate-background-image");
			middleMonthView.setDayItemBgImg(BitmapUtil.getImageResourceIDByImageFileName(context, selectedDateBgImg));
			//用参数将改变保存起来
			mDayItemBg = selectedDateBgImg;
			topMonthView.setDayItemBgImg(BitmapUtil.getImageResourceIDByImageFileName(context, selectedDateBgImg));
			bottomMonthView.setDayItemBgImg(BitmapUtil.getImageResourceIDByImageFileName(context, selectedDateBgImg));
		}
		
		if(atts.containsKey("cal-eventDay-icon")) {
			String calEventDayIcon = atts.pop("cal-eventDay-icon");
			middleMonthView.setDayItemDotImg(BitmapUtil.getImageResourceIDByImageFileName(context, calEventDayIcon));
			//用参数将改变保存起来
			mDayItemDotImg = calEventDayIcon;
			topMonthView.setDayItemDotImg(BitmapUtil.getImageResourceIDByImageFileName(context, calEventDayIcon));
			bottomMonthView.setDayItemDotImg(BitmapUtil.getImageResourceIDByImageFileName(context, calEventDayIcon));
		}
		
		if(atts.containsKey("cal-expiredEventDay-Icon")) {
			String calExpiredEventDayIcon = atts.pop("cal-expiredEventDay-Icon");
			middleMonthView.setDayItemDotGrayImg(BitmapUtil.getImageResourceIDByImageFileName(context, calExpiredEventDayIcon));
			//用参数将改变保存起来
			mDayItemDotGrayImg = calExpiredEventDayIcon;
			topMonthView.setDayItemDotGrayImg(BitmapUtil.getImageResourceIDByImageFileName(context, calExpiredEventDayIcon));
			bottomMonthView.setDayItemDotGrayImg(BitmapUtil.getImageResourceIDByImageFileName(context, calExpiredEventDayIcon));
		}

		// Attributes not handled above are passed on here.
		mControl.setProperty(atts);
	}

	@Override
	public void setProperty(String tag, String value) {
		// Only the value "disabled" disables the view; any other value for this tag enables it.
		if(tag.equals("disabled"))
		{
			if(value.equals("disabled"))
			{
				setClickable(false);
				setEnabled(false);
			}
			else
			{
				setClickable(true);
				setEnabled(true);
			}
		}
		else if(tag.equalsIgnoreCase("eventdaymodel")) {
			
			// The tag is matched without regard to case; the value is saved for future month views
			// and applied to the three current ones.
			mEventdaymodel = value;
			middleMonthView.setDayItemStyle(value);
			topMonthView.setDayItemStyle(value);
			bottomMonthView.setDayItemStyle(value);
		}
		else
			mControl.setProperty(tag, value);
		
	}

	public void setShowing(boolean isShowing) {
		this.isShowing = isShowing;
	}

	@Override
	public void setup() {
		mControl.setup();
	}
	public void toToday() {
		System.out.println("  toToday ");
		// Setting clickToday makes the onMonthNow calls raised by the rebuild skip their own
		// requests, so only the request at the end of this method is sent.
		clickToday = true;
		if (toToday)
			resetAll();
		toToday = true;
	 // maxDay comes from whatever month calendar currently holds, while the date strings come from
	 // the construction-time today.
	 maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	 showDate =  format.format(today);  //当前时间 
	 beginDate = format1.format(today);
	 endDate = new SimpleDateFormat("yyyy-MM-" + maxDay + " 23:59:59").format(today); 	
	 displayYear = calendar.get(Calendar.YEAR);
	 displayMonth = calendar.get(Calendar.MONTH) + 1;
     getNextMonthData ();
	}
}
