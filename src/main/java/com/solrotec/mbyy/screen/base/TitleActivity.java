package com.solrotec.mbyy.screen.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.AppPaths;
import com.solrotec.mbyy.view.CalendarView;
import com.solrotec.mbyy.view.ConfirmDialog;
import com.zbar.lib.CaptureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * 带标题栏的界面基类：标题栏（左按钮、标题、右按钮/右文字）在上，setPageContentView 的页面在下，
 * 加载后调用 initView、initData；左右按钮的点击交给 leftTitleButtonClick / rightTitleButtonClick。
 */
public class TitleActivity extends FragmentActivity implements View.OnClickListener {
	private ImageView leftButton, rightButton;
	private TextView titleView, rightTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.activity_title);
		leftButton = (ImageView) findViewById(R.id.title_left_button);
		rightButton = (ImageView) findViewById(R.id.title_right_button);
		titleView = (TextView) findViewById(R.id.title_main);
		rightTextView = (TextView) findViewById(R.id.title_right_textview);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
	}

	public void setPageContentView(int layoutResID) {
		ViewGroup content = (ViewGroup) findViewById(R.id.title_content);
		content.removeAllViews();
		getLayoutInflater().inflate(layoutResID, content);
		initView();
		initData();
	}

	protected void initView() {
	}

	protected void initData() {
	}

	public void leftTitleButtonClick(View v) {
	}

	public void rightTitleButtonClick(View v) {
	}

	public void rightNextTitleButtonClick(View v) {
	}

	@Override
	public void onClick(View v) {
		if (v == leftButton) {
			leftTitleButtonClick(v);
		} else if (v == rightButton || v == rightTextView) {
			rightTitleButtonClick(v);
		}
	}

	public void setPageTitle(int resId) {
		titleView.setText(resId);
	}

	public void setPageTitle(String title) {
		titleView.setText(title);
	}

	public void setLeftBackground(int resId) {
		leftButton.setImageResource(resId);
		leftButton.setVisibility(View.VISIBLE);
	}

	public void setRightBackground(int resId) {
		rightButton.setImageResource(resId);
		rightButton.setVisibility(View.VISIBLE);
	}

	public void setRightText(int resId) {
		setRightText(getString(resId));
	}

	public void setRightText(String text) {
		rightTextView.setText(text);
		rightTextView.setVisibility(View.VISIBLE);
	}

	private void open(String screen) {
		startActivity(new Intent().setClassName(this, "com.solrotec.mbyy.screen." + screen));
	}

	/** 侧滑菜单 */
	protected void opensetting() {
		open("SideslipActivity");
	}

	/** 扫描要签到的人（结果由 MainPageActivity 的请求 9 处理） */
	protected void openScanForSign() {
		startActivityForResult(new Intent(this, CaptureActivity.class), 9);
	}

	/** 扫描名片或群二维码（请求 4） */
	protected void openScan() {
		startActivityForResult(new Intent(this, CaptureActivity.class), 4);
	}

	protected void toSign() {
		open("SignListActivity");
	}

	/** 我的日程 */
	protected void openMyTime() {
		open("CalendarMineActivity");
	}

	/** 我的日报：今天的日程列表 */
	protected void openMyDaily() {
		startActivity(new Intent().setClassName(this, "com.solrotec.mbyy.screen.CalendarDailyListActivity")
				.putExtra("date", CalendarView.formatDate(new Date()) + " ").putExtra("observeruid", UserSession.getInstance().getLoginUid(this)));
	}

	protected void openMyShare() {
		open("CalendarShareSettingActivity");
	}

	/** 确认后清除图片与文件缓存 */
	protected void showClearDialog() {
		final ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitle(getString(R.string.title_clear_cache));
		dialog.setMessage(getString(R.string.title_clear_cache_confirm));
		dialog.setPositiveButton(getString(android.R.string.ok), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				delete(new File(AppPaths.rootDir + AppPaths.cacheDir));
				delete(getCacheDir());
				Toast.makeText(TitleActivity.this, R.string.title_clear_cache_done, Toast.LENGTH_SHORT).show();
			}
		});
		dialog.setNegativeButton(getString(android.R.string.cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	private static void delete(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					delete(f);
				}
				f.delete();
			}
		}
	}

	/** 标题下的徽章网格（有徽章时才显示），showEmblemGrid 建立 */
	protected GridView mEmblemImgGrid;

	public void showEmblemGrid(ArrayList<PersonBean> emblems) {
		if (mEmblemImgGrid == null) {
			mEmblemImgGrid = new GridView(this);
			mEmblemImgGrid.setNumColumns(6);
			((ViewGroup) findViewById(R.id.title_content).getParent()).addView(mEmblemImgGrid, 1);
		}
		mEmblemImgGrid.setVisibility(emblems == null || emblems.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/** 本界面上的加载框 */
	public void showLoading() {
		DialogUtil2.showLoading(this);
	}

	public void dismissLoading() {
		DialogUtil2.dismissLoading();
	}
}
