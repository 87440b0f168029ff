package com.solrotec.mbyy.screen.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** 尺寸变化（如软键盘弹出、收起）时通知 OnLayoutListener 的布局 */
public class ResizeLayout extends RelativeLayout {
	public interface OnLayoutListener {
		void onLayoutChanged(int w, int h, int oldw, int oldh);
	}

	private OnLayoutListener listener;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnLayoutListener(OnLayoutListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null) {
			listener.onLayoutChanged(w, h, oldw, oldh);
		}
	}
}
