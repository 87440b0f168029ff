// Stand-in for the heiyue library's BaseNormalActivity: a title bar (back btnLeft, tvTitle, btnRightNext, btnRight) over the content view of the subclass, then its hooks in order.
package com.heiyue.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BaseNormalActivity extends Activity implements View.OnClickListener {
	/** The number of the app's R.id.btnLeft, which subclasses switch on. */
	static final int BTN_LEFT = 2131560565;
	protected TextView tvTitle;
	protected ImageView btnRight, btnRightNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		float d = getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		bar.setBackgroundColor(0xFF2D8CF0);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		TextView back = new TextView(this);
		back.setId(BTN_LEFT);
		back.setText("返回");
		back.setTextColor(Color.WHITE);
		back.setPadding((int) (12 * d), 0, (int) (12 * d), 0);
		back.setOnClickListener(this);
		tvTitle = new TextView(this);
		tvTitle.setTextColor(Color.WHITE);
		tvTitle.setTextSize(18);
		tvTitle.setGravity(Gravity.CENTER);
		btnRightNext = new ImageView(this);
		btnRight = new ImageView(this);
		btnRightNext.setVisibility(View.GONE);
		btnRight.setVisibility(View.GONE);
		int h = (int) (48 * d);
		bar.addView(back, new LinearLayout.LayoutParams(-2, h));
		bar.addView(tvTitle, new LinearLayout.LayoutParams(0, h, 1));
		bar.addView(btnRightNext, new LinearLayout.LayoutParams(h, h));
		bar.addView(btnRight, new LinearLayout.LayoutParams(h, h));
		root.addView(bar, new LinearLayout.LayoutParams(-1, h));
		View content = setContentLayoutView();
		if (content != null) root.addView(content, new LinearLayout.LayoutParams(-1, 0, 1));
		setContentView(root);
		setActionBarDetail();
		initViews();
		initData();
	}

	/** The back button finishes the screen. */
	@Override
	public void onClick(View v) {
		if (v.getId() == BTN_LEFT) finish();
	}

	protected abstract View setContentLayoutView();

	protected abstract void setActionBarDetail();

	protected abstract void initViews();

	protected abstract void initData();
}
