/*
 * Main tab screen with four tabs, opening HomeMessageActivity, CalendarMineActivity,
 * HomeConstactHomeActivity and HomeAppHomeActivity in that order. It also shows a dialog when the
 * chat layer broadcasts a connection conflict. BaseReceiver is registered in onResume and
 * unregistered in onPause, so the broadcast is only handled while the screen is in front. Whether
 * the dialog is showing is saved under "DIALOG_SHOW", and after recreation onCreate shows it
 * again.
 */
package com.solrotec.mbyy.screen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.TextView;

import com.solrotec.mbyy.MobileApp;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.ui.widget.CustomDialog;
import com.solrotec.mbyy.screen.base.TabHostActivity;
import com.solrotec.mbyy.screen.base.TabItem;
import com.solrotec.mbyy.util.LogUtil;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.util.CommonConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：主界面(邮箱分类)类
 */
public class MainScreen extends TabHostActivity {
	//tab按钮列表
	private List<TabItem> tabItems;
	/**
	 * Package-private so BaseReceiver can show it.
	 */
	CustomDialog conflictDialog;
	/**
	 * Static reference, set in onCreate to the most recently created instance.
	 */
	private static MainScreen instance;
	private LayoutInflater inflater;
	/**
	 * Holds the same key as the "DIALOG_SHOW" literal used when saving and restoring state.
	 */
	private final String dialogShowKey = "DIALOG_SHOW";
	private BaseReceiver conflictReceiver = new BaseReceiver(this);
	private Activity hostActivity;

	public MainScreen() {
	}

	/**
	 * Built once per onCreate and only shown later; its confirm button goes to
	 * ConflictDialogListener, and taps outside the dialog do not dismiss it.
	 */
	private void createConflictDialog() {
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
		customBuilder.setTitle("帐号下线");
		customBuilder.setMessage("您的帐号已在其他移动端登录，已断开连接。");
		customBuilder.setPositiveButton("确认",
		new ConflictDialogListener(this));
		conflictDialog = customBuilder.create();
		conflictDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected String getTabTitle(int index) {
		return tabItems.get(index).getTitle();
	}

	/**
	 * 初始化tab按钮资源
	 */
	@Override
	public void initTabs() {
		Intent intent = new Intent(this, HomeMessageActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		TabItem homeTab = new TabItem("", 0, R.drawable.tab_home_od, intent);
		TabItem calendarTab = new TabItem("", 0, R.drawable.tab_calendar_od,
		new Intent(this, CalendarMineActivity.class));
		TabItem maillistTab = new TabItem("", 0, R.drawable.tab_maillist_od,
		new Intent(this, HomeConstactHomeActivity.class));
		TabItem appTab = new TabItem("", 0, R.drawable.tab_app_od,
		new Intent(this, HomeAppHomeActivity.class));
		tabItems = new ArrayList<TabItem>();
		tabItems.add(homeTab);
		tabItems.add(calendarTab);
		tabItems.add(maillistTab);
		tabItems.add(appTab);
		inflater = this.getLayoutInflater();
	}

	/**
	 * 绑定tab按钮资源
	 */
	@Override
	protected void bindTabView(TextView tabView, int index) {
		tabView.setText(tabItems.get(index).getTitle());
		tabView.setBackgroundResource(tabItems.get(index).getBackgroundResId());
		tabView.setCompoundDrawablesWithIntrinsicBounds(0, tabItems.get(index)
		.getIconResId(), 0, 0);
		tabView.setClickable(false);
	}

	@Override
	protected int getTabCount() {
		return tabItems.size();
	}

	@Override
	protected Intent getTabIntent(int index) {
		return tabItems.get(index).getIntent();
	}

	@Override
	public void finish() {
		super.finish();
		LogUtil.log(getClass().getSimpleName(), "MainScreen.finished!!!!!!!!!");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Placed before super.onCreate because window features can only be requested before
		// content is added to the window.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		createConflictDialog();
		// Shows the dialog again after recreation only if it was showing when state was saved;
		// createConflictDialog must run first so that conflictDialog exists.
		if ((savedInstanceState != null) && 
			(savedInstanceState.getBoolean("DIALOG_SHOW")) && 
			(conflictDialog != null) && 
			(!this.conflictDialog.isShowing())) {
			this.conflictDialog.show();
		}
		selectTab(0);
		instance = this;
		hostActivity = this;
		MobileApp.getAppInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(conflictReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(conflictReceiver, new IntentFilter(
		CommonConstants.CONNECTION_CONFLICT));
		// When the "isMailList" extra equals "isMailList", the screen switches to tab 2, the
		// HomeConstactHomeActivity tab, on every resume.
		if ("isMailList".equals(getIntent().getStringExtra("isMailList"))) {
			selectTab(2);
		}
		YYIMChatManager.getInstance().cancelNotifier();
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if ((this.conflictDialog != null) && (this.conflictDialog.isShowing())) {
			savedInstanceState.putBoolean("DIALOG_SHOW", true);
		} else {
			savedInstanceState.putBoolean("DIALOG_SHOW", false);
		}
	}

	/**
	 * Static nested receiver that holds the screen in a field. It ignores actions other than
	 * CONNECTION_CONFLICT and shows the dialog only when it is not already showing, so repeated
	 * broadcasts leave one dialog on screen.
	 */
	public static class BaseReceiver extends BroadcastReceiver
	{

	    public BaseReceiver(MainScreen mainScreen)
	    {
	        screen = mainScreen;
	    }

	    @Override
	    public void onReceive(Context context, Intent intent)
	    {
	        String action = intent.getAction();
	        if(!CommonConstants.CONNECTION_CONFLICT.equals(action))
	            return;
	        if(screen.conflictDialog != null && !screen.conflictDialog.isShowing())
	            screen.conflictDialog.show();
	    }

	    final MainScreen screen;
	}
}
