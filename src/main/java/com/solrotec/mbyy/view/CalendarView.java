package com.solrotec.mbyy.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 月历：6 行 7 列（周日起），含前后月补位的日期；可标出若干日期，点某天回调 DateSelectListener。
 */
public class CalendarView extends LinearLayout {
	private static final int HIGHLIGHT = Color.parseColor("#FFB74D");
	private final Calendar month = Calendar.getInstance();
	private final TextView[] cells = new TextView[42];
	private final Date[] dates = new Date[42];
	private DateSelectListener listener;

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		month.set(Calendar.DAY_OF_MONTH, 1);
		for (int r = 0; r < 6; r++) {
			LinearLayout row = new LinearLayout(context);
			for (int c = 0; c < 7; c++) {
				final int i = r * 7 + c;
				cells[i] = new TextView(context);
				cells[i].setGravity(Gravity.CENTER);
				cells[i].setPadding(0, 12, 0, 12);
				cells[i].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onDateSelected(dates[i]);
						}
					}
				});
				row.addView(cells[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			}
			addView(row);
		}
		refresh();
	}

	public static String formatDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	public static String formatDateTime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/** yyyy-MM-dd HH:mm:ss、yyyy-MM-dd HH:mm 或 yyyy-MM-dd；不能解析为 null */
	public static Date parseDate(String text) {
		for (String p : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" }) {
			try {
				SimpleDateFormat f = new SimpleDateFormat(p);
				f.setLenient(false);
				return f.parse(text);
			} catch (ParseException | NullPointerException e) {
				// 试下一种格式
			}
		}
		return null;
	}

	public void setOnItemClickListener(DateSelectListener listener) {
		this.listener = listener;
	}

	/** 按当前月份重排日期并清除标记 */
	public void refresh() {
		Calendar c = (Calendar) month.clone();
		c.add(Calendar.DAY_OF_MONTH, 1 - c.get(Calendar.DAY_OF_WEEK));
		for (int i = 0; i < 42; i++) {
			dates[i] = c.getTime();
			cells[i].setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
			cells[i].setTextColor(c.get(Calendar.MONTH) == month.get(Calendar.MONTH) ? Color.BLACK : Color.LTGRAY);
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		clearHighlights();
	}

	public void showNextMonth() {
		month.add(Calendar.MONTH, 1);
		refresh();
	}

	public void showPreviousMonth() {
		month.add(Calendar.MONTH, -1);
		refresh();
	}

	public String getYearAndmonth() {
		return new SimpleDateFormat("yyyy年MM月").format(month.getTime());
	}

	public Date getShowFirstDate() {
		return dates[0];
	}

	public Date getShowLastData() {
		return dates[41];
	}

	public void highlightDate(Date date) {
		String day = formatDate(date);
		for (int i = 0; i < 42; i++) {
			if (formatDate(dates[i]).equals(day)) {
				cells[i].setBackgroundColor(HIGHLIGHT);
			}
		}
	}

	public void highlightDate(String date) {
		Date d = parseDate(date);
		if (d != null) {
			highlightDate(d);
		}
	}

	public void clearHighlights() {
		for (TextView cell : cells) {
			cell.setBackgroundColor(Color.TRANSPARENT);
		}
	}
}
