// Stand-in for AndBase's AbPullToRefreshView: wraps one scrolling child; pulling down at its top refreshes (header), pulling up at its bottom loads more (footer).
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AbPullToRefreshView extends LinearLayout {
	private final int full = (int) (60 * getResources().getDisplayMetrics().density);
	private final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	private final Header header;
	private final Footer footer;
	private OnHeaderRefreshListener onHeader;
	private OnFooterLoadListener onFooter;
	private float downY;
	private int pulling, pulled;
	private boolean busy;

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(AbPullToRefreshView view);
	}

	public interface OnFooterLoadListener {
		void onFooterLoad(AbPullToRefreshView view);
	}

	public static class Bar extends LinearLayout {
		final ProgressBar progress;
		final TextView text;

		Bar(Context c) {
			super(c);
			setGravity(Gravity.CENTER);
			progress = new ProgressBar(c);
			text = new TextView(c);
			addView(progress, new LayoutParams(-2, -2));
			addView(text, new LayoutParams(-2, -2));
		}

		void show(int height, String t, boolean spin) {
			getLayoutParams().height = height;
			text.setText(t);
			progress.setVisibility(spin ? VISIBLE : GONE);
			requestLayout();
		}
	}

	public static class Header extends Bar {
		Header(Context c) {
			super(c);
		}

		public void setHeaderProgressBarDrawable(Drawable d) {
			progress.setIndeterminateDrawable(d);
		}
	}

	public static class Footer extends Bar {
		Footer(Context c) {
			super(c);
		}

		public void setFooterProgressBarDrawable(Drawable d) {
			progress.setIndeterminateDrawable(d);
		}
	}

	public AbPullToRefreshView(Context context) {
		this(context, null);
	}

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new Header(context);
		footer = new Footer(context);
		addView(header, new LayoutParams(-1, 0));
		addView(footer, new LayoutParams(-1, 0));
	}

	/** The content child fills the space between header and footer, and the footer stays last. */
	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (child == header || child == footer) return;
		LayoutParams lp = (LayoutParams) child.getLayoutParams();
		lp.height = 0;
		lp.weight = 1;
		removeView(footer);
		addView(footer);
	}

	public Header getHeaderView() {
		return header;
	}

	public Footer getFooterView() {
		return footer;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener l) {
		onHeader = l;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener l) {
		onFooter = l;
	}

	public void onHeaderRefreshFinish() {
		busy = false;
		header.show(0, "", false);
	}

	public void onFooterLoadFinish() {
		busy = false;
		footer.show(0, "", false);
	}

	/** Decides on a move whether the header (1) or the footer (-1) is being pulled. */
	private boolean pulls(MotionEvent ev) {
		if (pulling == 0 && !busy && getChildCount() > 2) {
			View content = getChildAt(1);
			float dy = ev.getY() - downY;
			if (dy > slop && onHeader != null && !content.canScrollVertically(-1)) pulling = 1;
			else if (dy < -slop && onFooter != null && !content.canScrollVertically(1)) pulling = -1;
		}
		return pulling != 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = 0;
			return false;
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE && pulls(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = 0;
			return true;
		}
		if (!pulls(ev)) return true;
		Bar bar = pulling > 0 ? header : footer;
		if (action == MotionEvent.ACTION_MOVE) {
			pulled = (int) Math.abs(ev.getY() - downY) / 2;
			bar.show(Math.min(pulled, full * 2), pulled < full ? (pulling > 0 ? "下拉刷新" : "上拉加载更多") : (pulling > 0 ? "松开刷新" : "松开加载"), false);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (pulled >= full && action == MotionEvent.ACTION_UP) {
				busy = true;
				bar.show(full, pulling > 0 ? "正在刷新..." : "正在加载...", true);
				if (pulling > 0) onHeader.onHeaderRefresh(this); else onFooter.onFooterLoad(this);
			} else bar.show(0, "", false);
			pulling = 0;
			pulled = 0;
		}
		return true;
	}
}
