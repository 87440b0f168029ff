package com.solrotec.mbyy.screen.base;

import android.content.Intent;

/**
 * 底部标签项：标题、背景、图标和所载界面的 Intent。
 */
public class TabItem {
	private String title;
	private int backgroundResId;
	private int iconResId;
	private Intent intent;

	public TabItem(String title, int backgroundResId, int iconResId, Intent intent) {
		this.title = title;
		this.backgroundResId = backgroundResId;
		this.iconResId = iconResId;
		this.intent = intent;
	}

	public String getTitle() {
		return title;
	}

	public int getBackgroundResId() {
		return backgroundResId;
	}

	public int getIconResId() {
		return iconResId;
	}

	public Intent getIntent() {
		return intent;
	}
}
