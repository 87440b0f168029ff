/*
 * RelativeLayout container with a transparent background that filters and interprets styling
 * attributes before passing them to a ThirdControl. The bulk setter strips alignment keys and
 * routes roundstyle through the single-key setter. It also reads background, color, font-size,
 * border-color and border-width into local paint and size fields, popping the last three so
 * mControl never sees them. The single-key setter drops alignment, layout and context keys and
 * turns roundstyle into a border-radius on mControl. DrawRound outlines the view as a rounded
 * rectangle in the background color.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

/**
 * 相对布局控件
 */

public class XRelativeLayout extends RelativeLayout implements UMControl {
	private Paint p = new Paint();
	private String borderTopColor;
	private String borderLeftColor;
	private String borderBottomColor;
	private String borderRightColor;
	private int linewidth;
	private int bordercolor;
	Canvas canvas;
	private int color = 0xff888888; // 颜色变量
	/**
	 * Starts true, so roundstyle reports "circle" until it is set otherwise.
	 */
	private boolean isRound = true;

	private boolean hasBorder = false;
	private int radius; // 边框圆角大小

	private int fontcolor = 0xFFFFFFFF; // 字体颜色
	private float fontsize = 17; // 字体大小

	private static final int BACKGROUND_COLOR = Color.parseColor("#00000000");

	public XRelativeLayout(Context context) {
		super(context);
		initView();
	}

	public XRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setBackgroundColor(BACKGROUND_COLOR); // 背景色为透明
		p.setColor(color);
		// The outline stroke is 2 units wide and drawn in the current background color.
		p.setStrokeWidth(2.0f);
	}

	/**
	 * 绘制圆角
	 */
	public void DrawRound(Canvas canvas) {

		// The rectangle is inset one unit on the left and right and two on the top and bottom, so
		// the stroke stays inside the view.
		float width = (float) (getWidth() - 1);
		float height = (float) (getHeight() - 2);

		setBackgroundColor(Color.parseColor("#00000000"));

		// A zero radius is replaced with 10, and that value is then kept in the field.
		if (radius == 0)
			radius = 10;
		canvas.drawRoundRect(new RectF(1, 2, width, height), radius, radius, p);
	}

	/**
	 * 获取全部属性
	 */
	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	/**
	 * 圆角样式属性
	 */
	private static final String PANEL_STYLE = "roundstyle";
	private static final String ROUND_DIV = "circle";
	private static final String NONE = "none";

	/**
	 * 获取单独属性
	 * 
	 * @param key
	 * @return
	 */
	@Override
	public String getProperty(String key) {
		if (key.equalsIgnoreCase(PANEL_STYLE)) {
			if (isRound) {
				return ROUND_DIV;
			} else {
				return NONE;
			}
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
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public void setEvent(String eventName, OnEventListener l) {
		mControl.setEvent(eventName, l);
	}

	int topwidth = 0;
	int leftwidth = 0;
	int bottomwidth = 0;
	int rightwidth = 0;

	int topcolor = Color.parseColor("#00000000");
	int leftcolor = Color.parseColor("#00000000");
	int bottomcolor = Color.parseColor("#00000000");
	int rightcolor = Color.parseColor("#00000000");
	String value = "";

	@Override
	public void setProperty(UMAttributeSet attributes) {
		{ // 去掉对齐属性
			// Alignment keys are popped, so neither this class nor mControl sees them.
			attributes.pop("halign");
			attributes.pop("valign");
			attributes.pop("align");
		}

		// roundstyle属性交由setProperty处理
		if (attributes.containsKey(PANEL_STYLE)) {
			// roundstyle is popped and routed through setProperty. That sets border-radius on
			// mControl according to its value and then forwards roundstyle.
			setProperty(PANEL_STYLE, attributes.pop(PANEL_STYLE));
		}

		if (attributes.containsKey("background")) {
			// background is only read, not popped, so mControl also gets it. It also sets the
			// outline paint color.
			color = Color.parseColor(new String(attributes.get("background")));
			p.setColor(color);
		}
		if (attributes.containsKey("color"))
			fontcolor = Color.parseColor(new String(attributes.get("color")));
		// font-size, border-color and border-width are popped, so only these local fields hold
		// them.
		if (attributes.containsKey("font-size"))
			fontsize = UMAttributeHelper.getSize(new String(
					attributes.pop("font-size")));
		if (attributes.containsKey("border-color")) {
			bordercolor = Color.parseColor(new String(attributes
					.pop("border-color")));
		}
		if (attributes.containsKey("border-width")) {
			// Values with units, such as "2px", are accepted.
			linewidth = UMAttributeHelper.getSize(new String(
					attributes.pop("border-width")));
		}

		// disabled stays in the set, so mControl receives it twice: once here through the
		// single-key setter and once with the whole set.
		if (attributes.containsKey(DISABLED))
			setProperty(DISABLED, attributes.get(DISABLED));

		mControl.setProperty(attributes);
	}

	private static final String HALIGN = "halign";
	private static final String VALIGN = "valign";
	private static final String ALIGN = "align";
	/**
	 * 设置disabled默认属性
	 */
	private static final String DISABLED = "disabled";

	@Override
	public void setProperty(String key, String val) {

		// Alignment keys are checked before lowercasing, ignoring case, and then dropped.
		if (key.equalsIgnoreCase(HALIGN) || key.equalsIgnoreCase(VALIGN)
				|| key.equalsIgnoreCase(ALIGN)) {
			return;
		}

		key = key.toLowerCase();
		if (key.equals("layout")
				|| key.equals("context"))
			return;
		else if (key.equalsIgnoreCase(PANEL_STYLE)) { // 画圆角
			// Any value other than "none" counts as round, so "circle" or "square" both give
			// border-radius "10", while "none" gives "0". roundstyle itself is still forwarded
			// below.
			isRound = !NONE.equalsIgnoreCase(val);
			mControl.setProperty("border-radius", isRound ? "10" : "0");
		}
		mControl.setProperty(key, val);
	}

	@Override
	public void setup() {
		mControl.setup();
	}
}
