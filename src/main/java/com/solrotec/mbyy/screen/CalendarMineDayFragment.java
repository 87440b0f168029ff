package com.solrotec.mbyy.screen;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.DailyListAdapter;
import com.solrotec.mbyy.bean.DailyBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.request.RequestRCGetDaily;
import com.solrotec.mbyy.http.request.RequestRCGetmonthly;
import com.solrotec.mbyy.view.CalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

/** Day view: the days of this week (radio1..radio7); the checked day's schedules, cached per "month-day". */
public class CalendarMineDayFragment extends Fragment {
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	Context context;
	HashMap<String, ArrayList<DailyBean>> dailyCache = new HashMap<String, ArrayList<DailyBean>>();
	Vector<String> dateList;
	int selectedDay, selectedMonth;
	private final Date[] weekDates = new Date[7];
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		view = inflater.inflate(R.layout.fragment_calendar_mine_day, container, false);
		Calendar c = Calendar.getInstance();
		int today = c.get(Calendar.DAY_OF_WEEK) - 1;
		c.add(Calendar.DAY_OF_MONTH, -today);
		for (int i = 0; i < 7; i++) {
			weekDates[i] = c.getTime();
			((RadioButton) view.findViewById(R.id.radio1 + i)).setText(WEEK[i] + "\n" + c.get(Calendar.DAY_OF_MONTH));
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		RadioGroup week = (RadioGroup) view.findViewById(R.id.weekView);
		week.setOnCheckedChangeListener(new CalendarMineDayRadioListener(this));
		week.check(R.id.radio1 + today);
		ApiClient.getInstance().sendRequest(new RequestRCGetmonthly(), new CalendarMineDayMonthlyCallback(this));
		return view;
	}

	void onTabChecked(int checkedId) {
		int i = checkedId - R.id.radio1;
		if (i < 0 || i > 6)
			return;
		Calendar c = Calendar.getInstance();
		c.setTime(weekDates[i]);
		selectedMonth = c.get(Calendar.MONTH) + 1;
		selectedDay = c.get(Calendar.DAY_OF_MONTH);
		((TextView) view.findViewById(R.id.radiodate)).setText(CalendarView.formatDate(weekDates[i]));
		if (dailyCache.containsKey(selectedMonth + "-" + selectedDay)) {
			showDaily(selectedMonth, selectedDay);
			return;
		}
		RequestRCGetDaily request = new RequestRCGetDaily();
		request.setUid(UserSession.getInstance().getLoginUid(context));
		request.setObserverUid(UserSession.getInstance().getLoginUid(context));
		request.setDate(CalendarView.formatDate(weekDates[i]));
		ApiClient.getInstance().sendRequest(request, new CalendarMineDayDailyCallback(this));
	}

	void showDaily(int month, int day) {
		ArrayList<DailyBean> list = dailyCache.get(month + "-" + day);
		((ListView) view.findViewById(R.id.daily_info_list)).setAdapter(new DailyListAdapter(context, list == null ? new ArrayList<DailyBean>() : list));
	}

	/** Days of the week that have schedules get a dot. */
	void updatePoints(Vector<String> list) {
		for (int i = 0; i < 7; i++) {
			RadioButton radio = (RadioButton) view.findViewById(R.id.radio1 + i);
			String text = radio.getText().toString().replace(" •", "");
			radio.setText(list != null && list.contains(CalendarView.formatDate(weekDates[i])) ? text + " •" : text);
		}
	}
}
