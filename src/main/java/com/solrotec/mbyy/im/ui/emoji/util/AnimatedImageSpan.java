/*
 * Draws the current frame of an AnimatedGifDrawable inline in text and keeps it moving. The
 * constructor starts a Handler task that advances the frame and reposts itself after that frame's
 * delay. getSize and draw both ask for the current frame, so width, line height and painting
 * follow whichever frame is showing.
 */
package com.solrotec.mbyy.im.ui.emoji.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.style.DynamicDrawableSpan;

/**
 * 动态图片Span。
 */
public class AnimatedImageSpan extends DynamicDrawableSpan {

	Drawable mDrawable;

	public AnimatedImageSpan(Drawable d) {
		this.mDrawable = d;
		// The no-argument Handler binds to the Looper of the constructing thread, so the span must
		// be built on a thread that has one, such as the main thread.
		final Handler hander = new Handler();
		// 执行动态图片
		hander.post(new Runnable() {
			@Override
			public void run() {
				AnimatedGifDrawable agd = ((AnimatedGifDrawable) mDrawable);
				agd.nextFrame();
				hander.postDelayed(this, agd.getFrameDuration());
			}
		});
	}

	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
		canvas.save();
		// Lines the frame's bottom up with the line bottom; with baseline alignment it is raised
		// further by the font descent.
		int transY = bottom - b.getBounds().bottom;
		if (mVerticalAlignment == ALIGN_BASELINE) {
			transY -= paint.getFontMetricsInt().descent;
		}
		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
	}

	public Drawable getDrawable() {
		AnimatedGifDrawable ad = (AnimatedGifDrawable) mDrawable;
		return ad.getDrawable(); // 返回当前帧，并没有使用this/mDrawable。*只是通过mDrawable加载动态图的帧集合*
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Drawable d = getDrawable();
		Rect rect = d.getBounds();

		if (fm != null) {
			// Makes the line rise by the frame's height above the baseline with nothing below it,
			// so a 30-pixel-high frame gives ascent -30.
			fm.ascent = -rect.bottom;
			fm.descent = 0;

			fm.top = fm.ascent;
			fm.bottom = 0;
		}

		return rect.right;
	}
}
