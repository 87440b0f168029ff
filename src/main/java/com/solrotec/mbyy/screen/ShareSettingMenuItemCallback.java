/*
 * Acts on a popup menu choice for a contact row: the position selects the person in
 * selectedPersons, and menu index 0 removes that person through the activity.
 */
package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.view.MenuItemSelectListener;
import com.solrotec.mbyy.view.PopupMenu;

/**
 * 日历共享设置界面菜单项点击后的回调
 */
class ShareSettingMenuItemCallback implements MenuItemSelectListener {
	
	final CalendarShareSettingActivity activity;
	
	ShareSettingMenuItemCallback(CalendarShareSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onMenuItemSelected(int position, PopupMenu menu, int menuIndex) {
	
		PersonBean p = activity.selectedPersons.get(position);
		switch(menuIndex) {
		case 0:activity.removePerson(p);
			break;
		}
		return false;
	}
}
