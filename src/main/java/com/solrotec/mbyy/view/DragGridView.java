package com.solrotec.mbyy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 长按一格（回调 onDragStart）后拖到另一格松开，回调 OnChangeListener.onChange(原位置, 新位置)。
 */
public class DragGridView extends GridView {
	public interface OnChangeListener {
		void onChange(int from, int to);

		void onDragStart(int position);
	}

	private OnChangeListener onChangeListener;
	private int dragPosition = INVALID_POSITION;

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				dragPosition = position;
				view.setAlpha(0.5f);
				if (onChangeListener != null) {
					onChangeListener.onDragStart(position);
				}
				return true;
			}
		});
	}

	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition != INVALID_POSITION && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)) {
			int from = dragPosition, to = pointToPosition((int) ev.getX(), (int) ev.getY());
			dragPosition = INVALID_POSITION;
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).setAlpha(1f);
			}
			if (ev.getAction() == MotionEvent.ACTION_UP && to != INVALID_POSITION && to != from && onChangeListener != null) {
				onChangeListener.onChange(from, to);
			}
			return true;
		}
		return dragPosition != INVALID_POSITION || super.onTouchEvent(ev);
	}
}
