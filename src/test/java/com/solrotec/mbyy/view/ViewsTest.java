package com.solrotec.mbyy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solrotec.mbyy.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
	private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

	/** ConfirmDialog shows itself; its buttons only call their listeners, which dismiss it. */
	@Test
	public void confirmDialogShowsAndDismissesThroughListener() {
		final ConfirmDialog d = new ConfirmDialog(activity);
		assertTrue(d.isShowing());
		d.setTitleText("提示");
		d.setMessageText("确定删除吗？");
		final List<String> clicks = new ArrayList<String>();
		d.setCancelButton("取消", v -> clicks.add("cancel"));
		d.setConfirmButton("确定", v -> {
			clicks.add("ok");
			d.dismiss();
		});
		d.findViewById(R.id.dialog_right_btn).performClick();
		assertTrue(d.isShowing());
		assertEquals("确定删除吗？", ((TextView) d.findViewById(R.id.dialog_text)).getText().toString());
		d.findViewById(R.id.dialog_left_btn).performClick();
		assertEquals("[cancel, ok]", clicks.toString());
		assertFalse(d.isShowing());
		assertTrue(ShadowDialog.getLatestDialog() == d);
	}

	/** A swipe opens the row's menu built by either creator method; tapping an item reports row and item and closes it; swipe listeners see both ends. */
	@Test
	public void swipeMenuReportsRowAndItem() {
		SwipeMenuListView list = new SwipeMenuListView(activity, null);
		activity.setContentView(list);
		final List<String> events = new ArrayList<String>();
		list.setMenuCreator(new PopupMenuCreator() {
			public void buildMenu(PopupMenu menu) {
				PopupMenuItem item = new PopupMenuItem(activity);
				item.setWidth(90);
				item.setIcon(R.drawable.back);
				menu.addItem(item);
			}
		});
		list.setOnMenuItemClickListener((position, menu, index) -> events.add("item " + position + "/" + index));
		list.setOnSwipeListener(new ValuePickerListener() {
			public void onPageStarted(int p) {
				events.add("open " + p);
			}

			public void onValueSettled(int p) {
				events.add("close " + p);
			}
		});
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "甲", "乙" }));
		list.layout(0, 0, 480, 800);
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup row = (ViewGroup) list.getChildAt(1);
		assertEquals(View.GONE, row.getChildAt(1).getVisibility());
		list.openMenu(1);
		assertEquals(View.VISIBLE, row.getChildAt(1).getVisibility());
		((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
		assertEquals("[open 1, item 1/0, close 1]", events.toString());
		assertEquals(View.GONE, row.getChildAt(1).getVisibility());
	}

	/** The month grid starts on a Sunday, marks given dates, reports the tapped day, and parses only valid dates. */
	@Test
	public void calendarMarksAndReportsDates() {
		CalendarView cal = new CalendarView(activity, null);
		Date first = cal.getShowFirstDate();
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.setTime(first);
		assertEquals(java.util.Calendar.SUNDAY, c.get(java.util.Calendar.DAY_OF_WEEK));
		assertEquals(41L, (cal.getShowLastData().getTime() - first.getTime() + 3600000L) / 86400000L);
		String day = CalendarView.formatDate(first);
		cal.highlightDate(day);
		ViewGroup row0 = (ViewGroup) cal.getChildAt(0);
		assertTrue(row0.getChildAt(0).getBackground() instanceof ColorDrawable);
		assertTrue(((ColorDrawable) row0.getChildAt(0).getBackground()).getColor() != 0);
		final Date[] picked = new Date[1];
		cal.setOnItemClickListener(date -> picked[0] = date);
		row0.getChildAt(0).performClick();
		assertEquals(day, CalendarView.formatDate(picked[0]));
		cal.clearHighlights();
		assertEquals(0, ((ColorDrawable) row0.getChildAt(0).getBackground()).getColor());
		assertEquals(null, CalendarView.parseDate("2024-13-40"));
		assertEquals("2024-02-29", CalendarView.formatDate(CalendarView.parseDate("2024-02-29 10:00")));
	}
}
