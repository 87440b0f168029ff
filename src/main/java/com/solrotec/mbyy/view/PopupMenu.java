package com.solrotec.mbyy.view;

import java.util.ArrayList;
import java.util.List;

/** 一行的滑动菜单：菜单项列表 */
public class PopupMenu {
	final List<PopupMenuItem> items = new ArrayList<PopupMenuItem>();

	public void addItem(PopupMenuItem item) {
		items.add(item);
	}

	public void addMenuItem(PopupMenuItem item) {
		addItem(item);
	}
}
