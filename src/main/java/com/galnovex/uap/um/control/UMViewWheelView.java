package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.galnovex.uap.um.control.wheeldate.NumericWheelAdapter;
import com.galnovex.uap.um.control.wheeldate.OnWheelChangedListener;
import com.galnovex.uap.um.control.wheeldate.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: shows the current item in the middle with its neighbours above and below; dragging
 * up or down moves one item per row height.
 */
public class UMViewWheelView extends View {
	private static final int VISIBLE_ITEMS = 5;
	public int TEXT_SIZE = 24;
	private NumericWheelAdapter mAdapter;
	private int mCurrentItem = 0;
	private boolean mCyclic = false;
	private boolean mShowIndicator = true;
	private String mLabel;
	private float mLastY;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();

	public UMViewWheelView(Context context) {
		super(context);
	}

	public NumericWheelAdapter getAdapter() {
		return mAdapter;
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		mAdapter = adapter;
		invalidate();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/**
	 * An index outside the items wraps round on a cyclic wheel and is clamped on another.
	 */
	public void setCurrentItem(int index) {
		if (mAdapter != null && mAdapter.getItemsCount() > 0) {
			int count = mAdapter.getItemsCount();
			if (mCyclic)
				index = ((index % count) + count) % count;
			else
				index = Math.max(0, Math.min(index, count - 1));
		}
		if (index == mCurrentItem)
			return;
		int old = mCurrentItem;
		mCurrentItem = index;
		for (OnWheelChangedListener l : mChangingListeners)
			l.onChanged(this, old, index);
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		mCyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		mLabel = label;
		invalidate();
	}

	public void setShowIndicator(boolean show) {
		mShowIndicator = show;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.add(listener);
	}

	private int getItemHeight() {
		return TEXT_SIZE * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int chars = (mAdapter != null ? mAdapter.getMaximumLength() : 2) + (mLabel != null ? mLabel.length() + 1 : 0);
		setMeasuredDimension(resolveSize(chars * TEXT_SIZE + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || mAdapter == null)
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			for (OnWheelScrollListener l : mScrollingListeners)
				l.onScrollingStarted(this);
			return true;
		case MotionEvent.ACTION_MOVE:
			int steps = (int) ((mLastY - event.getY()) / getItemHeight());
			if (steps != 0) {
				mLastY -= steps * getItemHeight();
				setCurrentItem(mCurrentItem + steps);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			for (OnWheelScrollListener l : mScrollingListeners)
				l.onScrollingFinished(this);
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mAdapter == null)
			return;
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		mPaint.setTextSize(TEXT_SIZE);
		mPaint.setTextAlign(Paint.Align.CENTER);
		int count = mAdapter.getItemsCount();
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int index = mCurrentItem + i;
			if (mCyclic && count > 0)
				index = ((index % count) + count) % count;
			String text = mAdapter.getItem(index);
			if (text == null)
				continue;
			mPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			mPaint.setFakeBoldText(i == 0);
			canvas.drawText(text, centerX, centerY + i * itemHeight + TEXT_SIZE / 3f, mPaint);
		}
		if (mLabel != null) {
			mPaint.setColor(Color.BLACK);
			mPaint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(mLabel, centerX + mAdapter.getMaximumLength() * TEXT_SIZE / 2f, centerY + TEXT_SIZE / 3f, mPaint);
		}
		if (mShowIndicator) {
			mPaint.setColor(Color.parseColor("#3399FF"));
			canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, mPaint);
			canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mPaint);
		}
	}
}
