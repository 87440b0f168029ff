package com.galnovex.uap.um.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.royalblue.order.CRTOrder;
import com.galnovex.uap.um.runtime.UMCalendar;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The month calendar on a page, and every tag of the control catalogue creating its control. */
@RunWith(RobolectricTestRunner.class)
public class UMCalendarAndCatalogueTest {
	private ControlPage page;

	@Before
	public void setUp() {
		page = Robolectric.buildActivity(ControlPage.class).setup().get();
	}

	@Test
	public void calendarReportsTheChosenDayAndTurnsMonths() {
		UMHRCalendarView cal = page.put("cal", new UMHRCalendarView(page), "onmonthchanged", "action:save",
				"ondaychanged", "action:changed");
		ShadowLooper.idleMainLooper();
		Calendar now = Calendar.getInstance();
		SimpleDateFormat month = new SimpleDateFormat("yyyy-MM");

		// The month's data arrives: the chosen day (today) is reported.
		cal.CalendarDataParser("{CalendarData:[{day:'1',ishaveevents:'1',message:'例会'}]}");
		assertEquals("[changed]", page.actions.toString());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(now.getTime()),
				page.args.get(0).getString("calendarcurrDate").substring(0, 10));
		cal.toToday();
		assertEquals("[changed, save]", page.actions.toString());
		assertEquals(month.format(now.getTime()) + "-01 00:00:00", page.args.get(1).getString("calendarbegindate"));

		// Scrolling a whole month on and back turns the shown month.
		UMEventArgs args = new UMEventArgs(page);
		cal.onLongScroll(false);
		now.add(Calendar.MONTH, 1);
		assertEquals(month.format(now.getTime()), UMCalendar.getCalendarTitle(args));
		cal.onLongScroll(true);
		now.add(Calendar.MONTH, -1);
		assertEquals(month.format(now.getTime()), UMCalendar.getCalendarTitle(args));

		// A reply that is no calendar data is ignored.
		cal.CalendarDataParser("{}");
		assertEquals(2, page.actions.size());
	}

	@Test
	public void everyTagOfTheCatalogueCreatesItsControl() throws Exception {
		InputStream in = page.getAssets().open("configure/controls.xml");
		String xml = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		Matcher m = Pattern.compile("<(\\w+) class=").matcher(xml);
		int n = 0;
		while (m.find()) {
			UMThirdControl c = CRTOrder.createControl(page, m.group(1), "c" + n++);
			assertTrue(m.group(1), c instanceof View);
		}
		assertTrue(n > 40);
		try {
			CRTOrder.createControl(page, "nosuchtag", "x");
			assertTrue(false);
		} catch (Error e) {
			assertTrue(e.getMessage().contains("nosuchtag"));
		}
	}
}
