/*
 * Plain holder for one day's calendar data that MonthlyCalendarView reads: day is parsed as a date
 * string such as 2024-05-07, the two flags are compared against "Y", and message and backcolor
 * feed the text styles.
 */
package com.galnovex.uap.um.control.calendar;

public class DayEventCountVO {
	private String day = "";
	private String ishaveevents = "";
	private String ishaveexpired = "";
	private String message="";
	/**
	 * Stays null unless set, and MonthlyCalendarView parses a colour only when it is non-null.
	 */
	private String backcolor = null;
	public String getBackcolor() {
		return backcolor;
	}
	public String getDay() {
		return day;
	}
	
	
	public String getIshaveevents() {
		return ishaveevents;
	}
	public String getIshaveexpired() {
		return ishaveexpired;
	}
	public String getMessage() {
		return message;
	}
	public void setBackcolor(String backcolor) {
		this.backcolor = backcolor;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public void setIshaveevents(String ishaveevents) {
		this.ishaveevents = ishaveevents;
	}
	public void setIshaveexpired(String ishaveexpired) {
		this.ishaveexpired = ishaveexpired;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
