/*
 * Builds the popup menu for CalendarNewRCActivity with a single item: a delete icon on the
 * selectable item background, 90 dp wide, converted to pixels by AlarmUtil.dipToPx.
 */
package com.solrotec.mbyy.screen;

import android.content.Context;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.util.AlarmUtil;
import com.solrotec.mbyy.view.PopupMenu;
import com.solrotec.mbyy.view.PopupMenuCreator;
import com.solrotec.mbyy.view.PopupMenuItem;

class CalendarNewMenuCreator implements PopupMenuCreator {

	final CalendarNewRCActivity	activity;

	CalendarNewMenuCreator(CalendarNewRCActivity a) {
		activity = a;
	}

	@Override
	public void onBuildMenu(PopupMenu menu) {
		PopupMenuItem item = new PopupMenuItem(
				activity.getApplicationContext());
		item.setIconResource(R.drawable.delete);
		item.setWidth(AlarmUtil.dipToPx((Context) activity, 90));
		item.setBackgroundResource(R.drawable.item_selector);
		// This single item sits at position 0, which CalendarNewPersonMenuListener treats as
		// remove.
		menu.addMenuItem(item);
	}

}
