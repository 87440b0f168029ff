/*
 * Draws a custom slider: a gray track, a black fill up to the thumb's x, and a round thumb made by
 * clipping a bundled image to a circle. Touch moves inside a band around the track store the new
 * position and trigger a redraw. Position, size, radius and max are static, so every instance
 * shares one thumb position and geometry, and setMax changes distance for all of them.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galnovex.uap.um.util.BitmapUtil;

public class UMSeekbar2 extends View {
	/**
	 * Overwritten with height / 2 at every draw, so the touch bounds use the value from the last
	 * draw.
	 */
	static float radious = 18;
	static float x = 18;
	static float y = 100;

	public static float height = 36;
	public static float width = 200;
	public static float distance = 1;
	public static float max = 100;

	private Context mContext = null;

	public UMSeekbar2(Context context) {
		super(context);
		init(context);
	}

	public UMSeekbar2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UMSeekbar2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void init(Context context) {
		mContext = context;
		super.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only moves inside the band store their coordinates and redraw.
				// Points outside are ignored by the next draw.
				float cx = event.getX();
				float cy = event.getY();
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_MOVE:
					// With the defaults (height 36, width 200, radius 18), y must lie between -15
					// and 51 and x between 18 and 182, which keeps the thumb inside the track
					// ends.
					if (cy < height + 15 && cy > -15 && cx > radious
							&& cx < width - radious) {
						UMSeekbar2.x = cx;
						UMSeekbar2.y = cy;
						invalidate();
					}
					break;
				}
				// Returning true for every event keeps the move events of the gesture coming to
				// this listener.
				return true;
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		radious = height / 2;
		canvas.drawARGB(0, 0, 0, 0);
		Paint p = new Paint();
		Paint g = new Paint();
		p.setColor(Color.BLACK);
		g.setColor(Color.GRAY);
		p.setStrokeWidth(2);
		g.setStrokeWidth(2);
		// The thumb image is loaded and rounded again on every draw.
		Bitmap b = BitmapUtil.getBitmapFromSrc("com.galnovex.uap.um.drawable",
				"right_item_press.png");
		b = toRoundBitmap(b);
		// Both lines run at the thumb's vertical centre; the black segment covers the track from
		// the left end up to x.
		canvas.drawLine(radious, radious - 1, width - radious, radious - 1, g);
		canvas.drawLine(radious, radious - 1, x, radious - 1, p);
		// Offsetting by the radius centres the thumb on x.
		canvas.drawBitmap(b, x - radious, 0, p);
	}

	public void setMax(float massex) {
		UMSeekbar2.max = massex;
		// Units per pixel along the track, for example 200 / 100 gives 2.
		distance = width / UMSeekbar2.max;
	}

	public Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scaleWidth = radious * 2 / width;
		float scaleHeight = radious * 2 / height;
		Matrix m = new Matrix();
		m.postScale(scaleWidth, scaleHeight);
		// The output is a square with side 2r, 36 by 36 for a radius of 18.
		Bitmap output = Bitmap.createBitmap((int) (radious * 2), (int) (radious * 2),
				Bitmap.Config.ARGB_8888);
		float newWidth = radious * 2;
		float newHeight = radious * 2;
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect dst = new Rect(0, 0, (int) newWidth, (int) newHeight);
		final RectF rectF = new RectF(dst);

		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);

		// Corner radii equal to half the side turn the rounded rectangle into a full circle.
		canvas.drawRoundRect(rectF, radious, radious, paint);

		// SRC_IN keeps the bitmap's pixels only where the circle was drawn, leaving the corners
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// draws the source bitmap scaled into the rounded area
		canvas.drawBitmap(bitmap, null, dst, paint);

		return output;
	}
}
