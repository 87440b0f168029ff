/*
 * Draws a view background that is either a solid colour or an image (a bitmap, or a drawable
 * rendered to a bitmap), with optional rounded corners, plus coloured side edges when the corners
 * are square. draw picks one of four paths from the radius and the isBackgroundColor flag, which
 * the background setters switch. With a radius it draws a rounded border and fill, or clips the
 * image into a rounded rectangle. Without one it fills the canvas and then adds four edge
 * trapezoids through drawRect. Sizes come from the canvas, not from the drawable's bounds, and the
 * alpha set on mPaint scales the rounded and image paths but not the square colour fill or the
 * edges.
 */
package com.galnovex.uap.um.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class XDrawable extends Drawable {
	private static final String TAG = "XDrawable";
	// 设置背景图片的参数
	private Bitmap mBackgroundBitmap = null;
	// 背景颜色
	private int mBackgroundColor = Color.TRANSPARENT;
	/**
	 * True selects the colour background; setBackgroundBitmap and setGradientDrawable clear it and
	 * setBackgroundColor sets it, so the last of these calls decides the mode.
	 */
	private boolean isBackgroundColor = true;
	/**
	 * Rendered to a bitmap at canvas size on each draw, and used only when no background bitmap is
	 * set.
	 */
	private Drawable mGradientDrawable = null;
	/**
	 * Side widths and colours drive the square-corner edges, and a positive radius switches draw
	 * to the rounded paths; broder_width and broder_color describe the rounded border, and draw
	 * overwrites both from the top side whenever the top colour is not transparent.
	 */
	private int left_width = 0, right_width = 0, top_width = 0, bottom_width = 0,
			left_color = Color.TRANSPARENT,
			right_color = Color.TRANSPARENT,
			top_color = Color.TRANSPARENT,
			bottom_color = Color.TRANSPARENT,
			radius = 0, broder_width = 1,broder_color = Color.TRANSPARENT;
	/**
	 * This paint's alpha feeds into getOpacity.
	 */
	private Paint mPaint = new Paint();

	// 在两点围成的矩形内从起始角度画45度的弧
	private void drawArcX(Canvas canvas, Paint paint, PointF d_0,
			PointF d_45, int nStartAngle) {
		float x1 = d_0.x, y1 = d_0.y, x2 = d_45.x, y2 = d_45.y;
		RectF rec = new RectF(x1, y1, x2, y2);
		// Angles run clockwise from the positive x axis, and useCenter false draws only the curve,
		// with no wedge back to the centre.
		canvas.drawArc(rec, nStartAngle, 45, false, paint);

	}

	// 用两种颜色各画一段45度的弧
	private void drawArcXX(Canvas canvas, Paint paint, int leftcolor, int bottomcolor, int nStartAngle,
			PointF d_0, PointF d_45) {
		// Style and a fixed 20-pixel stroke are set on the caller's paint and stay set after
		// return; the second arc starts where the first ends, so the two colours cover 90 degrees
		// together.
		paint.setColor(leftcolor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(20);
		drawArcX(canvas, paint, d_0, d_45, nStartAngle);
		paint.setColor(bottomcolor);
		drawArcX(canvas, paint, d_0, d_45, nStartAngle+45);
		paint.setXfermode(null);
}

	private void drawLine(Canvas canvas, float x0, float y0, float x1,
			float y1, float width, int color) {
			// Uses its own Paint, so mPaint's alpha and colour filter do not apply.
			Paint paint = new Paint();
			paint.setColor(color);
			paint.setStrokeWidth(width);
			canvas.drawLine(x0, y0, x1, y1, paint);
	}

	// 依次连接各点并闭合成路径
	private void drawPath(Canvas canvas, Paint paint, PointF... points) {
		// points must hold at least one point; the last lineTo back to the first point closes the
		// outline, and the paint's style decides whether it is filled or stroked.
		Path path = new Path();
		path.moveTo(points[0].x, points[0].y);
		for (int i = 1; i < points.length; i++) {
			path.lineTo(points[i].x, points[i].y);
		}
		path.lineTo(points[0].x, points[0].y);
		canvas.drawPath(path, paint);
	}

	// 画矩形框
	private void drawRect(Canvas canvas, int width, int height)
	{
		// 线x,y轴
		PointF pdFormsTopLeft = new PointF(0, 0); // 窗体的左上角
		PointF pdFormsTopRight = new PointF(width, 0); // 窗体的右上角
		PointF pdFormsBottomRight = new PointF(width, height); // 窗体的右下角
		PointF pdFormsBottomLeft = new PointF(0, height); // 窗体的左下角

		// Inner corners are inset by each side's width; on a 100x50 canvas with left 2, top 4,
		// right 6 and bottom 8 they are (2,4), (94,4), (94,42) and (2,42).
		PointF pdTopLeft = new PointF(left_width, top_width);// 矩形的左上角
		PointF pdTopRight = new PointF(width - right_width, top_width);// 矩形的右上角
		PointF pdBottomRight = new PointF(width - right_width, height - bottom_width);// 矩形的右下角
		PointF pdBottomLeft = new PointF(left_width, height - bottom_width);// 矩形的左下角
		// Each side is filled as a trapezoid between the outer edge and the inner rectangle, so
		// neighbouring sides meet on the diagonal from an outer corner to its inner corner and the
		// inner area is left untouched.
		Paint paint = new Paint();
		paint.setColor(getTop_color());
		paint.setStyle(Paint.Style.FILL);
		Path path = new Path();
		path.moveTo(pdFormsTopLeft.x, pdFormsTopLeft.y);
		path.lineTo(pdFormsTopRight.x, pdFormsTopRight.y);
		path.lineTo(pdTopRight.x, pdTopRight.y);
		path.lineTo(pdTopLeft.x, pdTopLeft.y);
		path.lineTo(pdFormsTopLeft.x, pdFormsTopLeft.y);
		canvas.drawPath(path, paint);

		paint.setColor(getRight_color());
		path.reset();
		path.moveTo(pdFormsTopRight.x, pdFormsTopRight.y);
		path.lineTo(pdFormsBottomRight.x, pdFormsBottomRight.y);
		path.lineTo(pdBottomRight.x, pdBottomRight.y);
		path.lineTo(pdTopRight.x, pdTopRight.y);
		path.lineTo(pdFormsTopRight.x, pdFormsTopRight.y);
		canvas.drawPath(path, paint);
		paint.setColor(getLeft_color());
		path.reset();
		path.moveTo(pdFormsTopLeft.x, pdFormsTopLeft.y);
		path.lineTo(pdTopLeft.x, pdTopLeft.y);
		path.lineTo(pdBottomLeft.x, pdBottomLeft.y);
		path.lineTo(pdFormsBottomLeft.x, pdFormsBottomLeft.y);
		path.lineTo(pdFormsTopLeft.x, pdFormsTopLeft.y);
		canvas.drawPath(path, paint);

		paint.setColor(getBottom_color());
		path.reset();
		path.moveTo(pdBottomRight.x, pdBottomRight.y);
		path.lineTo(pdFormsBottomRight.x, pdFormsBottomRight.y);
		path.lineTo(pdFormsBottomLeft.x, pdFormsBottomLeft.y);
		path.lineTo(pdBottomLeft.x, pdBottomLeft.y);
		path.lineTo(pdBottomRight.x, pdBottomRight.y);
		canvas.drawPath(path, paint);
	}

	/**
	 * When the background is transparent, the bottom width replaces the passed border width for
	 * both the stroke width and the inset.
	 */
	private void drawRoundAndBgColor(Canvas canvas, int width, int height, int radius,int current_broder_width) {
		RectF rect1 = new RectF(0, 0, width, height);
		// The user alpha is kept so each colour's own alpha can be scaled by it and restored at
		// the end; a border alpha of 128 under a paint alpha of 128 draws at 128*128/255 = 64.
		int alpha = mPaint.getAlpha();
		mPaint.setColor(getBroder_color()); 
		mPaint.setAlpha(Color.alpha(getBroder_color()) * alpha / 255);
		// A transparent background gets only a stroked outline on the inset rectangle; otherwise
		// the whole rounded rectangle is filled with the border colour and the inset one is filled
		// with the background on top, leaving a ring as wide as the border.
		if(mBackgroundColor==Color.TRANSPARENT){
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(getBottom_width());
			current_broder_width = getBottom_width();
		} else{
			mPaint.setStyle(Paint.Style.FILL);
			// 边框
			canvas.drawRoundRect(rect1, radius, radius, mPaint);
			mPaint.setColor(mBackgroundColor);
			mPaint.setAlpha(Color.alpha(mBackgroundColor) * alpha / 255);
		}
		rect1.left = current_broder_width;
		rect1.top = current_broder_width;
		rect1.right = width - current_broder_width;
		rect1.bottom = height - current_broder_width;
		// The inner radius shrinks by the inset so the curves stay concentric: radius 10 and width
		// 2 on a 100-wide canvas give an inner rectangle from 2 to 98 with radius 8.
		canvas.drawRoundRect(rect1, radius-current_broder_width, radius-current_broder_width, mPaint);
		// Only alpha is restored; mPaint's colour stays the last one drawn, which getColor then
		// reports.
		mPaint.setAlpha(alpha);
	}

	/**
	 * 把drawable画成指定大小的bitmap，宽或高为负时返回null
	 */
	public static Bitmap drawableToBitmap(int width, int height, Drawable drawable)
	{
		// A zero size passes this check and reaches createBitmap, which throws for it.
		if (width < 0 || height < 0)
			return null;
		// An opaque drawable gets RGB_565, which has no alpha channel; anything else gets
		// ARGB_8888.
		final Bitmap bitmap = Bitmap
				.createBitmap(width, height,
						drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
								: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// setBounds changes the passed drawable's own bounds, which keep this size afterwards.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * 在四个角画不同颜色的弧
	 * 
	 * @param canvas
	 * @param width
	 * @param height
	 */
	private void oldDraw4ColorRect(Canvas canvas, int width, int height) {
		Paint paint = new Paint();
		paint.setColor(getLeft_color());
		paint.setStyle(Paint.Style.FILL);

		// Each corner arc lies in a 2r square at that corner; r = 10 puts the top-left arc in
		// (0,0)-(20,20) and the top-right one in (width-20,0)-(width,20).
		int r = getRadius();
		float offset = (float) ((Math.sqrt(2) * r - r) / Math.sqrt(2));

		// 线区域
		PointF pdAreaLeftTop = new PointF(0, 0);// 线区域的左上角
		PointF pdAreaLeftTop2 = new PointF(0, r); // 线区域的左上角
		PointF pdAreaLeftTop3 = new PointF(r, r); // 线区域的左上角
		PointF pdAreaLeftTop4 = new PointF(r, 0); // 线区域的左上角
		PointF pdAreaLeftBottom1 = new PointF(0, height - r); // 线区域的左下角
		PointF pdAreaLeftBottom2 = new PointF(r, height - r); // 线区域的左下角
		PointF pdAreaLeftBottom3 = new PointF(r, height); // 线区域的左下角
		PointF pdAreaLeftBottom = new PointF(0, height); // 线区域的左下角

		PointF pdAreaTopRight1 = new PointF(width - r, 0); // 线区域的右上角
		PointF pdAreaTopRight2 = new PointF(r, r); // 线区域的右上角
		PointF pdAreaTopRight = new PointF(width, r); // 线区域的右上角
		PointF pdAreaTopRight3 = new PointF(width - r, r); // 线区域的右上角
		PointF pdAreaBottomRight1 = new PointF(width, height - r); // 线区域的右下角
		PointF pdAreaBottomRight = new PointF(width, height); // 线区域的右下角
		PointF pdAreaBottomRight2 = new PointF(width - r, height); // 线区域的右下角
		PointF pdAreaBottomRight3 = new PointF(width - r, height - r); // 线区域的右下角

		// Start angles 180, 270, 0 and 90 begin each corner at the side named first, so going
		// clockwise each corner turns from one side's colour to the next.
		PointF pdFormsTopRight2 = new PointF(2 * r, 2 * r); // 左上角弧的外接矩形右下角
		PointF pdFormsLeftMax = new PointF(0, height - 2 * r); // 窗体的左侧，最下方
		PointF pdFormsBottomMax = new PointF(2 * r, height); // 窗体的底端
		PointF pdFormsRightMax = new PointF(width - 2 * r, 0); // 窗体的右侧，最上方
		PointF pdFormsBottomRightMax = new PointF(width - 2 * r, height - 2 * r); // 右下角弧的外接矩形左上角
		PointF pdFormsRightTopMax = new PointF(width, 2 * r); // 右上角弧的外接矩形右下角

		// 左上角
		drawArcXX(canvas, paint, getLeft_color(), getTop_color(),  180, pdAreaLeftTop, pdFormsTopRight2);
		// 右上角
		drawArcXX(canvas, paint,  getTop_color(),getRight_color(), 270, pdFormsRightMax, pdFormsRightTopMax);
		// 右下角
		drawArcXX(canvas, paint, getRight_color(), getBottom_color(), 0, pdFormsBottomRightMax, pdAreaBottomRight);
		// 左下角
		drawArcXX(canvas, paint, getBottom_color(), getLeft_color(), 90, pdFormsLeftMax, pdFormsBottomMax);
	}

	@Override
	public void draw(Canvas canvas) {
		int w = canvas.getWidth();
		int h = canvas.getHeight();
		RectF rect1 = null;
		// These are read before the top side's width and colour are copied in below. The border
		// width is read again once the top width has been copied in.
		int radius = getRadius(), broder_width = getBroder_width();
		// With a positive radius only the rounded paths run, and the closing drawRect call returns
		// early, so the side edges never appear.
		if (this.radius > 0) {
			if (isBackgroundColor) {
				if (getTop_color() != Color.TRANSPARENT) {
					// These writes persist: after one draw with a non-transparent top colour, the
					// border fields keep the top width and colour even if the top colour is later
					// made transparent.
					setBroder_width(getTop_width());
					setBroder_color(getTop_color());
					broder_width = getBroder_width();
				}
				// A border width of 0 skips the rounded background only when it is transparent.
				if(broder_width > 0 || mBackgroundColor != Color.TRANSPARENT){
					drawRoundAndBgColor(canvas, w, h, radius,broder_width);
				}
			} else {
				// In image mode with neither image set, no background is drawn.
				if (mBackgroundBitmap != null || mGradientDrawable != null) {
					rect1 = new RectF(0, 0, w, h);
					int alpha = mPaint.getAlpha();
					// setColor(BLACK) also resets alpha to 255, so the image lands in the
					// offscreen bitmap at full strength and the saved alpha is applied once,
					// through shaderPaint.
					mPaint.setColor(Color.BLACK);
					mPaint.setStyle(Paint.Style.FILL);
					// A new w x h offscreen bitmap is made on every draw; the CLAMP shader then
					// paints it through a rounded rectangle so the corners are cut off.
					Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
					Canvas c = new Canvas(bitmap);
					if (mBackgroundBitmap != null) {
						c.drawBitmap(mBackgroundBitmap, null, new Rect(0, 0, w, h), mPaint);
					} else {
						c.drawBitmap(drawableToBitmap(w, h, mGradientDrawable), null, new Rect(0, 0, w, h),
								mPaint);
					}
					BitmapShader bs = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
					mPaint.setAlpha(alpha);
					Paint shaderPaint = new Paint();
					shaderPaint.setAntiAlias(true);
					shaderPaint.setShader(bs);
					shaderPaint.setAlpha(alpha);
					canvas.drawRoundRect(rect1, this.radius, this.radius, shaderPaint);
				}
			}
		} else {
			if (isBackgroundColor) {
				canvas.drawColor(mBackgroundColor);
			} else {
				if (mBackgroundBitmap != null || mGradientDrawable != null) {
					rect1 = new RectF(0, 0, w, h);
					if (mBackgroundBitmap != null) {
						// A null source rect scales the whole bitmap to the canvas, ignoring its
						// aspect ratio.
						canvas.drawBitmap(mBackgroundBitmap, null, rect1, mPaint);
					} else {
						canvas.drawBitmap(drawableToBitmap(w, h, mGradientDrawable), null, rect1, mPaint);
					}
				}
			}
		}
		drawRect(canvas);
	}

	/**
	 * Draws the four side edges only for square corners; with a positive radius it draws nothing.
	 */
	public void drawRect(Canvas canvas) {
		int w = canvas.getWidth();
		int h = canvas.getHeight();
		if (getRadius() > 0)
			return;
		drawRect(canvas, w, h);
	}

	public int getBottom_color() {
		return bottom_color;
	}

	public int getBottom_width() {
		return bottom_width;
	}

	public int getBroder_color() {
		return broder_color;
	}

	public int getBroder_width() {
		return broder_width;
	}

	/**
	 * Starts as yellow from the constructor and is overwritten whenever drawRoundAndBgColor runs.
	 */
	public int getColor() {
		return mPaint.getColor();
	}

	public int getLeft_color() {
		return left_color;
	}

	public int getLeft_width() {
		return left_width;
	}

	@Override
	public int getOpacity() {
		// Opaque only for a fully opaque square colour background with full paint alpha.
		return mPaint.getAlpha() == 255 && radius <= 0 && isBackgroundColor
				&& Color.alpha(mBackgroundColor) == 255 ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
	}

	public int getRadius() {
		return radius;
	}

	public int getRight_color() {
		return right_color;
	}

	public int getRight_width() {
		return right_width;
	}

	public int getTop_color() {
		return top_color;
	}

	public int getTop_width() {
		return top_width;
	}

	/**
	 * Only the background bitmap is recycled; the field still points to it, so set a new one
	 * before drawing in image mode again.
	 */
	public void recycle() {
		if (mBackgroundBitmap != null && !mBackgroundBitmap.isRecycled()) {
			mBackgroundBitmap.recycle();
		}
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
	}

	/**
	 * Takes precedence over any gradient drawable in both the square and rounded image paths.
	 */
	public void setBackgroundBitmap(Bitmap bitmap) {
		this.mBackgroundBitmap = bitmap;
		isBackgroundColor = false;
	}

	/**
	 * Any bitmap or gradient set earlier stays stored and is used again once an image setter
	 * clears the flag.
	 */
	public void setBackgroundColor(int color) {
		this.mBackgroundColor = color;
		isBackgroundColor = true;
	}

	public void setBottom_color(int bottom_color) {
		this.bottom_color = bottom_color;
	}

	public void setBottom_width(int bottom_width) {
		this.bottom_width = bottom_width;
	}

	public void setBroder_color(int broder_color) {
		this.broder_color = broder_color;
	}

	public void setBroder_width(int broder_width) {
		this.broder_width = broder_width;
	}

	/**
	 * The colour's alpha byte replaces the paint alpha set by setAlpha, which draw and getOpacity
	 * read.
	 */
	public void setColor(int color) {
		mPaint.setColor(color);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		mPaint.setColorFilter(cf);
	}

	public void setGradientDrawable(Drawable drawable) {
		this.mGradientDrawable = drawable;
		isBackgroundColor = false;
	}

	public void setLeft_color(int left_color) {
		this.left_color = left_color;
	}

	public void setLeft_width(int left_width) {
		this.left_width = left_width;
	}

	/**
	 * A positive radius selects the rounded paths in draw and makes getOpacity report translucent.
	 */
	public void setRadius(int radius) {
		this.radius = radius;
	}

	public void setRight_color(int right_color) {
		this.right_color = right_color;
	}

	public void setRight_width(int right_width) {
		this.right_width = right_width;
	}

	public void setTop_color(int top_color) {
		this.top_color = top_color;
	}

	public void setTop_width(int top_width) {
		this.top_width = top_width;
	}

	/**
	 * Starts with anti-aliasing on and a fully opaque paint alpha.
	 */
	public XDrawable() {
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.YELLOW);
		mPaint.setStrokeWidth(1);
	}
}
