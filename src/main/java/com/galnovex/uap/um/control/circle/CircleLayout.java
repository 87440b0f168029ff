package com.galnovex.uap.um.control.circle;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Lays its children out evenly on a circle. Dragging round the centre turns the circle; a tap on
 * an item selects and clicks it. Angles are in degrees, 0 pointing right, clockwise.
 */
public class CircleLayout extends ViewGroup {
	private float mAngle = 270;
	private OnItemClickListener mClickListener;
	private OnItemSelectedListener mSelectedListener;
	private float mDownX, mDownY, mLastAngle;
	private boolean mDragged;

	public CircleLayout(Activity context) {
		super(context);
	}

	/** Angle of the first item. */
	public void setAngle(float angle) {
		mAngle = angle;
		requestLayout();
	}

	/** Turns the circle by the angle. */
	public void rotationAngle(float angle) {
		mAngle = (mAngle + angle) % 360;
		requestLayout();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mClickListener = listener;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		mSelectedListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		if (count == 0)
			return;
		int cx = (r - l) / 2, cy = (b - t) / 2;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			float radius = Math.min(cx, cy) - Math.max(w, h) / 2f;
			double a = Math.toRadians(mAngle + 360f * i / count);
			int x = (int) (cx + radius * Math.cos(a)), y = (int) (cy + radius * Math.sin(a));
			child.layout(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
		}
	}

	private float touchAngle(float x, float y) {
		return (float) Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mLastAngle = touchAngle(ev.getX(), ev.getY());
			mDragged = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(ev.getX() - mDownX) > slop || Math.abs(ev.getY() - mDownY) > slop)
				mDragged = true;
			if (mDragged) {
				float angle = touchAngle(ev.getX(), ev.getY());
				rotationAngle(angle - mLastAngle);
				mLastAngle = angle;
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!mDragged) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (ev.getX() >= child.getLeft() && ev.getX() < child.getRight() && ev.getY() >= child.getTop()
							&& ev.getY() < child.getBottom()) {
						String name = child instanceof CircleImageView ? ((CircleImageView) child).getName() : "";
						if (mSelectedListener != null)
							mSelectedListener.onItemSelected(child, i, child.getId(), name);
						if (mClickListener != null)
							mClickListener.onItemClick(child, i, child.getId(), name);
						break;
					}
				}
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position, long id, String name);
	}

	public interface OnItemSelectedListener {
		void onItemSelected(View view, int position, long id, String name);
	}
}
