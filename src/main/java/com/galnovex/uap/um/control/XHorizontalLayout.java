/*
 * Horizontal LinearLayout used as a segmented tab bar. Button children added through addView(View)
 * are recorded in order, and a touch-up on any such child stores its index as selectedIndex and
 * fires onchange. An optional title string is drawn centered over the whole panel in onDraw. The
 * bulk setter reads style, color, font-size and disabled and then forwards all attributes to a
 * ThirdControl. The single-key setter keeps title, panelStyle, border, disabled and roundstyle to
 * itself and forwards the rest.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.ArrayList;

/**
 * 水平线性布局
 */
public class XHorizontalLayout extends LinearLayout implements UMControl {

	public XHorizontalLayout(Context context) {
		super(context);
		setBackgroundColor((0 << 8)); // 背景色为透明
		setOrientation(LinearLayout.HORIZONTAL);
	}

	private String borderTopColor;
	private String borderLeftColor;
	private String borderBottomColor;
	private String borderRightColor;
	private int linewidth;
	private int bordercolor;
	private int radius;
	private String selectValue;

	/**
	 * Per-side widths are parsed as plain integers and colors via Color.parseColor, with each raw
	 * color string kept alongside its parsed value. A malformed number or color throws.
	 */
	private void setDrawParams(UMAttributeSet attributes) {
		if (attributes.containsKey("border-top-width"))
			topwidth = Integer.parseInt(attributes.get("border-top-width"));
		if (attributes.containsKey("border-bottom-width"))
			bottomwidth = Integer
					.parseInt(attributes.get("border-bottom-width"));
		if (attributes.containsKey("border-left-width"))
			leftwidth = Integer.parseInt(attributes.get("border-left-width"));
		if (attributes.containsKey("border-right-width"))
			rightwidth = Integer.parseInt(attributes.get("border-right-width"));

		if (attributes.containsKey("border-top-color")) {
			borderTopColor = attributes.get("border-top-color");
			topcolor = Color.parseColor(new String(attributes
					.get("border-top-color")));
		}
		if (attributes.containsKey("border-bottom-color")) {
			borderBottomColor = attributes.get("border-bottom-color");
			bottomcolor = Color.parseColor(new String(attributes
					.get("border-bottom-color")));
		}
		if (attributes.containsKey("border-left-color")) {
			borderLeftColor = attributes.get("border-left-color");
			leftcolor = Color.parseColor(new String(attributes
					.get("border-left-color")));
		}
		if (attributes.containsKey("border-right-color")) {
			borderRightColor = attributes.get("border-right-color");
			rightcolor = Color.parseColor(new String(attributes
					.get("border-right-color")));
		}

		if (attributes.containsKey("border-radius"))
			radius = Integer.parseInt(new String(attributes.get("border-radius")));
	}

	/**
	 * Callback that receives the tapped child and its index among the recorded buttons.
	 */
	public interface OnTabClickListener {
		public void onClick(View v, int p);
	}

	private int color = 0xff888888; // 颜色变量
	private boolean isRound = false;
	private int fontcolor = 0xFFFFFFFF; // 字体颜色
	private float fontsize = 17; // 字体大小

	/**
	 * Only UMButton and UMImageButton children are recorded, so indexes count buttons only. For
	 * example, with children [label, button, button], the second button has index 1.
	 */
	ArrayList<Object> views = new ArrayList<Object>(); // 储存按钮类子view
	private OnTabClickListener ontabclick = null;

	private void setOnchange(View view) {
		if (view instanceof UMButton || view instanceof UMImageButton)
			views.add(view);

		// Returning false leaves the event to the child, so its own click handling still runs.
		// Only ACTION_UP triggers a tab change.
		view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					onTabClick(v);
				}
				return false;
			}
		});
	}

	/**
	 * The context must be a UMActivity or the cast throws. selectValue is updated before onchange
	 * fires, so a handler reading selectedIndex sees the tapped tab.
	 */
	public void onTabClick(View v) {
		UMEventArgs args = new UMEventArgs((UMActivity) getContext());
		// A child that is not a recorded button gives indexOf -1, so selectedIndex becomes "-1".
		selectValue = views.indexOf(v) + "";
		mControl.onEvent("onchange", this, args);

		if (ontabclick != null) {
			int p = views.indexOf(v);
			ontabclick.onClick(v, p);
		}
	}

	/**
	 * 将disabled属性传给所有的UMImageButton子控件
	 */
	private void setUMImageButtonDisabled(String value) {
		// Only direct children are visited, and UMButton children are left untouched.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof UMImageButton)
				((UMImageButton) getChildAt(i))
						.setProperty("disabled", value);
		}
	}

	@Override
	public void addView(View child) {
		// Only this one-argument overload registers the child for tab tracking. Children added
		// through other addView overloads get no touch listener and no index.
		setOnchange(child);
		super.addView(child);
	}

	Canvas canvas;

	Paint mPaint = new Paint();
	Rect targetRect = new Rect();

	int topwidth = 0;
	int leftwidth = 0;
	int bottomwidth = 0;
	int rightwidth = 0;

	/**
	 * All four border colors start fully transparent.
	 */
	int topcolor = Color.parseColor("#00000000");
	int leftcolor = Color.parseColor("#00000000");
	int bottomcolor = Color.parseColor("#00000000");
	int rightcolor = Color.parseColor("#00000000");

	/**
	 * 在面板中添加标题
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no title, nothing is drawn beyond the base layout.
		if (value.equals(""))
			return;
		// 设置标题区域
		targetRect.left = getPaddingLeft();
		targetRect.top = getPaddingTop();
		targetRect.right = getMeasuredWidth() + getPaddingLeft();
		targetRect.bottom = getPaddingTop() + getMeasuredHeight();

		// Filling with a transparent color leaves the background unchanged under the text.
		mPaint.setColor(Color.TRANSPARENT);
		canvas.drawRect(targetRect, mPaint);

		mPaint.setColor(fontcolor);
		// Text is drawn 2 units larger than the configured font size.
		mPaint.setTextSize(fontsize + 2);
		// Baseline example: height 100 at top 0, with font top -20 and bottom 5, gives (100 - 5 -
		// 20) / 2 = 37, then 37 + 20 = 57. The glyph box then spans 37 to 62, centered vertically.
		Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
		// 计算垂直居中的基线
		int baseline = targetRect.top
				+ (targetRect.bottom - targetRect.top - fontMetrics.bottom + fontMetrics.top)
				/ 2 - fontMetrics.top;
		mPaint.setTextAlign(Paint.Align.CENTER);
		// Center alignment at half the measured width puts the title in the horizontal middle,
		// regardless of padding.
		canvas.drawText(value, getMeasuredWidth() / 2, baseline, mPaint);
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	private static final String TYPE = "type";
	private static final String selectedIndex = "selectedIndex"; // 选中下标

	/**
	 * hbox水平布局方向
	 */
	private static final String LAYOUT_DIRECT = "hbox";

	@Override
	public String getProperty(String key) {
		// type always reports "hbox". selectedIndex is null until the first tap on a child.
		if (key.equalsIgnoreCase(TYPE))
			return LAYOUT_DIRECT;
		else if (key.equalsIgnoreCase(selectedIndex)) {
			return selectValue;
		}

		return mControl.getProperty(key);
	}

	/**
	 * 组件的声明周期管理
	 */
	protected ThirdControl mControl = new ThirdControl(this);

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setEvent(String eventName, OnEventListener l) {
		mControl.setEvent(eventName, l);
	}

	String value = "";

	@Override
	public void setProperty(UMAttributeSet attributes) {
		// panelStyle and roundstyle, matched in any case, are routed through the single-key
		// setter. They stay in the set and so also reach mControl below.
		for (String key : attributes.keySet()) {
			if (key.equalsIgnoreCase("panelStyle"))
				setProperty("panelStyle", attributes.get(key));
			if (key.equalsIgnoreCase("roundstyle"))
				setProperty("roundstyle", attributes.get(key));
		}

		if (attributes.containsKey("color"))
			fontcolor = Color.parseColor(new String(attributes.get("color")));
		if (attributes.containsKey("font-size"))
			fontsize = UMAttributeHelper.getSize(new String(attributes.get("font-size")));

		// 直接在分段控件布局这边进行按钮不可用处理
		if (attributes.containsKey("disabled"))
			setProperty("disabled", attributes.get("disabled"));
		mControl.setProperty(attributes);
	}

	private static final String PANEL_STYLE = "panelStyle";

	private static final String TITLE = "title";
	private static final String DISABLED = "disabled"; // 分段按钮控件不可用属性

	@Override
	public void setProperty(String key, String val) {
		// Lowercasing first makes the equals checks below case-insensitive, and the forwarded key
		// is lowercased too.
		key = key.toLowerCase();
		// layout and context keys are dropped entirely and not forwarded.
		if (key.equals("layout")
				|| key.equals("context"))
			return;
		else if (key.equalsIgnoreCase(TITLE)) {
			// Under a UMActivity the title is run through parseExpr before being stored;
			// invalidate then redraws it.
			if (getContext() instanceof UMActivity) {
				value = ((UMActivity) getContext()).parseExpr(val);
			} else
				value = val;
			invalidate();
		} else if (key.equalsIgnoreCase(PANEL_STYLE)) {
			// round-div sets isRound; any other value leaves it as it was.
			if (val.equalsIgnoreCase("round-div"))
				isRound = true;
		} else if (key.equalsIgnoreCase("border")) {
			if (val.equalsIgnoreCase("true"))
			;
		} else if (key.equalsIgnoreCase(DISABLED)) { // 不可用的处理
			if (val.equalsIgnoreCase("disabled"))
				setUMImageButtonDisabled(val);
			else
				setUMImageButtonDisabled(val);
		} else if (key.equalsIgnoreCase("roundstyle")) {
			// circle turns rounding on. Any other value turns it off and paints the solid color
			// background, 0xff888888 by default.
			if (val.equalsIgnoreCase("circle")) {
				isRound = true;
				invalidate();
			} else {
				isRound = false;
				setBackgroundColor(color);
			}
		} else
			mControl.setProperty(key, val);
	}

	@Override
	public void setup() {
		mControl.setup();
	}
}
