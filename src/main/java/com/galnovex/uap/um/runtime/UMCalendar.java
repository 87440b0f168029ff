package com.galnovex.uap.um.runtime;

import android.util.Log;
import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.control.UMHRCalendarView;

public class UMCalendar {
	
	/**
	 * These read static fields of UMHRCalendarView, so they show whatever calendar last set them
	 * rather than a chosen control.
	 */
	public static String getCalendarTitle(UMEventArgs args){
		return UMHRCalendarView.maintitle;
	}
	
	public static String getClickCalendarDate(UMEventArgs args){
		return UMHRCalendarView.showDate;
	}

	public static void getDayChange(UMEventArgs args){
		Log.d("getDayChange", "OK");
		args.put("day", UMHRCalendarView.showDate);
		args.put("timezone", UMHRCalendarView.timeZone);
		// The three flags are cleared before callAction, so code it triggers sees them as false.
		UMHRCalendarView.ishaveData = false;
		UMHRCalendarView.clickToday = false;
		UMHRCalendarView.isResquested = false;
		UMService.callAction(args);
		
	}
	
	public static void getMonthChange(UMEventArgs args){
		Log.d("getMonthChange", "OK");
		args.put("timezone", UMHRCalendarView.timeZone);
		args.put("begindate", UMHRCalendarView.beginDate);
		args.put("enddate", UMHRCalendarView.endDate);
		UMService.callAction(args);
		
	}
	
	/**
	 * Acts only when controlid names a UMHRCalendarView. Other or missing controls are ignored.
	 */
	public static void getToToday(UMEventArgs args){
		args.check("controlid");
		View ucontrol = args.getUMActivity().getControl(args.getString("controlid"));
		if (ucontrol instanceof UMHRCalendarView) {
			((UMHRCalendarView) ucontrol).toToday();
		}
	}
	
}
