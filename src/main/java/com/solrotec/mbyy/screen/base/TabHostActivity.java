package com.solrotec.mbyy.screen.base;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotec.mbyy.R;

/**
 * 底部标签主界面：每个标签在内容区内嵌一个子界面（由 getTabIntent 给出），点击标签切换。
 */
@SuppressWarnings("deprecation")
public abstract class TabHostActivity extends ActivityGroup {
	private ViewGroup content;
	private LinearLayout tabBar;

	protected abstract void initTabs();

	protected abstract int getTabCount();

	protected abstract String getTabTitle(int index);

	protected abstract Intent getTabIntent(int index);

	protected abstract void bindTabView(TextView tabView, int index);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_host);
		content = (ViewGroup) findViewById(R.id.tab_content);
		tabBar = (LinearLayout) findViewById(R.id.tabbar_main);
		initTabs();
		for (int i = 0; i < getTabCount(); i++) {
			final int index = i;
			View item = getLayoutInflater().inflate(R.layout.tab_item, tabBar, false);
			bindTabView((TextView) item.findViewById(R.id.tab_item_tv), i);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(index);
				}
			});
			tabBar.addView(item);
		}
	}

	/** 切换到第 index 个标签：内嵌其子界面（已建过的沿用），并标出所选标签。 */
	public void selectTab(int index) {
		View child = getLocalActivityManager().startActivity(getTabTitle(index) + index, getTabIntent(index)).getDecorView();
		content.removeAllViews();
		content.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// 焦点交给所显示的标签界面（其中尚无可聚焦的视图时给其窗口本身），按键（返回键）由它处理，如系统的标签页
		child.setFocusableInTouchMode(true);
		child.requestFocus();
		for (int i = 0; i < tabBar.getChildCount(); i++) {
			tabBar.getChildAt(i).setSelected(i == index);
		}
	}
}
