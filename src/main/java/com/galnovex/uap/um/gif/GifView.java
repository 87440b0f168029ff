package com.galnovex.uap.um.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

import com.galnovex.uap.um.util.UMFileManager;

import java.io.InputStream;

/**
 * Plays an animated GIF resource in a loop.
 */
public class GifView extends View {
	private Movie movie;
	private long start;

	public GifView(Context context) {
		super(context);
	}

	/** -1 clears the image. */
	public void setGifImage(int resId) {
		if (resId == -1) {
			movie = null;
		} else {
			InputStream is = getResources().openRawResource(resId);
			try {
				movie = Movie.decodeStream(is);
			} finally {
				UMFileManager.closeQuietly(is);
			}
		}
		start = 0;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null)
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		else
			setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null)
			return;
		long now = SystemClock.uptimeMillis();
		if (start == 0)
			start = now;
		int dur = movie.duration() > 0 ? movie.duration() : 1000;
		movie.setTime((int) ((now - start) % dur));
		movie.draw(canvas, 0, 0);
		invalidate();
	}
}
