/*
 * Draws the scanning overlay that sits on top of a camera preview. Each onDraw reads the framing
 * rectangle from CameraManager and darkens everything outside it. It then either paints a captured
 * result bitmap inside the frame, or draws green corner marks, a moving line, a hint caption and
 * candidate points. While no bitmap is set, onDraw schedules a redraw of only the frame area after
 * ANIMATION_DELAY milliseconds, so the line keeps moving. drawResultBitmap stops that loop and
 * drawViewfinder starts it again.
 */
package com.galnovex.uap.um.control.zxingtwodcode.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.galnovex.uap.um.control.zxingtwodcode.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

public final class ViewfinderView extends View {

	private static final long ANIMATION_DELAY = 10L;
	private static final int CORNER_WIDTH = 10;
	private static final int MIDDLE_LINE_WIDTH = 6;
	private static final int MIDDLE_LINE_PADDING = 5;
	private static final int OPAQUE = 255;
	private static final int SPEEN_DISTANCE = 5;
	private static final int TEXT_SIZE = 16;
	private static final int TEXT_PADDING_TOP = 30;

	/**
	 * Static, so every instance shares it, and each construction overwrites it with the density of
	 * the latest context.
	 */
	private static float density;
	private static final String TAG = ViewfinderView.class.getSimpleName();

	/**
	 * Length of each corner arm in pixels: 20 dp times density, e.g. 40 px at density 2.0.
	 */
	private int ScreenRate;

	private Context mContext;
	private Paint paint;
	private Bitmap resultBitmap;
	private int maskColor;
	private int resultColor;
	private int frameColor;
	private int laserColor;
	private int resultPointColor;

	private int scannerAlpha;
	private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192,
			128, 64 };

	/**
	 * possibleResultPoints gathers points until the next draw. lastPossibleResultPoints holds the
	 * set drawn in the previous frame, or null if that set was empty.
	 */
	private Collection<ResultPoint> possibleResultPoints;
	private Collection<ResultPoint> lastPossibleResultPoints;

	private int previewWidth   = 0;
	private int previewHeight  = 0;

	private String frameText = "请将扫描区域放入扫描框中";
	
	/**
	 * slideTop is the y position of the moving line. isFirst records that slideTop and slideBottom
	 * were seeded from the frame on the first draw that had a frame.
	 */
	private int slideTop;
	boolean isFirst;
	private int slideBottom;
	
	public ViewfinderView(Context context) {
		super(context);
		mContext = context;
		initColor();
	}

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initColor();
	}

	private void initColor() {

		// Must be set before ScreenRate and the caption size are derived from it.
		density = mContext.getResources().getDisplayMetrics().density;
		ScreenRate = (int) (20 * density);

		paint = new Paint();

		maskColor = 0x60000000;
		resultColor = 0xB0000000;
		frameColor = 0xFF000000;
		laserColor = 0xFFFF0000;
		resultPointColor = 0xC0FFFF00;
		scannerAlpha = 0;
		possibleResultPoints = new HashSet<ResultPoint>(5);
	}

	/**
	 * onDraw adds the frame's top-left to each point, so points are expected in coordinates
	 * relative to the framing rectangle.
	 */
	public void addPossibleResultPoint(ResultPoint point) {
		possibleResultPoints.add(point);
	}

	/**
	 * Once a bitmap is set, onDraw tints the mask with resultColor, draws the bitmap at the
	 * frame's top-left and posts no further animation redraws.
	 */
	public void drawResultBitmap(Bitmap barcode) {
		resultBitmap = barcode;
		invalidate();
	}

	public void drawViewfinder() {
		resultBitmap = null;
		invalidate();
	}

	public String getFrameText() {
		return frameText;
	}

	@Override
	public void onDraw(Canvas canvas) {
		CameraManager cameraManager = CameraManager.get();
		Rect frame = cameraManager.getFramingRect();
		// With no framing rectangle yet, nothing is drawn and no redraw is posted, so the
		// animation only starts on a later invalidate.
		if (null == frame) {
			return;
		}
		if (!isFirst) {
			isFirst = true;
			slideTop = frame.top;
			slideBottom = frame.bottom;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		// The mask uses a darker tint while a result bitmap is shown.
		paint.setColor(resultBitmap != null ? resultColor : maskColor);

		// Darken everything outside the framing rectangle
		canvas.drawRect(0, 0, width, frame.top, paint);
		// The side strips end at frame.bottom + 1 and the right and bottom strips start one pixel
		// past the frame edge, so the frame's right column and bottom row stay undarkened.
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		if (resultBitmap != null) {
			// Resets the alpha taken from resultColor, so the bitmap is drawn fully opaque.
			paint.setAlpha(OPAQUE);
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		} else {
			paint.setColor(Color.GREEN);
			// Each corner is two bars: one ScreenRate long and CORNER_WIDTH thick, plus one turned
			// 90 degrees. At density 2 the top-left corner is 40x10 px and 10x40 px.
			canvas.drawRect(frame.left, frame.top, frame.left + ScreenRate, frame.top + CORNER_WIDTH, paint);
			canvas.drawRect(frame.left, frame.top, frame.left + CORNER_WIDTH, frame.top + ScreenRate, paint);
			canvas.drawRect(frame.right - ScreenRate, frame.top, frame.right, frame.top + CORNER_WIDTH, paint);
			canvas.drawRect(frame.right - CORNER_WIDTH, frame.top, frame.right, frame.top + ScreenRate, paint);
			canvas.drawRect(frame.left, frame.bottom - CORNER_WIDTH, frame.left + ScreenRate, frame.bottom, paint);
			canvas.drawRect(frame.left, frame.bottom - ScreenRate, frame.left + CORNER_WIDTH, frame.bottom, paint);
			canvas.drawRect(frame.right - ScreenRate, frame.bottom - CORNER_WIDTH, frame.right, frame.bottom, paint);
			canvas.drawRect(frame.right - CORNER_WIDTH, frame.bottom - ScreenRate, frame.right, frame.bottom, paint);

			// The line moves down SPEEN_DISTANCE px per frame and wraps to the top at the bottom
			// edge. With top 100 and bottom 400 it resets after 60 frames.
			slideTop += SPEEN_DISTANCE;
			if(slideTop >= frame.bottom){
				slideTop = frame.top;
			}
			// A 6 px band centred on slideTop, inset MIDDLE_LINE_PADDING px from each side, drawn
			// in the same green paint.
			canvas.drawRect(frame.left + MIDDLE_LINE_PADDING, slideTop - 3, frame.right - MIDDLE_LINE_PADDING, slideTop + 3, paint);

			paint.setColor(Color.WHITE);
			paint.setTextSize(TEXT_SIZE * density);
			// setAlpha comes after setColor because setColor replaces the alpha. 0x40 gives the
			// caption about 25% opacity.
			paint.setAlpha(0x40);
			paint.setTypeface(Typeface.create("System", Typeface.BOLD));
			float textWidth = paint.measureText(frameText);
			// Centres the caption over the frame: with left 100, right 500 and text width 200, x =
			// 200. The baseline sits TEXT_PADDING_TOP dp below the frame.
			float tempX = (frame.left + frame.right - textWidth) / 2;
			canvas.drawText(frameText, tempX, (frame.bottom + (float) TEXT_PADDING_TOP * density), paint);

			// Swaps in a fresh set before drawing, so points added during this draw land in the
			// next frame. Each point is drawn at radius 6 once, then at radius 3 on the following
			// frame.
			Collection<ResultPoint> currentPossible = possibleResultPoints;
			Collection<ResultPoint> currentLast = lastPossibleResultPoints;
			if (currentPossible.isEmpty()) {
				lastPossibleResultPoints = null;
			} else {
				possibleResultPoints = new HashSet<ResultPoint>(5);
				lastPossibleResultPoints = currentPossible;
				paint.setAlpha(OPAQUE);
				paint.setColor(resultPointColor);
				for (ResultPoint point : currentPossible) {
					canvas.drawCircle(frame.left + point.getX(), frame.top
							+ point.getY(), MIDDLE_LINE_WIDTH, paint);
				}
			}
			if (currentLast != null) {
				paint.setAlpha(OPAQUE / 2);
				paint.setColor(resultPointColor);
				for (ResultPoint point : currentLast) {
					canvas
							.drawCircle(frame.left + point.getX(), frame.top
									+ point.getY(), MIDDLE_LINE_WIDTH / 2, paint);
				}
			}

			// Only the frame area is invalidated, since the mask outside it does not change
			// between animation frames.
			postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
		}
	}

	/**
	 * No invalidate here; the new caption appears on the next draw.
	 */
	public void setFrameText(String text) {
		frameText = text;
	}
}
