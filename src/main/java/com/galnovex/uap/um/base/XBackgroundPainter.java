/*
 * Paints a four-sided frame over the whole canvas, each side in its own color. draw chooses a
 * layout by radius. Zero or less hands off to drawRect, which fills four trapezoids between the
 * canvas edge and an inner rectangle inset by the side widths. A positive radius builds fixed
 * points, fills two-color quarter-disk corners through drawArcXX and drawArcX, then fills straight
 * side bands through drawPath. All settings are plain fields set through the setters and read on
 * each draw.
 */
package com.galnovex.uap.um.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * 背景绘制类
 * 
 */
public class XBackgroundPainter {
	/**
	 * Per-side insets in pixels; only drawRect reads them, so they have no effect when radius is
	 * positive.
	 */
	private int left_width = 0;
	private int right_width = 0;
	private int top_width = 0;
	private int bottom_width = 0;

	/**
	 * ARGB colors per side; the default 0 is fully transparent, so a side left unset paints
	 * nothing visible.
	 */
	private int left_color = 0;
	private int right_color = 0;
	private int top_color = 0;
	private int bottom_color = 0;
	private int radius = 0;

	/**
	 * Fills a 47-degree pie wedge of the oval bounded by the two points, from startAngle-1 to
	 * startAngle+46, with angles measured clockwise from the positive x axis.
	 */
	private void drawArcX(Canvas canvas, Paint paint, PointF topleft, PointF bottomRight, int startAngle) {
		canvas.drawArc(new RectF(topleft.x, topleft.y, bottomRight.x, bottomRight.y), startAngle - 1, 47, true, paint);
	}

	/**
	 * color1 covers startAngle-1 to startAngle+46 and color2, drawn second and so on top, covers
	 * startAngle+44 to startAngle+91. The two halves overlap by two degrees, and each reaches one
	 * degree past the 90-degree corner.
	 */
	private void drawArcXX(Canvas canvas, Paint paint, int color1, int color2, int startAngle, PointF topleft, PointF bottomRight) {
		paint.setColor(color1);
		drawArcX(canvas, paint, topleft, bottomRight, startAngle);
		paint.setColor(color2);
		drawArcX(canvas, paint, topleft, bottomRight, startAngle + 45);
	}

	private void drawLine(Canvas canvas, float fromX, float fromY, float toX, float toY, float width, int color) {
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStrokeWidth(width);
		canvas.drawLine(fromX, fromY, toX, toY, paint);
	}

	/**
	 * Draws the points as one closed polygon by returning to the first; points[0] is read
	 * unconditionally, so at least one point must be passed.
	 */
	private void drawPath(Canvas canvas, Paint paint, PointF... points) {
		Path path = new Path();
		path.moveTo(points[0].x, points[0].y);
		for (int i = 1; i < points.length; i++) {
			path.lineTo(points[i].x, points[i].y);
		}
		path.lineTo(points[0].x, points[0].y);
		canvas.drawPath(path, paint);
	}

	private void drawRect(Canvas canvas, int width, int height) {
		PointF tl = new PointF(0, 0), tr = new PointF(width, 0), br = new PointF(width, height), bl = new PointF(0, height);
		// Example: a 100x50 canvas with left 4, top 2, right 6, bottom 8 gives inner corners (4,2)
		// to (94,42), and the top trapezoid runs (0,0), (100,0), (94,2), (4,2).
		PointF itl = new PointF(this.left_width, this.top_width), itr = new PointF(width - this.right_width, this.top_width), ibr = new PointF(width - this.right_width, height - this.bottom_width), ibl = new PointF(this.left_width, height - this.bottom_width);
		Paint paint = new Paint();
		// Sides are filled top, right, left, bottom with one reused Paint; later sides paint over
		// earlier ones along the shared diagonal edges.
		paint.setColor(this.getTop_color());
		paint.setStyle(Paint.Style.FILL);
		Path path = new Path();
		path.moveTo(tl.x, tl.y);
		path.lineTo(tr.x, tr.y);
		path.lineTo(itr.x, itr.y);
		path.lineTo(itl.x, itl.y);
		path.lineTo(tl.x, tl.y);
		canvas.drawPath(path, paint);

		paint.setColor(this.getRight_color());
		path.reset();
		path.moveTo(tr.x, tr.y);
		path.lineTo(br.x, br.y);
		path.lineTo(ibr.x, ibr.y);
		path.lineTo(itr.x, itr.y);
		path.lineTo(tr.x, tr.y);
		canvas.drawPath(path, paint);

		paint.setColor(this.getLeft_color());
		path.reset();
		path.moveTo(tl.x, tl.y);
		path.lineTo(itl.x, itl.y);
		path.lineTo(ibl.x, ibl.y);
		path.lineTo(bl.x, bl.y);
		path.lineTo(tl.x, tl.y);
		canvas.drawPath(path, paint);

		paint.setColor(this.getBottom_color());
		path.reset();
		path.moveTo(ibr.x, ibr.y);
		path.lineTo(br.x, br.y);
		path.lineTo(bl.x, bl.y);
		path.lineTo(ibl.x, ibl.y);
		path.lineTo(ibr.x, ibr.y);
		canvas.drawPath(path, paint);
	}

	public void draw(Canvas canvas) {
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		Paint paint;
		if (this.getRadius() <= 0) {
			this.drawRect(canvas, width, height);
		} else {
			paint = new Paint();
			paint.setColor(this.getLeft_color());
			paint.setStyle(Paint.Style.FILL);

			int radius = this.getRadius();
			float xradius = (float) ((radius * Math.sqrt(2) - radius) / Math.sqrt(2));

			// 圆角时：四角用两种颜色的扇形拼接，四边用多边形填充
			PointF[] points = new PointF[22];
			// With radius 10 on a 100x60 canvas, points[2] is (10,10), points[8] is (90,0),
			// points[16] is (20,20) and points[21] is (100,20).
			points[0] = new PointF(0, 0);
			points[1] = new PointF(0, radius);
			points[2] = new PointF(radius, radius);
			points[3] = new PointF(radius, 0);
			points[4] = new PointF(0, height - radius);
			points[5] = new PointF(radius, height - radius);
			points[6] = new PointF(radius, height);
			points[7] = new PointF(0, height);
			points[8] = new PointF(width - radius, 0);
			points[9] = new PointF(radius, radius);
			points[10] = new PointF(width, radius);
			points[11] = new PointF(width - radius, radius);
			points[12] = new PointF(width, height - radius);
			points[13] = new PointF(width, height);
			points[14] = new PointF(width - radius, height);
			points[15] = new PointF(width - radius, height - radius);
			points[16] = new PointF(radius * 2, radius * 2);
			points[17] = new PointF(0, height - radius * 2);
			points[18] = new PointF(radius * 2, height);
			points[19] = new PointF(width - radius * 2, 0);
			points[20] = new PointF(width - radius * 2, height - radius * 2);
			points[21] = new PointF(width, radius * 2);

			{
				paint.setColor(Color.TRANSPARENT);

				canvas.drawRect(new RectF(points[0].x, points[0].y, points[2].x, points[2].y), paint);
				canvas.drawRect(new RectF(points[8].x, points[8].y, points[10].x, points[10].y), paint);
				canvas.drawRect(new RectF(points[4].x, points[4].y, points[6].x, points[6].y), paint);
				canvas.drawRect(new RectF(points[15].x, points[15].y, points[13].x, points[13].y), paint);
				{
					// Each oval is a 2*radius square in a canvas corner, so the wedges fill a
					// quarter disk centered radius in from both edges. Start angles 180, 270, 0
					// and 90 select the top-left, top-right, bottom-right and bottom-left
					// quarters, with each pair of colors in clockwise order.
					this.drawArcXX(canvas, paint, this.getLeft_color(), this.getTop_color(), 180, points[0], points[16]);
					this.drawArcXX(canvas, paint, this.getTop_color(), this.getRight_color(), 270, points[19], points[21]);
					this.drawArcXX(canvas, paint, this.getRight_color(), this.getBottom_color(), 0, points[20], points[13]);
					this.drawArcXX(canvas, paint, this.getBottom_color(), this.getLeft_color(), 90, points[17], points[18]);
				}
				{
					// Each band is a rectangle exactly radius thick between the corners. With
					// radius 10 on a 100x60 canvas, the top band spans x 10 to 90 and y 0 to 10,
					// and the left band spans y 10 to 50. The region inside the bands stays
					// unpainted.
					paint.setColor(this.getTop_color());
					this.drawPath(canvas, paint, points[3], points[8], points[11], points[2]);
					paint.setColor(this.getBottom_color());
					this.drawPath(canvas, paint, points[5], points[15], points[14], points[6]);
					paint.setColor(this.getLeft_color());

					this.drawPath(canvas, paint, points[1], points[2], points[5], points[4]);
					paint.setColor(this.getRight_color());
					this.drawPath(canvas, paint, points[10], points[12], points[15], points[11]);
				}
			}
		}
	}

	public int getBottom_color() {
		return bottom_color;
	}

	public int getBottom_width() {
		return bottom_width;
	}

	public int getLeft_color() {
		return left_color;
	}

	public int getLeft_width() {
		return left_width;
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

	public void setBottom_color(int bottom_color) {
		this.bottom_color = bottom_color;
	}

	public void setBottom_width(int bottom_width) {
		this.bottom_width = bottom_width;
	}

	public void setLeft_color(int left_color) {
		this.left_color = left_color;
	}

	public void setLeft_width(int left_width) {
		this.left_width = left_width;
	}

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

}
