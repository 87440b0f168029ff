package com.solrotec.mbyy.screen.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotec.mbyy.R;

/**
 * 邮件界面的标题栏：TitleActivity 之外还有“右二”按钮（点击到 rightNextTitleButtonClick）、下载附件与转发按钮
 * （点击到 onClick，按 id 区分），并提供邮件界面所用的同义方法。
 */
public class MailTitleActivity extends TitleActivity {
	private ImageView rightNextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rightNextButton = (ImageView) findViewById(R.id.title_right_next_button);
		rightNextButton.setOnClickListener(this);
		findViewById(R.id.detail_top_bar_attachment_button).setOnClickListener(this);
		findViewById(R.id.detail_bottom_bar_forward_button).setOnClickListener(this);
	}

	/** 子类可覆盖 initView 或 initViews */
	@Override
	protected void initView() {
		initViews();
	}

	protected void initViews() {
	}

	public void rightNextTitleButtonClick(View v) {
	}

	@Override
	public void onClick(View v) {
		if (v == rightNextButton) {
			rightNextTitleButtonClick(v);
		} else {
			super.onClick(v);
		}
	}

	public void setContentLayout(int layoutResID) {
		setPageContentView(layoutResID);
	}

	public void setMailContentView(int layoutResID) {
		setPageContentView(layoutResID);
	}

	public void setTitleText(int resId) {
		setPageTitle(resId);
	}

	public void setMailTitle(String title) {
		setPageTitle(title);
	}

	public void setLeftButtonImage(int resId) {
		setLeftBackground(resId);
	}

	public void setMailLeftBackground(int resId) {
		setLeftBackground(resId);
	}

	public void setRightButtonImage(int resId) {
		setRightBackground(resId);
	}

	public void setMailRightBackground(int resId) {
		setRightBackground(resId);
	}

	public void setRightButtonText(int resId) {
		setRightText(resId);
	}

	/** 图标按钮：ImageView 换图，TextView（附件、转发）在字上方加图 */
	private void image(int id, int resId) {
		View v = findViewById(id);
		if (v instanceof ImageView) {
			((ImageView) v).setImageResource(resId);
		} else {
			((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
		}
		v.setVisibility(View.VISIBLE);
	}

	public void setRightNextBackground(int resId) {
		image(R.id.title_right_next_button, resId);
	}

	public void setRightNextButtonImage(int resId) {
		setRightNextBackground(resId);
	}

	public void setDownloadButtonImage(int resId) {
		image(R.id.detail_top_bar_attachment_button, resId);
	}

	public void setForwardButtonImage(int resId) {
		image(R.id.detail_bottom_bar_forward_button, resId);
	}
}
