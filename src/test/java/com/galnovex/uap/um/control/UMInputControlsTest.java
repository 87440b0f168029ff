package com.galnovex.uap.um.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.galnovex.uap.um.control.calendar.UMDateTimeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Text input, button, switch, checkbox and date picker on a page, as a user works them. */
@RunWith(RobolectricTestRunner.class)
public class UMInputControlsTest {
	private ControlPage page;

	@Before
	public void setUp() {
		page = Robolectric.buildActivity(ControlPage.class).setup().get();
	}

	private static void touch(android.view.View v, int action, float x) {
		MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 5, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	private static void collect(android.view.View v, List<UMViewWheelView> out) {
		if (v instanceof UMViewWheelView)
			out.add((UMViewWheelView) v);
		else if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				collect(((android.view.ViewGroup) v).getChildAt(i), out);
	}

	@Test
	public void typedTextIsCollectedAndButtonRunsItsAction() throws Exception {
		UMTextbox title = page.put("title", new UMTextbox(page), "bindfield", "note.title");
		UMButton save = page.put("save", new UMButton(page), "value", "保存", "onclick", "action:save");
		UMButton none = page.put("none", new UMButton(page), "value", "空", "onclick", "");
		assertEquals("保存", save.getText().toString());

		title.setText("周会纪要");
		page.dataCollect();
		assertEquals("周会纪要", page.getValue("note.title"));
		save.performClick();
		assertEquals("[save]", page.actions.toString());

		none.performClick();
		assertEquals("[save]", page.actions.toString());
	}

	/** With nothing focused, tapping the search icon runs the search action with the typed words. */
	@Test
	public void searchIconRunsTheSearchAction() {
		UMSearchControl search = page.put("search", new UMSearchControl(page), "onsearch", "action:save");
		search.setKeyword("周会");
		assertNull(page.getCurrentFocus());
		// The search icon is the first view of the control's bar.
		((ViewGroup) search.getChildAt(0)).getChildAt(0).performClick();
		assertEquals("[save]", page.actions.toString());
		assertEquals("周会", page.args.get(0).getString("searchtext"));
	}

	/** A tab bar reports the tab the user checked as its selected index. */
	@Test
	public void tabBarReportsTheCheckedTabAsSelectedIndex() {
		UMTabBar bar = page.put("bar", new UMTabBar(page));
		UMTabbarItem home = new UMTabbarItem(page), mine = new UMTabbarItem(page);
		home.setText("首页");
		mine.setText("我的");
		bar.addView(home);
		bar.addView(mine);
		mine.performClick();
		assertEquals("1", bar.getProperty("selectedIndex"));
	}

	/** A button row's onchange already reads the tapped button as the selected index. */
	@Test
	public void buttonRowOnchangeReadsTheTappedButton() {
		XHorizontalLayout row = page.put("row", new XHorizontalLayout(page), "onchange", "action:tab");
		UMButton day = new UMButton(page), week = new UMButton(page);
		row.addView(day);
		row.addView(week);
		touch(week, MotionEvent.ACTION_UP, 5);
		assertEquals("[tab 1]", page.actions.toString());
	}

	/** A number field left holding malformed text is emptied and a warning shown. */
	@Test
	public void numberFieldLeftWithMalformedTextIsEmptiedWithAWarning() {
		UMNumberEdit amount = page.put("amount", new UMNumberEdit(page));
		UMTextbox other = page.put("other", new UMTextbox(page));
		amount.requestFocus();
		amount.setText("1.2.3");
		other.requestFocus();
		assertEquals("", amount.getText().toString());
		assertEquals("输入格式不正确", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void switchTurnsOnByTouchAndBindsItsState() throws Exception {
		UMSwitch sw = page.put("sw", new UMSwitch(page), "bindfield", "alarm", "onchange", "action:changed");
		page.setUMContext("{alarm:'on'}");
		ShadowLooper.idleMainLooper();
		assertTrue(sw.isOn());
		assertEquals("on", sw.getProperty("value"));

		page.setUMContext("{alarm:'false'}");
		assertFalse(sw.isOn());
		touch(sw, MotionEvent.ACTION_DOWN, 40);
		touch(sw, MotionEvent.ACTION_UP, 40);
		assertTrue(sw.isOn());
		assertEquals("[changed]", page.actions.toString());
		assertEquals("on", page.args.get(0).getString("value"));
		assertEquals("true", page.getValue("alarm"));
		// A gesture the parent takes away leaves the switch as it was.
		touch(sw, MotionEvent.ACTION_DOWN, 40);
		touch(sw, MotionEvent.ACTION_CANCEL, 40);
		assertTrue(sw.isOn());
		assertEquals("[changed]", page.actions.toString());

		sw.setProperty("value", "maybe");
		assertTrue(sw.isOn());
		sw.setProperty("disabled", "disabled");
		touch(sw, MotionEvent.ACTION_DOWN, 40);
		touch(sw, MotionEvent.ACTION_UP, 40);
		assertTrue(sw.isOn());
	}

	/** A seek bar with a max below 20 takes and reports values in the units of that max. */
	@Test
	public void seekBarWithASmallMaxKeepsItsUnits() {
		UMSeekBar bar = page.put("bar", new UMSeekBar(page));
		bar.setProperty("max", "5");
		bar.setProperty("value", "2");
		assertEquals("2", bar.getProperty("value"));
	}

	/** The circle menu builds its items and still applies the common attributes of the same set. */
	@Test
	public void circleMenuAppliesTheCommonAttributesBesideItsItems() {
		CircleMenuView menu = page.put("menu", new CircleMenuView(page), "value", "[]", "display", "none");
		assertEquals(android.view.View.GONE, menu.getVisibility());
	}

	/** Each control shows its value as its word; a checkbox without images has two plain marks. */
	@Test
	public void controlsShowTheirWordsAndCheckboxItsMarks() {
		UMCheckbox agree = page.put("agree", new UMCheckbox(page), "value", "同意");
		assertEquals("同意", agree.getText().toString());
		assertEquals("拍照", page.put("cam", new UMCameraBtn(page), "value", "拍照").getText().toString());
		assertEquals("扫码", page.put("scan", new UMTwoDCodeBtn(page), "value", "扫码").getText().toString());
		assertEquals("男", page.put("male", new UMRadioButton(page), "value", "男").getText().toString());
		assertEquals("开", page.put("tg", new UMToggleButton(page), "value", "开").getText().toString());

		GradientDrawable off = (GradientDrawable) agree.getButtonDrawable();
		assertTrue(off.getIntrinsicWidth() > 0);
		agree.performClick();
		GradientDrawable on = (GradientDrawable) agree.getButtonDrawable();
		assertTrue(on.getIntrinsicWidth() > 0);
		assertFalse(on.getColor().getDefaultColor() == off.getColor().getDefaultColor());
	}

	@Test
	public void wheelPickerWritesTheChosenDateIntoTheDateEdit() {
		UMDateEdit date = page.put("date", new UMDateEdit(page), "format", "yyyy-MM-dd", "value", "2024-02-10",
				"onchange", "action:changed");
		assertEquals("2024-02-10", date.getText().toString());
		List<UMViewWheelView> wheels = new ArrayList<UMViewWheelView>();
		UMDateTimeDialog dialog = openPicker(date, wheels);
		UMViewWheelView year = wheels.get(0), day = wheels.get(2);
		assertEquals(9, day.getCurrentItem());
		assertEquals(29, day.getAdapter().getItemsCount());
		day.setCurrentItem(11);
		dialog.syncValue();
		assertEquals("2024-02-12", date.getText().toString());
		assertEquals("2024-02-12 00:00:00", page.args.get(0).getString("newvalue"));

		// Turning the year to 2023 leaves February 28 days.
		year.setCurrentItem(year.getCurrentItem() - 1);
		assertEquals(28, day.getAdapter().getItemsCount());
		dialog.syncValue();
		assertEquals("2023-02-12", date.getText().toString());

		// A long press clears the date.
		date.performLongClick();
		assertEquals("", date.getText().toString());
	}

	/** A date bound to a field and with no onchange still writes the picked date into the field. */
	@Test
	public void pickedDateIsWrittenToTheBoundFieldWithoutOnchange() throws Exception {
		UMDateEdit due = page.put("due", new UMDateEdit(page), "format", "yyyy-MM-dd", "bindfield", "due");
		page.setUMContext("{due:'2024-02-10'}");
		ShadowLooper.idleMainLooper();
		List<UMViewWheelView> wheels = new ArrayList<UMViewWheelView>();
		UMDateTimeDialog dialog = openPicker(due, wheels);
		wheels.get(2).setCurrentItem(11);
		dialog.syncValue();
		assertEquals("2024-02-12", due.getText().toString());
		assertEquals("2024-02-12", page.getValue("due"));
	}

	/** Opens the year-month-day wheel picker of a date edit; its wheels go into the list. */
	private UMDateTimeDialog openPicker(UMDateEdit date, List<UMViewWheelView> wheels) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("format", "yyyy-MM-dd");
		UMDateTimeDialog dialog = new UMDateTimeDialog(page, UMDateTimeDialog.DialogType.canSelectYear, date, null, map,
				UMDateTimeDialog.DATE_STYLE);
		dialog.show();
		collect(dialog.getWindow().getDecorView(), wheels);
		return dialog;
	}
}
