package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.DailyListAdapter;
import com.solrotec.mbyy.bean.DailyBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.request.RequestRCGetDaily;
import com.solrotec.mbyy.http.request.RequestRCGetmonthly;
import com.solrotec.mbyy.view.CalendarView;
import com.solrotec.mbyy.view.DateSelectListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

/** Month view: days with schedules are marked; a tapped day lists its schedules. */
public class CalendarMineMonthFragment extends Fragment implements DateSelectListener, View.OnClickListener {
	static ArrayList<DailyBean> dailyList = new ArrayList<DailyBean>();
	String observerUid;
	private CalendarView calendarView;
	private TextView titleText;
	private DailyListAdapter adapter;
	private Vector<String> dates;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_calendar_mine_month, container, false);
		observerUid = UserSession.getInstance().getLoginUid(getActivity());
		calendarView = (CalendarView) view.findViewById(R.id.calendar);
		calendarView.setOnItemClickListener(this);
		titleText = (TextView) view.findViewById(R.id.calendartitle);
		titleText.setText(calendarView.getYearAndmonth());
		view.findViewById(R.id.calendarLeft).setOnClickListener(this);
		view.findViewById(R.id.calendarRight).setOnClickListener(this);
		ListView listView = (ListView) view.findViewById(R.id.daily_info_list);
		adapter = new DailyListAdapter(getActivity(), dailyList);
		listView.setAdapter(adapter);
		new CalendarMineMonthItemClickListener(this, listView);
		ApiClient.getInstance().sendRequest(new RequestRCGetmonthly(), new CalendarMineMonthMonthlyCallback(this));
		onDateSelected(new Date());
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.calendarLeft)
			calendarView.showPreviousMonth();
		else
			calendarView.showNextMonth();
		titleText.setText(calendarView.getYearAndmonth());
		updatePoints(dates);
	}

	@Override
	public void onDateSelected(Date date) {
		RequestRCGetDaily request = new RequestRCGetDaily();
		request.setUid(UserSession.getInstance().getLoginUid(getActivity()));
		request.setObserverUid(observerUid);
		request.setDate(CalendarView.formatDate(date));
		ApiClient.getInstance().sendRequest(request, new CalendarMineMonthDailyCallback(this));
	}

	void showDailyList(ArrayList<DailyBean> list) {
		dailyList.clear();
		if (list != null)
			dailyList.addAll(list);
		adapter.notifyDataSetChanged();
	}

	void updatePoints(Vector<String> list) {
		dates = list;
		calendarView.clearHighlights();
		if (list != null)
			for (String date : list)
				calendarView.highlightDate(date);
	}
}
