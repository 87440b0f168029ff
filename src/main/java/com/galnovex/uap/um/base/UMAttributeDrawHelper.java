package com.galnovex.uap.um.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.galnovex.uap.um.util.UMCommon;

/**
 * Border values live in static fields, so every call and every view shares them. A side missing
 * from the set is not drawn.
 */
public class UMAttributeDrawHelper {

	public static final String BORDER_TOP_WIDTH = "border-top-width";
	public static final String BORDER_LEFT_WIDTH = "border-left-width";
	public static final String BORDER_BOTTOM_WIDTH = "border-bottom-width";
	public static final String BORDER_RIGHT_WIDTH = "border-right-width";

	public static final String BORDER_TOP_COLOR = "border-top-color";
	public static final String BORDER_LEFT_COLOR = "border-left-color";
	public static final String BORDER_BOTTOM_COLOR = "border-bottom-color";
	public static final String BORDER_RIGHT_COLOR = "border-right-color";

	public static final String COLOR = "color";
	private static int topwidth = 0;
	private static int leftwidth = 0;
	private static int bottomwidth = 0;
	private static int rightwidth = 0;

	private static int topcolor;
	private static int leftcolor;
	private static int rightcolor;
	private static int bottomcolor;
	private static int color;

	public static void drawBorder(Canvas canvas, View target, UMAttributeSet set) {
		setAttribute(set);
		UMCommon.drawLinewithBorder(canvas, target, color, topcolor, topwidth, 0,
				leftcolor, leftwidth, 0, bottomcolor, bottomwidth, 0,
				rightcolor, rightwidth, 0);
	}

	/**
	 * Each width is read anew on every draw, and a side missing from the set is left undrawn
	 * (width 0, transparent). Widths must be plain integers: "2" works, "2px"
	 * makes parseInt throw. Side colours are fixed per side, not read from the *-color keys.
	 */
	private static void setAttribute(UMAttributeSet set) {
		topwidth = leftwidth = bottomwidth = rightwidth = 0;
		topcolor = leftcolor = bottomcolor = rightcolor = Color.TRANSPARENT;

		if (set.containsKey(BORDER_TOP_WIDTH)) {
			topcolor = Color.RED;
			topwidth = Integer.parseInt(set.get(BORDER_TOP_WIDTH));

		}
		if (set.containsKey(BORDER_LEFT_WIDTH)) {
			leftcolor = Color.YELLOW;
			leftwidth = Integer.parseInt(set.get(BORDER_LEFT_WIDTH));
		}
		if (set.containsKey(BORDER_BOTTOM_WIDTH)) {
			bottomcolor = Color.BLACK;
			bottomwidth = Integer.parseInt(set.get(BORDER_BOTTOM_WIDTH));
		}
		if (set.containsKey(BORDER_RIGHT_WIDTH)) {
			rightcolor = Color.BLUE;
			rightwidth = Integer.parseInt(set.get(BORDER_RIGHT_WIDTH));
		}

	}

	/**
	 * Draws a 50-pixel red line along each edge of the target; it reads no attributes.
	 */
	public static void test(Canvas canvas, View target) {
		Paint p = new Paint();
		p.setColor(Color.RED);
		p.setStrokeWidth(50);
		canvas.drawLine(0, 0, target.getWidth() - 1, 0, p);
		canvas.drawLine(0, 0, 0, target.getHeight() - 1, p);
		canvas.drawLine(target.getWidth() - 1, 0, target.getWidth() - 1,
				target.getHeight() - 1, p);
		canvas.drawLine(0, target.getHeight() - 1, target.getWidth() - 1,
				target.getHeight() - 1, p);
	}
}
