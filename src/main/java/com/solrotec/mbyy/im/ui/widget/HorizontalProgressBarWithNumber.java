package com.solrotec.mbyy.im.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 水平进度条，在进度处写出百分比。
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String text = getProgress() * 100 / Math.max(1, getMax()) + "%";
		float x = Math.min(getWidth() * getProgress() / (float) Math.max(1, getMax()), getWidth() - paint.measureText(text));
		canvas.drawText(text, Math.max(0, x), (getHeight() - paint.ascent() - paint.descent()) / 2, paint);
	}
}
