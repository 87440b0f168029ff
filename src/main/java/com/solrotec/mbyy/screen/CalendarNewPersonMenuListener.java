/*
 * Handles a choice in a selected person's popup menu. index picks the person from selectedPersons.
 * position 0, the only item CalendarNewMenuCreator adds, removes that person through removePerson.
 */
package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.view.MenuItemSelectListener;
import com.solrotec.mbyy.view.PopupMenu;

class CalendarNewPersonMenuListener implements MenuItemSelectListener {

	final CalendarNewRCActivity	activity;

	CalendarNewPersonMenuListener(CalendarNewRCActivity a) {
		activity = a;
	}

	@Override
	public boolean onMenuItemSelected(int index, PopupMenu menu, int position) {
		PersonBean bean = activity.selectedPersons.get(index);
		switch (position) {
		case 0:
			activity.removePerson(bean);
			break;
		default:
			break;
		}

		return false;
	}

}
