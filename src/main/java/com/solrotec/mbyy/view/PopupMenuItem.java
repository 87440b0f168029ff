package com.solrotec.mbyy.view;

import android.content.Context;

/** 滑动菜单项：宽度（像素）、图标与背景资源 */
public class PopupMenuItem {
	final Context context;
	int width, icon, background;

	public PopupMenuItem(Context context) {
		this.context = context;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setIconResource(int icon) {
		this.icon = icon;
	}

	public void setBackground(int background) {
		this.background = background;
	}

	public void setBackgroundResource(int background) {
		this.background = background;
	}
}
