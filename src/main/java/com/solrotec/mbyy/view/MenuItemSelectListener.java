package com.solrotec.mbyy.view;

/** SwipeMenuListView 中第 position 行的菜单项 index 被点击 */
public interface MenuItemSelectListener {
	boolean onMenuItemSelected(int position, PopupMenu menu, int index);
}
