/*
 * Month grid of 42 day cells, 7 columns by 6 rows, placed by margins inside a RelativeLayout as
 * square cells of rowHeight. setMonth finds the column of day 1 (startPosition, Monday first),
 * hides the cells outside the month, numbers the rest and computes the height in use. Day n always
 * maps to cell startPosition + n - 1, so setChosen, clearChosen and setMonthScheduleinfo all
 * depend on setMonth having run for the displayed month. Style and image setters forward to every
 * cell.
 */
package com.galnovex.uap.um.control.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.uap.um.log.ULog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthlyCalendarView extends RelativeLayout {
	private Context context;

	private List<DayInCalendarView> viewList;
	
	/**
	 * Grid index of day 1, 0 for Monday through 6 for Sunday.
	 */
	private int startPosition;
	private int day, month, year;
	
	private int height;
	private float unitX;
	private float unitY;
	
	private String DayItemStyle = MODEL_ICON;
	
	public static String MODEL_ICON = "icon";
	
	public static String MODEL_TEXTICON = "texticon";
	
	public static String MODEL_TEXT = "text";
	
	/**
	 * rowHeight sets both the cell width and the cell height.
	 */
	public MonthlyCalendarView(Context context,int rowHeight) {
		super(context);
		this.context = context;
		this.unitY = rowHeight;
		this.unitX = rowHeight;
		long pre = System.currentTimeMillis();
		initData();
		initView();
		ULog.time("testMonthly", pre);
	}

	public MonthlyCalendarView(Context context, AttributeSet attrs,int rowHeight) {
		super(context, attrs);
		this.context = context;
		this.unitY=rowHeight;
		this.unitX=rowHeight;
		initData();
		initView();
	}

	private void initData() {
		viewList = new ArrayList<DayInCalendarView>();
	}

	private void initView() {
		for (int i = 0; i < 42; i++) {
			DayInCalendarView view = new DayInCalendarView(context);
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// startPosition is still 0 here, so cell i stays at column i%7 and row i/7; for
			// example, i = 15 sits at 1*unitX, 2*unitY. setMonth later moves day numbers between
			// cells instead of moving the cells.
			rl.leftMargin = i%7 * (int)unitX;
			rl.topMargin = (startPosition + i)/7 * (int)unitY;
			rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			addView(view, rl);
			viewList.add(view);
		}
		// Divider line along the bottom of the month
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 2);
		rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		TextView split = new TextView(context);
		split.setBackgroundColor(0xff000000);
		addView(split,rl);
	}

	/**
	 * The grid and every cell keep the same style, because both test it separately.
	 */
	public void setDayItemStyle(String style){
		this.DayItemStyle = style;
		for (int i = 0; i < viewList.size(); i++) {
			viewList.get(i).setDayItemStyle(style);
		}
	}
	
	/**
	 * A null or empty infoList leaves the cells untouched. Otherwise all details are cleared
	 * first, then an entry such as "2024-05-07 00:00" gives day 7 from its third dash field and
	 * targets cell startPosition + 6; a non-numeric day field makes Integer.parseInt throw.
	 */
	public void setMonthScheduleinfo(List<DayEventCountVO> infoList,int year,int month) {

		if(infoList != null)
		{
			System.out.println("infoList size :" +infoList.size());
		}
		if(infoList!=null&&infoList.size()>0)
		{
			for ( int i = 0; i < 42; i++)
			{
				viewList.get(i).setDetailGone();
			}
			
			for (int s = 0; s < infoList.size(); s++) 
			{
				new DayEventCountVO();
				DayEventCountVO info = infoList.get(s);
				
				String day = info.getDay();
				String temp[] = day.split(" ");
				if (temp.length > 0) {
					String dd[] = temp[0].split("-");

					if (dd.length >= 3) {
						int date = Integer.parseInt(dd[2]);
						// Icon mode passes the expired flag only for days with events or expired
						// events, so the cell draws gray for Y and light for N; other days get Z,
						// which clears the mark.
						if(DayItemStyle.equalsIgnoreCase(MODEL_ICON))
						{
							//有事件
							if("Y".equals(info.getIshaveevents())||"Y".equals(info.getIshaveexpired())){
								viewList.get(date + startPosition - 1).setDetail(info.getIshaveexpired(),null);
							}else{
								//无事件
								viewList.get(startPosition + date - 1).setDetail("Z",null);
							}
						}else if(DayItemStyle.equalsIgnoreCase(MODEL_TEXT))
						{
							// Text mode shows the message's first token on every listed day;
							// backcolor must be a string that Color.parseColor accepts, such as
							// #FF0000, or it throws.
							viewList.get(startPosition + date - 1).setDetail(info.getMessage(),null);
							String color = info.getBackcolor();
							if(color!=null)
								viewList.get(date + startPosition - 1).setSubTextColor(Color.parseColor(color));
						}else if(DayItemStyle.equalsIgnoreCase(MODEL_TEXTICON))
						{
							//判断是否有事件
							if("Y".equals(info.getIshaveevents())||"Y".equals(info.getIshaveexpired()))
								viewList.get(startPosition + date - 1).setDetail(info.getMessage(),info.getIshaveexpired());
							// In texticon mode only days with events get the message and dot, but
							// the colour is applied to every listed day that has one.
							String color = info.getBackcolor();
							if(color!=null)
								viewList.get(date + startPosition - 1).setSubTextColor(Color.parseColor(color));
						}
							
					}
				}
			}
		}
	}

	public void clearData() {
		for ( int i = 0; i < 42; i++) {
			viewList.get(i).setDetailGone();
		}
	}
	
	public void clearData(int fixedSelectIndex) {
		for (int i = 0; i < 42; i++) {
			viewList.get(i).setDetailGone();
		}
		setChosen(fixedSelectIndex);
	}
	
	public int getMonthHeight() {
		return height;
	}

	/**
	 * Resets day to 1, not 0, so getDay reads 1 after a clear. The hide uses the current
	 * startPosition, which is why setMonth clears before recomputing it.
	 */
	public void clearChosen() {
		if (day > 0)
			viewList.get(startPosition+day-1).hideBackground();
		day = 1;
	}

	public int getDay() {
		return day;
	}
	
	public int getMonth(){
		return month;
	}
	
	public int getYear(){
		return year;
	}

	/**
	 * Top offset of the chosen cell's row: startPosition 3 and day 10 give index 12 and row 1, so
	 * the result is unitY.
	 */
	public int getChosenY() {
		return (day + startPosition - 1)/7 * (int)unitY;

	}
	/**
	 * 
	 * @param yearSpec
	 * @param monthSpec
	 * @return The height of month.
	 */
	public int setMonth(int yearSpec, int monthSpec) {
		// monthSpec is 0-based, as in Calendar; only when the displayed month is the current one
		// is today selected.
		int currentday = -1;
		this.year = yearSpec;
		this.month = monthSpec;
		Calendar calendar = Calendar.getInstance();
		if(yearSpec == calendar.get(Calendar.YEAR) && monthSpec == calendar.get(Calendar.MONTH)){
			clearChosen();
			currentday = calendar.get(Calendar.DATE);
			calendar.set(yearSpec, monthSpec, 1);
			// DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so (sp + 5) % 7 maps Monday to 0 and
			// Sunday to 6.
			int sp = calendar.get(Calendar.DAY_OF_WEEK);
			//start of calculate current monthdays's position 
			startPosition = (sp + 5) % 7;
			}else{
				clearChosen();
				calendar.set(yearSpec, monthSpec, 1);
				int sp = calendar.get(Calendar.DAY_OF_WEEK);
				//start of calculate current monthdays's position 
				startPosition = (sp + 5) % 7;
			}
		if(currentday != -1){			
			setChosen(currentday);
		}
		
		
		// Both branches set calendar to the 1st of the month, so this is the day of year of the
		// 1st.
		int temp1 = calendar.get(Calendar.DAY_OF_YEAR);

		int monthday;
		//这里特殊处理是因为date.set(2011,12,1)会自动转换为2012的一月，所以12月需要特殊处理;
		//经测验11月的set是没有问题的
		if(monthSpec == 11){
			// For December, the next month's 1st has day of year 1, which would make the
			// difference negative.
			monthday = 31;
		}else{
			calendar.set(yearSpec, monthSpec+1, 1);
			int temp3 = calendar.get(Calendar.DAY_OF_YEAR);
			// For example, in February 2024 the 1st of March is day 61 and the 1st of February is
			// day 32, giving 29 days.
			monthday = temp3 - temp1;
		}

		//所有在面板中显示的数字 起始为1 最大为上面logo一般按7*6=42算
		for (int i = 0; i < 42; i++) {
			DayInCalendarView view = viewList.get(i);
			if (i < startPosition) {
				view.setVisibility(View.GONE);
			} else if (i < startPosition + monthday && i>=startPosition) {
				view.setNumber(String.valueOf(i - startPosition + 1));	
				// Columns 5 and 6 are Saturday and Sunday; only these cells get a text colour set
				// here.
				if (i%7==5 ||i%7==6){
					view.setTextColor(0x8f000000);
				}				
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
		
		// The row count is the ceiling of (startPosition + monthday) / 7, plus a fixed fraction of
		// the cell width. startPosition 3 with 31 days gives 34 cells and 5 rows; startPosition 0
		// with 28 days gives exactly 4 rows.
		if ( (startPosition+monthday)%7 != 0 ) {
			
			height = ((startPosition+monthday)/7+1) * (int)unitY + (int)(unitX*0.2648);
		
		} else {

			height = (startPosition+monthday)/7 * (int)unitY + (int)(unitX*0.2648);
		
		}
		
		return height;
	}

	/**
	 * Days outside 1 to 31 are ignored. The month length is not checked, so the index only lands
	 * on a numbered cell when startPosition matches the displayed month.
	 */
	public void setChosen(int day) {
		if(day <1 || day > 31 )
		{
			return ;
		}
		clearChosen();
		this.day = day;
		viewList.get(startPosition+day-1).showBackground();
	}
	
	/**
	 * Maps a touch point to column recordX/unitX and row recordY/unitY. With unitX = unitY = 100,
	 * the point (250, 130) hits index 9, which is day 7 when startPosition is 3. Leading blank
	 * cells are GONE and return -1, and so do points outside the 7 columns or below the month
	 * height.
	 */
	public int setChosen(int recordX, int recordY) {
		Log.d("asdfasdfasdf", recordX+"---"+recordY);
		int result;
		
		result = -1;
		
		if ( recordX >= 0 && recordY >= 0 && recordX < 7*unitX &&recordY < height) {
			
			int i = recordX/(int)unitX;
			int j = recordY/(int)unitY;

			if(j*7+i < viewList.size() && viewList.get(j*7+i).getVisibility() == View.VISIBLE)
			{
				// Hides the previous selection while day still points at it, before day is
				// overwritten.
				viewList.get(startPosition+day-1).hideBackground();
				
				System.out.println("                   " + j*7 + i);
				viewList.get(j*7+i).showBackground();

				day = j*7+i - startPosition + 1;
				result = day;
			}
			else
			{
				result = -1;
			}
		} else {
			
			result = -1;
		
		}

		return result;
	}

	/**
	 * This setter and the three after it each forward one setting to every cell.
	 */
	public void setDayItemDotImg(int img) {
		for (int i = 0; i < viewList.size(); i++) {
			viewList.get(i).setDotImg(img);
		}
	}
	
	public void setDayItemDotGrayImg(int img) {
		for (int i = 0; i < viewList.size(); i++) {
			viewList.get(i).setDotGrayImg(img);
		}
	}
	
	public void setDayItemBgColor(int color) {
		for (int i = 0; i < viewList.size(); i++) {
			viewList.get(i).setSelectedBgColor(color);
		}
	}

	public void setDayItemBgImg(int img) {
		for (int i = 0; i < viewList.size(); i++) {
			viewList.get(i).setSelectedBgImg(img);
		}
	}
}
