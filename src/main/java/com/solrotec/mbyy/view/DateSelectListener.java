package com.solrotec.mbyy.view;

import java.util.Date;

/** CalendarView 中点选了某一天 */
public interface DateSelectListener {
	void onDateSelected(Date date);
}
