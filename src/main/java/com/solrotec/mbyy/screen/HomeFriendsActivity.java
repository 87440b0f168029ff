/*
 * Shows three embedded activities as pages of a ViewPager, using a LocalActivityManager to start
 * FriendItemSearch, FriendItemDepartMent and FriendItemCollect and take their window decor views.
 * initView creates the adapter and pager, and initData fills pageViews and selects the start page.
 * The left title button opens settings, the right one calls openScanForSign, and touches that no
 * child view handles close the popup.
 */
package com.solrotec.mbyy.screen;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.util.ProgressDialogUtil;

import java.util.ArrayList;

public class HomeFriendsActivity extends MainPageActivity {

	private ViewPager pager;
	private LocalActivityManager activityManager;
	private PagerAdapter adapter;
	boolean loaded;
	/**
	 * Index i holds the decor view of the embedded activity started with id String.valueOf(i).
	 */
	ArrayList<View> pageViews = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// singleMode true makes the manager keep only one embedded activity resumed at a time;
		// dispatchCreate passes the saved state on and must run before any embedded activity is
		// started.
		activityManager = new LocalActivityManager(this, true);
		activityManager.dispatchCreate(savedInstanceState);
		setPageContentView(R.layout.activity_friends_home);
		setPageTitle("示例助手");
		setRightBackground(R.drawable.button_corners);
		setLeftBackground(R.drawable.icon_main_settings);
		onBindData();
	}

	@Override
	public void initView() {
		adapter = new FriendsPagerAdapter(this);
		pager = (ViewPager) this.findViewById(R.id.viewpager);
		pager.setOnPageChangeListener(new FriendsPageChangeListener(this));
		pager.setAdapter(adapter);

	}

	@Override
	public void initData() {
		Intent intent = new Intent(this, FriendItemSearch.class);
		// The ids "0", "1" and "2" match the page indexes. The pages are added after the adapter
		// is set, hence notifyDataSetChanged. The pager opens on page 1 unless the intent names another.
		View view = activityManager.startActivity("0", intent).getDecorView();
		Intent intent1 = new Intent(this, FriendItemDepartMent.class);
		View view1 = activityManager.startActivity("1", intent1).getDecorView();
		Intent intent2 = new Intent(this, FriendItemCollect.class);
		View view2 = activityManager.startActivity("2", intent2).getDecorView();
		pageViews.add(0, view);
		pageViews.add(1, view1);
		pageViews.add(2, view2);

		pager.setCurrentItem(getIntent().getIntExtra("page", 1));
		adapter.notifyDataSetChanged();

	}

	@Override
	public void leftTitleButtonClick(View button) {
		opensetting();
	}

	@Override
	public void rightTitleButtonClick(View button) {
		openScanForSign();
	}

	/**
	 * Does nothing until initView has set pager; otherwise it shows the progress dialog before
	 * switching, and this method does not dismiss it.
	 */
	public void selectPage(int index) {
		if (pager != null) {
			ProgressDialogUtil.showProgress(this);
			pager.setCurrentItem(index);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	private Handler handler = new Handler();

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// onTouchEvent sees only touches that no child view consumed, so taps outside the pages
		// close the popup.
		dismissPopup();
		return super.onTouchEvent(event);
	}

	@Override
	public void finish() {
		super.finish();
	}

}
