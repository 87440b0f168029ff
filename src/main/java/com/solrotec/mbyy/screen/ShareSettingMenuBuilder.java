/*
 * Builds the popup menu for one contact on the share settings screen. It adds a single delete
 * item, so that item has menu index 0, which ShareSettingMenuItemCallback maps to removing the
 * person.
 */
package com.solrotec.mbyy.screen;

import android.content.Context;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.util.AlarmUtil;
import com.solrotec.mbyy.view.PopupMenu;
import com.solrotec.mbyy.view.PopupMenuCreator;
import com.solrotec.mbyy.view.PopupMenuItem;

/**
 * 日历共享设置界面单个联系人选项点击后的弹出菜单创建器
 */
class ShareSettingMenuBuilder implements PopupMenuCreator {
	
	final CalendarShareSettingActivity activity;
	
	ShareSettingMenuBuilder(CalendarShareSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void buildMenu(PopupMenu menu) {
				
		PopupMenuItem deleteItem = new PopupMenuItem(activity.getApplicationContext());
		deleteItem.setIcon(R.drawable.calendar_icon_delete);
		// The width is 90 dp converted to pixels for the activity's screen density.
		deleteItem.setWidth(AlarmUtil.dpToPx((Context) activity, 90));
		deleteItem.setBackground(R.drawable.popup_right_menu_bg);
		menu.addItem(deleteItem);
	}
}
