package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.view.CalendarView;

import java.util.Date;

/** Calendar tab: the user's schedules by day or by month; new schedule, sharing settings, calendars shared with me. */
public class CalendarMineActivity extends TitleActivity {
	PopupWindow popupWindow;
	private RadioGroup radioGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_calendar_mine);
	}

	@Override
	protected void initView() {
		setPageTitle("我的日程");
		setRightText("新建");
		findViewById(R.id.title_right_textview).setOnClickListener(new CalendarMineAddScheduleClickListener(this));
		setLeftBackground(R.drawable.btn_refresh);
		findViewById(R.id.title_left_button).setOnClickListener(new CalendarMineRefreshClickListener(this));
		setupMoreMenu();
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(new CalendarMineRadioListener(this));
		radioGroup.check(R.id.radioButtonMonth);
	}

	private void setupMoreMenu() {
		LinearLayout menu = new LinearLayout(this);
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setBackgroundColor(Color.WHITE);
		menuItem(menu, "共享设置").setOnClickListener(new CalendarMineAddPersonnelClickListener(this));
		menuItem(menu, "共享给我的").setOnClickListener(new CalendarMineShareWithMeClickListener(this));
		popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		final View more = findViewById(R.id.title_right_next_button);
		more.setVisibility(View.VISIBLE);
		((android.widget.ImageView) more).setImageResource(R.drawable.topbar_title_more);
		more.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.showAsDropDown(more);
			}
		});
	}

	private TextView menuItem(LinearLayout menu, String text) {
		TextView item = new TextView(this);
		item.setText(text);
		item.setPadding(32, 24, 32, 24);
		menu.addView(item);
		return item;
	}

	/** Shows the day (radioButtonDay) or the month view. */
	void onTabChecked(int checkedId) {
		Fragment fragment = checkedId == R.id.radioButtonDay ? new CalendarMineDayFragment() : new CalendarMineMonthFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
	}

	void refresh() {
		CalendarMineMonthFragment.dailyList.clear();
		onTabChecked(radioGroup.getCheckedRadioButtonId());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 14 && resultCode == RESULT_OK && data != null) {
			Intent intent = new Intent(this, CalendarDailyListActivity.class);
			intent.putExtra("date", CalendarView.formatDate(new Date()) + " ");
			intent.putExtra("observeruid", data.getStringExtra("uid"));
			startActivity(intent);
		}
	}
}
