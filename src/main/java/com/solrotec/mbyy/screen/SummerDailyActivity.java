/*
 * Shows a month calendar with a list of daily entries below it. loadMonthData refreshes the
 * calendar and requests entries from the first through the last shown date. showDailyList then
 * reapplies a fixed set of highlighted dates and either shows the entries or hides the list. The
 * previous and next buttons move the month first and then reload. onCreate loads the first month,
 * and initData wires the buttons and shows the month title.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.DailyAdapter;
import com.solrotec.mbyy.bean.DailyBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestSummerDaily;
import com.solrotec.mbyy.http.response.ResponseSummerDaily;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.view.CalendarView;
import com.solrotec.mbyy.view.DateSelectListener;

import java.util.ArrayList;
import java.util.Date;

public class SummerDailyActivity extends TitleActivity implements DateSelectListener {

	private CalendarView calendarView;
	private ImageButton prevMonthButton;
	private ImageButton nextMonthButton;
	private TextView monthTitle;
	private ListView dailyListView;
	private View listHeader;
	private View listFooter;
	
	private DailyAdapter adapter;
	
	/**
	 * These dates are highlighted on every load, whatever the response holds.
	 */
	private String[] highlightDates = {"2014-07-17", "2014-07-18", "2014-07-19"};
	
	private ResponseCallback<ResponseSummerDaily> dailyCallback = new SummerMonthDailyCallback(this);
	
	private void loadMonthData(){
		// The refresh comes first, so the first and last shown dates read below match the month
		// now displayed.
		calendarView.refresh();
		String uid = UserSession.getInstance().getLoginUid(this);
		String beginDate = CalendarView.formatDate(calendarView.getShowFirstDate());
		String endDate = CalendarView.formatDate(calendarView.getShowLastData());
		RequestSummerDaily request = new RequestSummerDaily();
		request.setUid(uid);
		request.setBeginDate(beginDate);
		request.setEndDate(endDate);
		ApiClient.getInstance().sendRequest(request, dailyCallback);
	}
	
	void showDailyList(final ArrayList<DailyBean> items){
		monthTitle.setText(calendarView.getYearAndmonth());
		// Clearing first stops highlights from earlier loads from building up.
		calendarView.clearHighlights();
		for(int i = 0; i < highlightDates.length; i++){
			calendarView.highlightDate(highlightDates[i]);
		}
		// A null or empty result shows a toast and hides the header, footer and list. The old
		// adapter stays set but is not visible.
		if(items == null || items.size() == 0){
			Toast.makeText(this, getResources().getString(R.string.no_daily_in_date), 
					Toast.LENGTH_LONG).show();
			listHeader.setVisibility(View.GONE);
			listFooter.setVisibility(View.GONE);
			dailyListView.setVisibility(View.GONE);
			return;
		}
		listHeader.setVisibility(View.VISIBLE);
		listFooter.setVisibility(View.VISIBLE);
		dailyListView.setVisibility(View.VISIBLE);
		// A new adapter is built for each load, and the click listener below is given the same
		// list.
		adapter = new DailyAdapter(this, items);
		dailyListView.setAdapter(adapter);
		dailyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Uses the list captured for this load. The entry's url is opened.
				DailyBean item = items.get(position);				
				Intent intent = new Intent(SummerDailyActivity.this, FoundDetailsActivity.class);
				intent.putExtra("url", item.getUrl());
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Tapping a calendar day has no effect.
	 */
	@Override
	public void onDateSelected(Date date) {
	}
	
	@Override
	public void initData() {
		prevMonthButton.setOnClickListener(this);
		nextMonthButton.setOnClickListener(this);
		calendarView.setOnItemClickListener(this);
		monthTitle.setText(calendarView.getYearAndmonth());
	}

	@Override
	public void initView() {
		prevMonthButton = (ImageButton) findViewById(R.id.summer_daily_prev);
		nextMonthButton = (ImageButton) findViewById(R.id.summer_daily_next);
		monthTitle = (TextView) findViewById(R.id.summer_daily_month);
		calendarView = (CalendarView) findViewById(R.id.summer_calendar_view);
		dailyListView = (ListView) findViewById(R.id.summer_daily_list);
		listHeader = findViewById(R.id.summer_daily_list_header);
		listFooter = findViewById(R.id.summer_daily_list_footer);
	}

	@Override
	public void leftTitleButtonClick(View leftButton) {
		finish();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch(view.getId()){
			case R.id.summer_daily_next:
				// The month moves before the reload so the request covers the new month.
				calendarView.showNextMonth();
				loadMonthData();
				break;
			case R.id.summer_daily_prev:
				calendarView.showPreviousMonth();
				loadMonthData();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_summer_daily);
		setPageTitle(getString(R.string.title_carousel_show));
		setLeftBackground(R.drawable.back);
		// The first month is requested during creation, so calendarView must already be bound by
		// this point.
		loadMonthData();
	}

	@Override
	public void rightTitleButtonClick(View rightButton) {		
	}

}
