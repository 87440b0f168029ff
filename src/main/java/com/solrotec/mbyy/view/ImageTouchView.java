package com.solrotec.mbyy.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** 可双指缩放、单指拖动的图片 */
public class ImageTouchView extends ImageView {
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float lastX, lastY;

	public ImageTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				if (getScaleType() != ScaleType.MATRIX) {
					apply();
				}
				matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
				apply();
				return true;
			}
		});
	}

	private void apply() {
		if (getScaleType() != ScaleType.MATRIX) {
			matrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		}
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		scaleDetector.onTouchEvent(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			lastX = ev.getX();
			lastY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
			if (getScaleType() != ScaleType.MATRIX) {
				apply();
			}
			matrix.postTranslate(ev.getX() - lastX, ev.getY() - lastY);
			setImageMatrix(matrix);
			lastX = ev.getX();
			lastY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
			int i = ev.getActionIndex() == 0 ? 1 : 0;
			lastX = ev.getX(i);
			lastY = ev.getY(i);
		}
		return true;
	}
}
