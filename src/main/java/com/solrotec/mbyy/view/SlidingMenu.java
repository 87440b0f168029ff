package com.solrotec.mbyy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** 左侧菜单在下、主界面在上；toggle 把主界面右移菜单宽度以露出菜单，再次 toggle 收回。 */
public class SlidingMenu extends FrameLayout {
	private View leftView, centerView;
	private int menuWidth;
	private boolean open;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAlignScreenWidth(int width) {
		menuWidth = width;
		if (leftView != null) {
			leftView.getLayoutParams().width = width;
		}
	}

	public void setLeftView(View view) {
		leftView = view;
		addView(view, 0, new LayoutParams(menuWidth > 0 ? menuWidth : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		view.setVisibility(open ? VISIBLE : INVISIBLE);
	}

	public void setCenterView(View view) {
		centerView = view;
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void toggle() {
		open = !open;
		if (leftView != null) {
			leftView.setVisibility(open ? VISIBLE : INVISIBLE);
		}
		if (centerView != null) {
			centerView.setTranslationX(open ? menuWidth : 0);
		}
	}
}
