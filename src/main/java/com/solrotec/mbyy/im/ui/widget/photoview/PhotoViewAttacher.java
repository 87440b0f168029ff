package com.solrotec.mbyy.im.ui.widget.photoview;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * PhotoView 的缩放/拖动逻辑：双指缩放（1~3 倍）、拖动、双击复原，长按交给视图的长按监听，单击回调 OnPhotoTapListener（相对坐标 0~1）。
 */
public class PhotoViewAttacher implements View.OnTouchListener {
	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	private final ImageView view;
	private final Matrix matrix = new Matrix();
	private float scale = 1f;
	private OnPhotoTapListener tapListener;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public PhotoViewAttacher(ImageView imageView) {
		view = imageView;
		view.setOnTouchListener(this);
		scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				float f = Math.max(1f, Math.min(3f, scale * d.getScaleFactor())) / scale;
				if (scale == 1f)
					matrix.set(view.getImageMatrix());
				scale *= f;
				matrix.postScale(f, f, d.getFocusX(), d.getFocusY());
				apply();
				return true;
			}
		});
		gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (tapListener != null)
					tapListener.onPhotoTap(view, e.getX() / Math.max(1, view.getWidth()), e.getY() / Math.max(1, view.getHeight()));
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				view.performLongClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				reset();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (scale > 1f) {
					matrix.postTranslate(-dx, -dy);
					apply();
				}
				return true;
			}
		});
	}

	public void setOnPhotoTapListener(OnPhotoTapListener l) {
		tapListener = l;
	}

	public void reset() {
		scale = 1f;
		matrix.reset();
		apply();
	}

	private void apply() {
		view.setScaleType(scale == 1f ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.MATRIX);
		if (scale != 1f)
			view.setImageMatrix(matrix);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}
}
