// Stand-in for AndBase's AbNumberClock: shows the current time HH:mm with the digit drawables, the circle drawable between hours and minutes, updated every second.
package com.ab.view.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;
import java.util.List;

public class AbNumberClock extends View {
	private final Drawable circle;
	private final List<Drawable> digits;
	private final int size = (int) (40 * getResources().getDisplayMetrics().density);
	private final Runnable tick = new Runnable() {
		public void run() {
			invalidate();
			postDelayed(this, 1000);
		}
	};

	public AbNumberClock(Context context, AttributeSet attrs, Drawable circle, List<Drawable> digits, List<Drawable> holidays) {
		super(context, attrs);
		this.circle = circle;
		this.digits = digits;
	}

	private int w(Drawable d) {
		return d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : size / 2;
	}

	private int h(Drawable d) {
		return d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : size;
	}

	@Override
	protected void onMeasure(int wSpec, int hSpec) {
		setMeasuredDimension(4 * w(digits.get(0)) + w(circle), Math.max(h(digits.get(0)), h(circle)));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(tick);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(tick);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Calendar now = Calendar.getInstance();
		int hm = now.get(Calendar.HOUR_OF_DAY) * 100 + now.get(Calendar.MINUTE), x = 0;
		for (int i = 0; i < 4; i++) {
			if (i == 2) x += place(canvas, circle, x);
			x += place(canvas, digits.get(hm / (int) Math.pow(10, 3 - i) % 10), x);
		}
	}

	private int place(Canvas canvas, Drawable d, int x) {
		d.setBounds(x, 0, x + w(d), h(d));
		d.draw(canvas);
		return w(d);
	}
}
