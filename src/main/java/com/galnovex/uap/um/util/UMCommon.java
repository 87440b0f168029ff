/*
 * Static helpers that paint a view's full bounds onto a Canvas, plus a string test, isAction. The
 * rectangle, rounded rectangle and four-edge variants size their shapes from view.getWidth() and
 * view.getHeight() at call time, so before layout they get zero sizes. drawRound(canvas, view,
 * backgroundColor) and drawRoundwithBorder both call the five-argument drawRound twice: first with
 * a fill paint, then with a stroke paint, so the border is drawn over the background.
 * drawLinewithBorder builds one stroke paint per edge through createBorderPaint.
 */
package com.galnovex.uap.um.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class UMCommon {
	/**
	 * True for an "action:" prefix, or when the text has neither "(" nor "=": "open" and
	 * "action:f(x)" are true, "a=1" and "f(x)" are false. A null argument throws
	 * NullPointerException.
	 */
	public static boolean isAction(String str) {
		return str.startsWith("action:")
				|| (str.indexOf("(") < 0 && str.indexOf("=") < 0);
	}

	// 绘制焦点矩形
	public static void drawRectwithBorder(Canvas canvas, View view,
			int intBackgroundColor, int intLineColor, int intLineWidth) {

		// A zero or negative width falls back to 2.
		intLineWidth = intLineWidth > 0 ? intLineWidth : 2;
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setAntiAlias(true);

		p.setColor(intLineColor);
		Paint b = new Paint();
		// A new Paint uses FILL style by default, so b paints the inside while p strokes the
		// outline.
		b.setColor(intBackgroundColor);

		p.setStrokeWidth(intLineWidth);
		RectF oval2 = null;
		int width = view.getWidth(); // 获取宽度
		int height = view.getHeight(); // 获取高度
		float right = width;
		float bottom = height;
		oval2 = new RectF(0, 0, right, bottom);// 设置个新的长方形
		canvas.drawRect(oval2, b);
		// The stroke is centred on the rectangle's edge, so half its width lies outside the view's
		// bounds.
		canvas.drawRect(oval2, p);
	}

	// 绘制圆角矩形
	public static void drawRound(Canvas canvas, View view) {
		// Alpha 99 out of 255 makes this near-white background partly transparent.
		int backgroundColor = Color.argb(99, 253, 253, 253);
		drawRound(canvas, view, backgroundColor);
	}

	public static void drawRound(Canvas canvas, View view, int backgroundColor) {
		Paint b = new Paint();
		b.setStyle(Paint.Style.STROKE);
		b.setAntiAlias(true);

		// This overload fixes the border colour, a line width of 2 and a corner radius of 10.
		b.setColor(Color.parseColor("#cfdfee"));
		int lineWidth = 2;
		int x = 10;
		Paint fill = new Paint();
		fill.setAntiAlias(true);
		fill.setColor(backgroundColor);
		drawRound(canvas, view, lineWidth, x, fill);
		drawRound(canvas, view, lineWidth, x, b);
	}

	public static void drawRound(Canvas canvas, View view, int lineWidth,
			int x, Paint b) {
		// Sets the width on the caller's Paint, including fill paints, where it has no visible
		// effect.
		b.setStrokeWidth(lineWidth);

		RectF oval2 = null;
		// The rectangle is inset by half the line width left and right and by the full width top
		// and bottom. With lineWidth 2 on a 100x50 view it is (1, 2, 99, 48); integer division
		// makes lineWidth 3 inset by 1 horizontally.
		int left = lineWidth / 2 + 0;
		int top = lineWidth;
		int width = view.getWidth(); // 获取宽度
		int height = view.getHeight(); // 获取高度
		float right = width - lineWidth / 2;
		float bottom = height - lineWidth;
		oval2 = new RectF(left, top, right, bottom);// 设置个新的长方形
		// x is used as both the horizontal and the vertical corner radius.
		canvas.drawRoundRect(oval2, x, x, b);// 第二个参数是x半径，第三个参数是y半径
	}

	// 先用背景色、再用线色绘制圆角矩形
	public static void drawRoundwithBorder(Canvas canvas, View view,
			int intBackgroundColor, int intLineColor, int intLineWidth,
			int intCorner) {
		if (intLineWidth <= 0) {
			intLineWidth = 2;
		}
		// A zero or negative corner falls back to 10, the same radius as the fixed overload.
		if (intCorner <= 0) {
			intCorner = 10;
		}
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setAntiAlias(true);
		p.setColor(intLineColor);
		Paint b = new Paint();
		b.setColor(intBackgroundColor);
		drawRound(canvas, view, intLineWidth, intCorner, b);
		drawRound(canvas, view, intLineWidth, intCorner, p);
	}

	private static Paint createBorderPaint(int lineColor, int lineWidth) {
		Paint b = new Paint();
		b.setStyle(Paint.Style.STROKE);
		b.setAntiAlias(true);
		b.setColor(lineColor);
		if (lineWidth > 0) {
			b.setStrokeWidth(lineWidth);
		} else {
			// On Android a stroke width of 0 draws a hairline one pixel wide, so a zero width
			// still shows its edge.
			b.setStrokeWidth(0);
		}
		return b;
	}

	// 绘制函数
	public static void drawLinewithBorder(Canvas canvas, View view,
			int topBackgroundColor, int topLineColor, int toplineWidth,
			int leftBackgroundColor, int leftlineColor, int leftlineWidth,
			int bottomBackgroundColor, int bottomlineColor, int bottomlineWidth,
			int rightBackgroundColor, int rightlineColor,
			int rightlineWidth, int intBackgroundColor) {

		// top
		Paint tb = createBorderPaint(topLineColor, toplineWidth);

		// left
		Paint lb = createBorderPaint(leftlineColor, leftlineWidth);

		// bottom
		Paint bb = createBorderPaint(bottomlineColor, bottomlineWidth);

		// right
		Paint rb = createBorderPaint(rightlineColor, rightlineWidth);
		// The right and bottom edges are pulled in by their own line widths; a 100-wide view with
		// rightlineWidth 4 puts the right line at x = 96.
		float right = view.getWidth() - rightlineWidth;
		float bottom = view.getHeight() - bottomlineWidth;
		// Edges are drawn left, top, right, bottom, so where they meet at a corner the later line
		// covers the earlier one.
		canvas.drawLine(0, 0, 0, bottom, lb);

		canvas.drawLine(0, 0, right, 0, tb);

		canvas.drawLine(right, 0, right, bottom, rb);

		canvas.drawLine(0, bottom, right, bottom, bb);

	}

}
