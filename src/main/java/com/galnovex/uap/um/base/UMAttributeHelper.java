/*
 * Turns attribute strings from a layout description into Android view settings, and reads view
 * state back as strings. setProperty(View, UMAttributeSet) applies layout-type first, then margins
 * and padding, then offers each remaining key to UMTextViewHelper (for text views) and to the
 * single-attribute setProperty, returning the keys neither handled. Sizes pass through getSize,
 * which turns "dp", "sp", "px" and "xdp" suffixes or bare numbers into pixels using
 * ApplicationContext densities. Once setDefault has recorded the screen size, getSize also scales
 * bare numbers by it. Background, border and gradient attributes build up on one XDrawable that is
 * reused from the view's background, and getProperty converts pixel values back with px2dp.
 */
package com.galnovex.uap.um.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.binder.BindInfo;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.control.UMTextArea;
import com.galnovex.uap.um.control.UMTextView;
import com.galnovex.uap.um.core.ActionProcessor;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;
import com.galnovex.uap.um.util.XDrawable;

import java.lang.reflect.Method;

public class UMAttributeHelper {

	public static final String LAYOUT_TYPE = "layout-type";
	public static final String PADDING = "padding";
	public static final String MARGIN_TOP = "margin-top";
	public static final String MARGIN_BOTTOM = "margin-bottom";
	public static final String MARGIN_LEFT = "margin-left";
	public static final String MARGIN_RIGHT = "margin-right";
	public static final String LEFT = "left";
	public static final String PADDING_LEFT = "padding-left";
	public static final String PADDING_RIGHT = "padding-right";
	public static final String PADDING_TOP = "padding-top";
	public static final String PADDING_BOTTOM = "padding-bottom";
	public static final String TOP = "top";
	public static final String BACKGROUND = "background";
	public static final String BACKGROUND_IMAGE = "background-image";
	public static final String DISABLED_COLOR = "background-color-dis";
	public static final String DISABLED_IMG = "background-image-dis";
	public static final String BORDER_RADIUS = "border-radius";
	public static final String MIN_HEIGHT = "min-height";
	public static final String DISABLED = "disabled";
	public static final String GRADIENT = "gradient";
	public static final String GRADIENT_ORIENTATION = "gradient-orientation";
	/**
	 * Screen width and height in pixels, shared by every caller. Both stay -1 until the first
	 * setDefault call. A non-negative width switches getSize to scaling bare numbers by screen
	 * size.
	 */
	private static float width = -1;
	private static float height = -1;
	private static final String BORDER_WIDTH = "border-width";
	private static final String BORDER_COLOR = "border-color";
	public static final String WIDTH = "width";
	public static final String HEIGHT = "height";
	public static final String FONT_FAMILY = "font-Family";
	public static final String FONT_SIZE = "font-size";
	public static final String FONT_COLOR = "color";
	private static final String TAG = "UMAttributeHelper";// 日志使用
	public static final String V_ALIGN = "valign";
	public static final String H_ALIGN = "halign";
	public static final String ALIGN = "align";
	public static final String DISPLAY = "display";
	public static final String VISIBLE = "visible";
	public static final String CLASS = "class";
	public static final String TEXT = "text";
	public static final String VALUE = "value";
	public final static String WEIGHT = "weight";
	public static final String BORDER_TOP_WIDTH = "border-top-width";
	public static final String BORDER_TOP_COLOR = "border-top-color";
	public static final String BORDER_BOTTOM_WIDTH = "border-bottom-width";
	public static final String BORDER_BOTTOM_COLOR = "border-bottom-color";
	public static final String BORDER_LEFT_WIDTH = "border-left-width";
	public static final String BORDER_LEFT_COLOR = "border-left-color";
	public static final String BORDER_RIGHT_WIDTH = "border-right-width";
	public static final String BORDER_RIGHT_COLOR = "border-right-color";
	public static final String ALPHA = "opacity";
	public static final String ANGLE = "angle";

	/**
	 * Attribute key that links an IBindingAble view to a BindInfo built from the attribute's
	 * value.
	 */
	private static final String BIND_FIELD = "bindfield";

	/**
	 * 将true、t、1转换成Boolean类型
	 */
	private static boolean getBoolean(String value) {
		// The check ignores case and surrounding spaces, so " TRUE " and "T" give true. Every
		// other string, including "yes", gives false.
		String tempValue = value.toLowerCase().trim();
		if (tempValue.equals("true") || tempValue.equals("t")
				|| tempValue.equals("1"))
			return true;
		else
			return false;
	}

	/**
	 * 将true|false转换成String类型
	 */
	public static String getBoolean(boolean value) {
		if (value)
			return "true";
		else
			return "false";
	}

	/**
	 * 将TOP、BOTTOM、LEFT、RIGHT转换成Align类型
	 */
	private static int getAlign(String value) {
		// Null input gives CENTER. Tokens are split on "|", and a token that is not TOP, BOTTOM,
		// LEFT or RIGHT counts as CENTER. The first token replaces the default and later tokens
		// are ORed in, so "TOP|LEFT" gives Gravity.TOP | Gravity.LEFT.
		int result = Gravity.CENTER;

		if (value == null)
			return result;

		String[] ds = value.split("\\|");

		for (int i = 0; i < ds.length; i++) {
			int d = Gravity.CENTER;

			if (ds[i].equalsIgnoreCase("TOP")) {
				d = Gravity.TOP;
			} else if (ds[i].equalsIgnoreCase("BOTTOM"))
				d = Gravity.BOTTOM;
			else if (ds[i].equalsIgnoreCase("LEFT"))
				d = Gravity.LEFT;
			else if (ds[i].equalsIgnoreCase("RIGHT"))
				d = Gravity.RIGHT;

			if (i == 0)
				result = d;
			else
				result = result | d;
		}

		return result;
	}

	/**
	 * Any parse failure, such as an unknown name or a malformed hex string, yields 0 (fully
	 * transparent) instead of throwing. Callers therefore never need a try block around it.
	 */
	public static int getColor(String value) {
		int n = 0;

		try {
			n = Color.parseColor(value);
		} catch (Exception e) {
			n = 0;
		}
		return n;
	}

	/**
	 * An empty value centres a TextView horizontally and left-aligns any other view. A non-empty
	 * value other than left, right or center also gives CENTER_HORIZONTAL.
	 */
	private static int getHAlign(View control, String halign) {
		int h = Gravity.CENTER_HORIZONTAL;
		if (TextUtils.isEmpty(halign)) {
			if (!(control instanceof TextView)) {
				h = Gravity.LEFT;
			}
		} else if ("left".equalsIgnoreCase(halign)) {
			h = Gravity.LEFT;
		} else if ("right".equalsIgnoreCase(halign)) {
			h = Gravity.RIGHT;
		} else if ("center".equalsIgnoreCase(halign)) {
			h = Gravity.CENTER_HORIZONTAL;
		}
		return h;
	}

	/**
	 * 布局初始化转换 FILL | WRAP | 数值
	 */
	public static int getLayoutParameter(String value) {
		return getLayoutParameter(value, 0);
	}

	/**
	 * 布局初始化转换 FILL | WRAP | 数值
	 */
	public static int getLayoutParameter(String value, int vh) {

		// Unlike getSize, an empty or null value gives WRAP_CONTENT here rather than 0. "match" is
		// only recognised because it falls through to getSize. vh is passed on so that bare
		// numbers scale by screen height when it is 1.
		int d = LayoutParams.WRAP_CONTENT;

		if (value == null || value.equalsIgnoreCase(""))
			d = LayoutParams.WRAP_CONTENT;
		else if (value.equalsIgnoreCase("fill"))
			d = LayoutParams.MATCH_PARENT;
		else if (value.equalsIgnoreCase("wrap"))
			d = LayoutParams.WRAP_CONTENT;
		else
			d = getSize(value, vh);

		return d;
	}

	private static LayoutParams getLayoutParams(String layoutType) {

		return getLayoutParams(layoutType, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	private static LayoutParams getLayoutParams(String layoutType, int width,
			int height) {

		// An empty type is treated as "linear", so views without an explicit layout-type get
		// LinearLayout params. Unknown types fall back to the base ViewGroup.LayoutParams, which
		// carry no margins.
		if (Common.isEmpty(layoutType))
			layoutType = "linear";

		LayoutParams param;

		if (layoutType.equalsIgnoreCase("linear")
				|| layoutType.equalsIgnoreCase("vbox")
				|| layoutType.equalsIgnoreCase("hbox"))
			param = new LinearLayout.LayoutParams(width, height);
		else if (layoutType.equalsIgnoreCase("list"))
			param = new AbsListView.LayoutParams(width, height);
		else if (layoutType.equalsIgnoreCase("relative"))
			param = new RelativeLayout.LayoutParams(width, height);
		else
			param = new LayoutParams(width, height);

		return param;
	}

	/**
	 * Returns 0 when the params have no margins, so "left" reads as 0 for views whose params are
	 * not MarginLayoutParams.
	 */
	private static int getLeft(View control) {
		LayoutParams params = control.getLayoutParams();
		if (params instanceof MarginLayoutParams) {
			return ((MarginLayoutParams) params).leftMargin;
		}
		return 0;
	}

	public static String getProperty(View control, String propName) {
		// Unknown property names give "". A few branches return early, and a font family or
		// visibility state not listed also leaves "".
		String propValue = "";

		if (propName.equalsIgnoreCase("id")) {
			propValue = UMActivity.getViewId(control);
		} else if ((propName.equalsIgnoreCase("value") || propName
				.equalsIgnoreCase("text")) && control instanceof TextView) {
			propValue = ((TextView) control).getText().toString();
		} else if (propName.equalsIgnoreCase(FONT_SIZE)
				&& control instanceof TextView) {
			// getTextSize is in pixels, so px2dp reports density-independent units. For example,
			// 28 px at density 2 reads as "14".
			propValue = String.valueOf(px2dp((int) ((TextView) control)
					.getTextSize()));
		} else if (propName.equalsIgnoreCase("font-Family")
				&& control instanceof TextView) {
			TextView textView = (TextView) control;
			if (Typeface.SERIF.equals(textView.getTypeface())) {
				return "serif";
			} else if (Typeface.SANS_SERIF.equals(textView.getTypeface())) {
				return "sans";
			} else if (Typeface.MONOSPACE.equals(textView.getTypeface())) {
				return "monospace";
			}
		}

		else if (propName.equalsIgnoreCase(DISABLED)) {
			propValue = control.isEnabled() ? "false" : "true";
		} else if (propName.equalsIgnoreCase(FONT_COLOR)
				&& control instanceof TextView) {
			TextView textView = (TextView) control;
			// Opaque colours have the alpha bit set, which makes the int negative and gives eight
			// hex digits. substring(2) drops the alpha pair, so Color.RED (0xFFFF0000) gives
			// "ffff0000" and becomes "#ff0000".
			if (textView.getCurrentTextColor() < 0)
				propValue = "#"
						+ Integer.toHexString(textView.getCurrentTextColor())
								.substring(2);
			else
				propValue = "#" + Integer.toHexString(textView.getCurrentTextColor());
		}

		else if (propName.equalsIgnoreCase(VISIBLE)) {
			if (control.getVisibility() == View.VISIBLE) {
				return "true";
			} else if (control.getVisibility() == View.GONE) {
				return "gone";
			} else if (control.getVisibility() == View.INVISIBLE) {
				return "false";
			}
		} else if (propName.equalsIgnoreCase(BACKGROUND)) {
			// Solid colours come back as "#rrggbb" by the same rule as the text colour. Bitmap
			// backgrounds give "Bitmap", no background gives "", and anything else, including an
			// XDrawable, gives the drawable's toString.
			Drawable drawable = control.getBackground();
			if (drawable instanceof ColorDrawable) {
				ColorDrawable colorDrawable = (ColorDrawable) drawable;
				if (colorDrawable.getColor() < 0)
					propValue = "#"
							+ Integer.toHexString(colorDrawable.getColor())
									.substring(2);
				else
					propValue = "#" + Integer.toHexString(colorDrawable.getColor());
			} else if (drawable instanceof BitmapDrawable) {
				return "Bitmap";
			}else if(drawable==null){
				propValue="";
			}else {
				propValue=drawable.toString();
			}
			
		} else if (propName.equalsIgnoreCase(DISPLAY)) {
			// INVISIBLE matches neither case and falls through to the final return of "".
			if (control.getVisibility() == View.GONE)
				return "none";
			else if (control.getVisibility() == View.VISIBLE)
				return "block";
		} else if (propName.equalsIgnoreCase(LEFT)) {
			propValue = "" + px2dp(getLeft(control));
		} else if (propName.equalsIgnoreCase(TOP)) {
			propValue = "" + px2dp(getTop(control));
		} else if (propName.equalsIgnoreCase(MARGIN_TOP)) {
			// The margin branches cast without checking, so they require the view's layout params
			// to be MarginLayoutParams.
			propValue = ""
					+ px2dp(((MarginLayoutParams) control.getLayoutParams()).topMargin);

		} else if (propName.equalsIgnoreCase(MARGIN_BOTTOM)) {
			propValue = ""
					+ px2dp(((MarginLayoutParams) control.getLayoutParams()).bottomMargin);

		} else if (propName.equalsIgnoreCase(MARGIN_LEFT)) {
			propValue = ""
					+ px2dp(((MarginLayoutParams) control.getLayoutParams()).leftMargin);

		} else if (propName.equalsIgnoreCase(MARGIN_RIGHT)) {
			propValue = ""
					+ px2dp(((MarginLayoutParams) control.getLayoutParams()).rightMargin);

		} else if (propName.equalsIgnoreCase(PADDING_LEFT)) {
			propValue = ""
					+ px2dp(control.getPaddingLeft());

		} else if (propName.equalsIgnoreCase(PADDING_RIGHT)) {
			propValue = ""
					+ px2dp(control.getPaddingRight());

		} else if (propName.equalsIgnoreCase(PADDING_TOP)) {
			propValue = ""
					+ px2dp(control.getPaddingTop());

		} else if (propName.equalsIgnoreCase(PADDING_BOTTOM)) {
			propValue = ""
					+ px2dp(control.getPaddingBottom());

		} else if (propName.equalsIgnoreCase(HEIGHT)) {
			// Negative sizes are the MATCH_PARENT (-1) and WRAP_CONTENT (-2) constants. They are
			// returned as the raw numbers, while real sizes are converted back with px2dp. Missing
			// params give null, not "".
			LayoutParams params = control.getLayoutParams();
			if (params == null)
				propValue = null;
			else if (params.height < 0)
				propValue = "" + params.height;
			else
				propValue = String.valueOf(px2dp(params.height));
		} else if (propName.equalsIgnoreCase(WIDTH)) {
			LayoutParams params = control.getLayoutParams();
			if (params == null)
				propValue = null;
			else if (params.width < 0)
				propValue = "" + params.width;
			else {
				propValue = String.valueOf(px2dp(params.width));
			}
		} else if (propName.equalsIgnoreCase(ALPHA)) {
			propValue = "" + control.getAlpha();
		} else if (propName.equalsIgnoreCase(CLASS)) {
			propValue = "";
		}

		return propValue;
	}

	public static float getPx2dp(float pixel) {
		// Multiplies by the screen density and adds 0.5 so that truncating callers round to the
		// nearest pixel. For example, 10 at density 1.5 gives 15.5, which getPx2dpInt truncates to
		// 15. A non-positive density returns the input unchanged.
		float density;
		float result = pixel;
		density = ApplicationContext.getDensity();
		if (!(density <= 0.0f)) {
			result = pixel * density + 0.5f;
		}
		return result;
	}

	public static int getPx2dpInt(int pixel) {
		float px = pixel;
		return (int) getPx2dp(px);

	}

	private static float getPx2sp(float pixel) {
		float scaledDensity;
		float result = pixel;
		scaledDensity = ApplicationContext.getScaledDensity();
		if (!(scaledDensity <= 0.0f)) {
			// Multiplies by scaledDensity, so a larger system font scale gives a larger result.
			// With scaledDensity 2 and input 14, that is 28.5, and callers truncate it to 28.
			result = pixel * scaledDensity + 0.5f;
		}
		return result;
	}

	/**
	 * Same scaling as getPx2dp, but the 0.5 rounding term is spread in proportion to the input
	 * instead of added once.
	 */
	private static float getPx2xdp(float pixel) {
		float density;
		float result = pixel;
		density = ApplicationContext.getDensity();
		if (!(density <= 0.0f)) {
			// At density 2, 320 gives 640.5 and 160 gives 320.25.
			result = ((pixel / 320.0f) * (density * 320.0f + 0.5f));
		}
		return result;
	}

	/**
	 * A font size in pixels. Bare numbers get "sp" so getSize takes the scaled-density path;
	 * values in "sp", "dp" or "px" keep their unit.
	 */
	public static int getFontSize(String value) {
		// Values already carrying a unit keep it, so "12px" stays 12 pixels and "9dp" goes through
		// the density path.
		if (!value.endsWith("sp") && !value.endsWith("dp") && !value.endsWith("px")) {
			// 转换成 SP
			value = value + "sp";
		}
		return getSize(value);
	}

	public static int getSize(String value) {
		return getSize(value, 0);
	}

	public static int getSize(String value, int vh) {

		// Each fill, match and wrap keyword returns the matching ViewGroup.LayoutParams constant.
		// Empty or null returns 0, which is why padding sides left blank become zero.
		int d = LayoutParams.WRAP_CONTENT;

		if (value == null || value.equalsIgnoreCase(""))
			return 0;
		else if (value.equalsIgnoreCase("fill"))
			return LayoutParams.MATCH_PARENT;
		else if (value.equalsIgnoreCase("wrap"))
			return LayoutParams.WRAP_CONTENT;
		else if (value.equalsIgnoreCase("match"))
			return LayoutParams.MATCH_PARENT;

		try {

			// "xdp" must be tested before "dp" because every "xdp" string also ends with "dp".
			// replace strips every occurrence of the unit, not only the suffix.
			if (value.endsWith("xdp")) {
				d = (int) getPx2xdp(Float.parseFloat(value.replace("xdp", "")));
			} else if (value.endsWith("dp")) {
				d = (int) getPx2dp(Float.parseFloat(value.replace("dp", "")));
			} else if (value.endsWith("px")) {
				d = (int) Float.parseFloat(value.replace("px", ""));
			} else if (value.endsWith("sp")) {
				d = (int) getPx2sp(Float.parseFloat(value.replace("sp", "")));
			} else if (width < 0) {
				d = (int) getPx2dp(Float.parseFloat(value));
			} else {
				if (vh == 1)
					d = (int) getPx2dp(Float.parseFloat(value) * height
							/ 460);
				else
					d = (int) getPx2dp(Float.parseFloat(value) * width
							/ 320);
			}
		} catch (Exception ex) {
			// Any parse failure, including a malformed number before a unit, surfaces as an Error
			// carrying the offending value, not as an exception.
			throw new Error("无效的尺寸数字 - " + value);
		}
		return d;
	}

	private static int getTop(View control) {
		LayoutParams params = control.getLayoutParams();
		if (params instanceof MarginLayoutParams) {
			return ((MarginLayoutParams) params).topMargin;
		}
		return 0;
	}

	private static int getVAlign(String valign, View control) {
		// An empty value puts non-TextView views and UMTextArea at the top, and vertically centres
		// other text views. Unknown non-empty values give CENTER_VERTICAL.
		int v = Gravity.CENTER_VERTICAL;
		if (TextUtils.isEmpty(valign)) {
			if (!(control instanceof TextView) || control instanceof UMTextArea) {
				v = Gravity.TOP;
			}
		} else if ("top".equalsIgnoreCase(valign)) {
			v = Gravity.TOP;
		} else if ("bottom".equalsIgnoreCase(valign)) {
			v = Gravity.BOTTOM;
		} else if ("center".equalsIgnoreCase(valign)) {
			v = Gravity.CENTER_VERTICAL;
		}
		return v;
	}

	/**
	 * 获得屏幕分辨率
	 */
	@SuppressLint("NewApi")
	public static Point getWindows(Context context) {
		// Uses the default display's size in pixels for the given context.
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		return point;

	}

	private static XDrawable getXdDrawable(View control) {
		// Reusing an existing XDrawable lets background colour, image, radius, borders and
		// gradient set by separate attributes build up on one drawable. A view whose background is
		// anything else gets a fresh one, which discards that background.
		if (control.getBackground() instanceof XDrawable) {
			return (XDrawable) control.getBackground();
		} else {
			return new XDrawable();
		}
	}

	public static int px2dp(int pixel) {
		// Converts pixels back to density units by dividing, truncating toward zero. For example,
		// 45 px at density 2 gives 22. A non-positive density returns the input unchanged.
		float density = ApplicationContext.getDensity();
		return (density <= 0.0f) ? pixel : (int) (pixel / density);
	}

	public static void setDefault(Activity form) {
		// Only the first call records the size, so the shared width and height reflect the first
		// activity's display.
		if (width < 0) {
			width = form.getWindowManager().getDefaultDisplay().getWidth();
			height = form.getWindowManager().getDefaultDisplay().getHeight();
		}
	}

	private static void setGravity(View control, int value) {

		// Works on any view class with a public setGravity(int), such as TextView or LinearLayout.
		// For views without one, getMethod throws and only the message is printed, so gravity
		// attributes on them have no effect.
		try {
			Method method = control.getClass().getMethod("setGravity",
					int.class);
			if (method != null) {
				method.invoke(control, value);
			}
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
	}

	private static void setGravity(View control, UMAttributeSet atts) {
		// "align" takes precedence. When it is present, valign and halign are not applied here.
		if (atts.containsKey(ALIGN)) {
			setGravity(control, getAlign(atts.get(ALIGN)));
			atts.get(H_ALIGN);
			atts.get(V_ALIGN);
		} else {
			String valign = atts.get(V_ALIGN, null);
			String halign = atts.get(H_ALIGN, null);
			// When both axes are given they are ORed into one gravity, because a second setGravity
			// call would overwrite the first.
			if (!(valign == null || halign == null)) {
				setGravity(control,
						getVAlign(valign, control) | getHAlign(control, halign));
			} else if (valign != null) {
				setGravity(control, getVAlign(valign, control));
			} else if (halign != null) {
				setGravity(control, getHAlign(control, halign));
			}
			// A right-aligned text view is switched to multi-line mode.
			if ((control instanceof TextView) && halign != null
					&& halign.equalsIgnoreCase("right")) {
				((TextView) control).setSingleLine(false);
			}
		}
	}

	private static void setMargin(View control, UMAttributeSet atts) {
		// A view without params gets plain MarginLayoutParams with WRAP_CONTENT, and params
		// without margins are wrapped in MarginLayoutParams that keep their width and height.
		// After this the cast below holds.
		LayoutParams attr = control.getLayoutParams();
		if (attr == null) {
			attr = new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			control.setLayoutParams(attr);
		}
		boolean isMarginParams = attr instanceof MarginLayoutParams;
		boolean isLayParam = attr instanceof LayoutParams;
		if (isMarginParams) {
		} else if (isLayParam) {
			control.setLayoutParams(new MarginLayoutParams(attr));
		} else {
			return;
		}
		// The four margin keys are read with pop ahead of the per-key loop in setProperty(View,
		// UMAttributeSet). Each one set is converted with getSize, so "10dp" at density 2 becomes
		// a 20 px margin.
		String marginTop = atts.pop(MARGIN_TOP, "");
		String marginBottom = atts.pop(MARGIN_BOTTOM, "");
		String marginLeft = atts.pop(MARGIN_LEFT, "");
		String marginRight = atts.pop(MARGIN_RIGHT, "");
		MarginLayoutParams margin = (MarginLayoutParams) control
				.getLayoutParams();
		if (!Common.isEmpty(marginTop)) {
			margin.topMargin = getSize(marginTop);
		}
		if (!Common.isEmpty(marginBottom)) {
			margin.bottomMargin = getSize(marginBottom);
		}
		if (!Common.isEmpty(marginLeft)) {
			margin.leftMargin = getSize(marginLeft);
		}
		if (!Common.isEmpty(marginRight)) {
			margin.rightMargin = getSize(marginRight);
		}
		// The params are only reassigned when at least one margin was given, which is what makes
		// the parent re-read them.
		if (!Common.isEmpty(marginTop) || !Common.isEmpty(marginLeft)
				|| !Common.isEmpty(marginRight)
				|| !Common.isEmpty(marginBottom)) {
			control.setLayoutParams(margin);
		}
	}

	private static void setPadding(View control, UMAttributeSet atts) {
		// The "padding" shorthand becomes the default for every side, and side-specific keys
		// override it. For example, padding "5" with padding-top "10" gives top 10 and the other
		// three sides 5.
		String padding = atts.pop(PADDING, "");
		String paddingLeft = "";
		String paddingRight = "";
		String paddingTop = "";
		String paddingBottom = "";
		if (!padding.equalsIgnoreCase("")) {
			paddingLeft = padding;
			paddingRight = padding;
			paddingTop = padding;
			paddingBottom = padding;
		}
		paddingTop = atts.pop(PADDING_TOP, paddingTop);
		paddingBottom = atts.pop(PADDING_BOTTOM, paddingBottom);
		paddingLeft = atts.pop(PADDING_LEFT, paddingLeft);
		paddingRight = atts.pop(PADDING_RIGHT, padding);
		// Padding is left untouched only when every side is empty. If just padding-left "4" is
		// given, getSize("") turns the other sides into 0 and overwrites their current padding.
		if (!(Common.isEmpty(paddingTop) && Common.isEmpty(paddingLeft)
				&& Common.isEmpty(paddingRight) && Common
				.isEmpty(paddingBottom))) {
			control.setPadding(getSize(paddingLeft), getSize(paddingTop),
					getSize(paddingRight), getSize(paddingBottom));
		}
	}

	public static UMAttributeSet setProperty(View control, UMAttributeSet atts) {

		// layout-type is applied first because it rebuilds the params object with default margins.
		// Running it after setMargin would wipe the margins just set, and width or height set
		// later must land on the right params class.
		if (atts.containsKey(LAYOUT_TYPE))
			setProperty(control, LAYOUT_TYPE, atts.pop(LAYOUT_TYPE));

		setMargin(control, atts);

		setPadding(control, atts);

		// Collects attributes that no branch accepted, so the caller can apply them elsewhere.
		// Text views first offer each key to UMTextViewHelper, and a key it accepts is not passed
		// on.
		UMAttributeSet atts2 = new UMAttributeSet();
		boolean isTextView = control instanceof TextView;

		for (String att : atts.keySet()) {
			String value = atts.get(att);
			if (isTextView && UMTextViewHelper.setProperty((TextView) control, att, value))
				continue;
			else {
				if (!setProperty(control, att, value))
					atts2.put(att, value);
			}
		}
		return atts2;
	}

	/**
	 * Returns true when the attribute was consumed. The margin, border-radius, border-width,
	 * border-color, gradient and gradient-orientation branches change the view but still reach the
	 * final return false. So do left and top on views without margin params, and disabled-colour
	 * or disabled-image on enabled views.
	 */
	public static boolean setProperty(View control, String propName,
			final String final_value) {

		// Binding is only wired up when the view lives in a UMActivity and the value is non-empty.
		// Otherwise the key is still reported as handled and nothing happens.
		if (propName.equalsIgnoreCase(BIND_FIELD) && control instanceof IBindingAble) {
			if(control.getContext() instanceof UMActivity  && !TextUtils.isEmpty(final_value)) {
				IBindingAble bindingAble = (IBindingAble) control;
				IBinder binder = bindingAble.getBinder(true);
				binder.setBindInfo(new BindInfo(final_value));
				bindingAble.setBinder(binder);
				((UMActivity)control.getContext()).addBinderToGroup(binder);
			}
			return true;
		}
		else if (propName.startsWith("on")
				&& control instanceof UMThirdControl) {

			final String value = final_value;
			// Keys starting with "on" on a UMThirdControl register a listener. Each time the event
			// fires, the listener runs the action text through ActionProcessor.execView, unless
			// that text is empty.
			OnEventListener oel = new OnEventListener() {
				@Override
				public void onEvent(View sender, UMEventArgs e) {
					if (!TextUtils.isEmpty(final_value))
						ActionProcessor
								.execView(sender, value, e);
				}
			};
			UMThirdControl umc=(UMThirdControl) control;
			umc.setEvent(propName, oel);
			ThirdControl.isEventAndProcessTheEvent(control,propName,value);
			return true;
		} else if (propName.equalsIgnoreCase(ALPHA)) {
			// An empty value resets the view to fully opaque. An unparsable value is logged and
			// leaves the current alpha as it was.
			if (Common.isEmpty(final_value))
				control.setAlpha(1);
			else {
				try {
					control.setAlpha(Float.valueOf(final_value));
				} catch (Exception ex) {
					Log.w(TAG, "alpha value is invaild - " + final_value);
				}
			}
			return true;
		} else if (propName.equalsIgnoreCase(WIDTH)) {
			// A view without params gets LinearLayout params, the default for an empty layout
			// type. Width is passed with vh 0 and height with vh 1, so bare numbers scale by
			// screen width or screen height respectively.
			LayoutParams params = control.getLayoutParams();
			if (params == null) {
				params = getLayoutParams(null);
				control.setLayoutParams(params);
			}
			params.width = getLayoutParameter(final_value);
			control.setLayoutParams(params);
			return true;
		} else if (propName.equalsIgnoreCase(HEIGHT)) {
			LayoutParams params = control.getLayoutParams();
			if (params == null) {
				params = getLayoutParams(null);
				control.setLayoutParams(params);
			}
			params.height = getLayoutParameter(final_value, 1);
			control.setLayoutParams(params);
			return true;
		} else if (propName.equalsIgnoreCase(LAYOUT_TYPE)) {
			// The params are replaced by the class that matches the layout type, keeping only
			// width and height.
			LayoutParams params = control.getLayoutParams();
			if (params == null)
				control.setLayoutParams(getLayoutParams(final_value));
			else
				control.setLayoutParams(getLayoutParams(final_value,
						params.width, params.height));
			return true;
		} else if (propName.equalsIgnoreCase(WEIGHT)) {
			// Weight needs LinearLayout params, so other params are converted. MarginLayoutParams
			// keep their margins, while plain params keep only their size. A non-numeric value
			// lets NumberFormatException escape this method.
			LayoutParams params = control.getLayoutParams();
			if (params == null) {
				params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				control.setLayoutParams(params);
			}

			if (!(params instanceof LinearLayout.LayoutParams)) {
				if (params instanceof MarginLayoutParams)
					params = new LinearLayout.LayoutParams(
							(MarginLayoutParams) params);
				else
					params = new LinearLayout.LayoutParams(params);
				control.setLayoutParams(params);
			}

			((LinearLayout.LayoutParams) params).weight = Float
					.parseFloat(final_value);
			return true;
		}

		else if (propName.equalsIgnoreCase(VISIBLE)) {
			// A false value only turns a VISIBLE view INVISIBLE. A view that is already GONE stays
			// GONE.
			if (getBoolean(final_value))
				control.setVisibility(View.VISIBLE);
			else if (control.getVisibility() == View.VISIBLE)
				control.setVisibility(View.INVISIBLE);
			return true;
		} else if (propName.equalsIgnoreCase(DISPLAY)) {
			// The match is case-sensitive. "block" only revives a GONE view and leaves an
			// INVISIBLE one hidden, and any other value changes nothing but is still reported as
			// handled.
			if (final_value.equals("none"))
				control.setVisibility(View.GONE);
			else if (final_value.equals("block"))
				if (control.getVisibility() == View.GONE)
					control.setVisibility(View.VISIBLE);
			return true;
		} else if (propName.equalsIgnoreCase(FONT_SIZE)) {
			if (control instanceof UMTextView || control instanceof UMEditText) {
				// The result is in pixels and applied as PX: "14" at scaledDensity 2 becomes 28.
				if (control instanceof UMTextView)
					((UMTextView) control).setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getFontSize(final_value));
				else
					((UMEditText) control).setTextSize(TypedValue.COMPLEX_UNIT_PX,
							getFontSize(final_value));
				return true;
			}

			return false;
		} else if (propName.equalsIgnoreCase(FONT_COLOR)) {
			// getColor never throws, so an invalid colour sets the text colour to 0 (transparent)
			// and the catch does not run.
			if (control instanceof TextView) {
				TextView ed = (TextView) control;
				try {
					ed.setTextColor(getColor(final_value));
				} catch (Exception ex) {
					Log.d(TAG, "color format error - " + final_value);
				}
				return true;
			} else
				return false;
		} else if (propName.equalsIgnoreCase(PADDING)) {

			// The shorthand sets all four sides to the same converted size. The side-specific
			// branches below keep the other three sides at their current values.
			control.setPadding(getSize(final_value), getSize(final_value),
					getSize(final_value), getSize(final_value));
			return true;
		} else if (propName.equalsIgnoreCase(PADDING_LEFT)) {
			control.setPadding(getSize(final_value), control.getPaddingTop(),
					control.getPaddingRight(), control.getPaddingBottom());
			return true;
		} else if (propName.equalsIgnoreCase(PADDING_RIGHT)) {
			control.setPadding(control.getPaddingLeft(),
					control.getPaddingTop(), getSize(final_value),
					control.getPaddingBottom());
			return true;
		} else if (propName.equalsIgnoreCase(PADDING_TOP)) {
			control.setPadding(control.getPaddingLeft(), getSize(final_value),
					control.getPaddingRight(), control.getPaddingBottom());
			return true;
		} else if (propName.equalsIgnoreCase(PADDING_BOTTOM)) {
			control.setPadding(control.getPaddingLeft(), control.getPaddingTop(),
					control.getPaddingRight(), getSize(final_value));
			return true;
		} else if (propName.equalsIgnoreCase(MARGIN_TOP)) {
			((MarginLayoutParams) control.getLayoutParams()).topMargin = getSize(final_value);
		}

		else if (propName.equalsIgnoreCase(MARGIN_RIGHT)) {
			((MarginLayoutParams) control.getLayoutParams()).rightMargin = getSize(final_value);
		}

		else if (propName.equalsIgnoreCase(MARGIN_BOTTOM)) {
			((MarginLayoutParams) control.getLayoutParams()).bottomMargin = getSize(final_value);
		}

		else if (propName.equalsIgnoreCase(MARGIN_LEFT)) {
			((MarginLayoutParams) control.getLayoutParams()).leftMargin = getSize(final_value);
		}

		else if (propName.equalsIgnoreCase(V_ALIGN)) {
			// The other axis is read back from the control's stored halign so that setting valign
			// alone does not lose the horizontal alignment. Non-UMControl views get only the
			// vertical part.
			if (control instanceof UMControl) {
				// value 作为垂直对齐
				UMControl umc = (UMControl) control;
				String halign = umc.getProperty(H_ALIGN);
				int v = getVAlign(final_value, control);
				setGravity(control, v | getHAlign(control, halign));
			} else
				setGravity(control, getVAlign(final_value, control));
			return true;
		}

		else if (propName.equalsIgnoreCase(ALIGN)) {
			setGravity(control, getAlign(final_value));
			return true;
		} else if (propName.equalsIgnoreCase(H_ALIGN)) {
			// Mirror of the valign branch: the stored valign is combined with the new horizontal
			// value.
			if (control instanceof UMControl) {
				// value 作为水平对齐
				UMControl umc = (UMControl) control;
				String valign = umc.getProperty(V_ALIGN);
				int v = getVAlign(valign, control);
				setGravity(control, v | getHAlign(control, final_value));
			} else
				setGravity(control, getHAlign(control, final_value));
			return true;
		} else if (propName.equalsIgnoreCase(LEFT)) {
			LayoutParams params = control.getLayoutParams();
			// Left and top are expressed as margins. requestLayout is needed because changing a
			// field of the existing params does not trigger a new layout by itself.
			if (params instanceof MarginLayoutParams) {
				((MarginLayoutParams) params).leftMargin = getSize(final_value);
				control.requestLayout();
				return true;
			}
		} else if (propName.equalsIgnoreCase(TOP)) {
			LayoutParams params = control.getLayoutParams();
			if (params instanceof MarginLayoutParams) {
				((MarginLayoutParams) params).topMargin = getSize(final_value);
				control.requestLayout();
				return true;
			}
		} else if (propName.equalsIgnoreCase(BACKGROUND)) {
			// Values starting with "#" become a solid colour on the shared XDrawable, so borders
			// already set on it are kept. Any other value is looked up as an image resource by
			// file name, and that resource replaces the whole background.
			if (final_value.startsWith("#")) {
				try {
					// 纯色
					XDrawable nd = getXdDrawable(control);
					nd.setBackgroundColor(getColor(final_value));
					control.setBackground(nd);
					nd.invalidateSelf();
					return true;
				} catch (Exception ex) {
					control.setBackgroundColor(Color.WHITE);
					return true;
				}
			} else {
				// 作为图片
				int rid = BitmapUtil.getImageResourceIDByImageFileName(
						control.getContext(), final_value);
				control.setBackgroundResource(rid);
				return true;
			}
		} else if (propName.equalsIgnoreCase(BACKGROUND_IMAGE)) {
			try {
				// Reports false when no bitmap could be loaded or loading threw, leaving the
				// background unchanged.
				Bitmap bitmap = BitmapUtil.getBitmap(final_value,
						control.getContext());
				if (bitmap != null) {
					XDrawable nd = getXdDrawable(control);
					nd.setBackgroundBitmap(bitmap);
					control.setBackground(nd);
					nd.invalidateSelf();
					return true;
				}
			} catch (Exception ex) {
			}
			return false;

		} else if (propName.equalsIgnoreCase(DISABLED)) {
			// Only the exact string "false" enables the view; any other value disables it. Both
			// paths reapply backgrounds only when the view is a UMControl.
			if (final_value.equals("false")) {// 不禁用
				// Re-enabling restores the normal look by reapplying the control's stored
				// background or background image. This only happens when a disabled colour or
				// image had been set.
				control.setEnabled(true);
				UMControl tmpControl = control instanceof UMControl ? (UMControl) control : null;
				if (tmpControl != null && !TextUtils.isEmpty(tmpControl
						.getProperty(DISABLED_COLOR))) {
					tmpControl.setProperty(BACKGROUND,
							tmpControl.getProperty(BACKGROUND));
				} else if (tmpControl != null && !TextUtils.isEmpty(tmpControl
						.getProperty(DISABLED_IMG))) {
					if (!TextUtils.isEmpty(tmpControl
							.getProperty(BACKGROUND_IMAGE))) {
						tmpControl.setProperty(BACKGROUND_IMAGE,
								tmpControl.getProperty(BACKGROUND_IMAGE));
					} else {
						tmpControl.setProperty(BACKGROUND,
								tmpControl.getProperty(BACKGROUND));
					}
				}
			} else {
				// 禁用
				control.setEnabled(false);
				UMControl tmpControl = control instanceof UMControl ? (UMControl) control : null;
				if (tmpControl != null && !TextUtils.isEmpty(tmpControl
						.getProperty(DISABLED_COLOR))) {
					tmpControl.setProperty(DISABLED_COLOR, tmpControl
							.getProperty(DISABLED_COLOR));
				} else if (tmpControl != null && !TextUtils.isEmpty(tmpControl
						.getProperty(DISABLED_IMG))) {
					tmpControl.setProperty(DISABLED_IMG,
							tmpControl.getProperty(DISABLED_IMG));
				}
			}
			return true;
		} else if (propName.equalsIgnoreCase(DISABLED_COLOR)) {
			// A plain setBackgroundColor replaces any XDrawable, so radius and borders set earlier
			// are not kept while the view is disabled.
			if (!control.isEnabled()) {
				control.setEnabled(false);
				control.setBackgroundColor(getColor(final_value));
				return true;
			}

		} else if (propName.equalsIgnoreCase(MIN_HEIGHT)) {
			control.setMinimumHeight(getSize(final_value));
			return true;
		} else if (propName.equalsIgnoreCase(DISABLED_IMG)) {
			if (!control.isEnabled()) {
				int rs = 0;
				try {
					rs = BitmapUtil.getImageResourceIDByImageFileName(
							control.getContext(), final_value);
					// Only a positive resource ID counts as found. Otherwise, or on an exception,
					// the attribute falls through and is reported as unhandled.
					if (rs > 0) {
						control.setBackgroundResource(rs);
						return true;
					}

				} catch (Exception ex) {
					Log.e("tag", "can't use");
				}
			}

		}

		else if (propName.equalsIgnoreCase(BORDER_RADIUS)) {
			// Each border setting edits the shared XDrawable and reassigns it. invalidateSelf then
			// forces a redraw, because changing fields of an already attached drawable does not.
			XDrawable nd = getXdDrawable(control);
			nd.setRadius(getSize(final_value));
			control.setBackground(nd);
			nd.invalidateSelf();
		}

		// These two checks are separate if statements that follow the else-if chain above. After
		// applying their setting they continue to the final return false.
		if (propName.equalsIgnoreCase(BORDER_WIDTH)) {
			XDrawable nd = getXdDrawable(control);
			nd.setBroder_width(getSize(final_value));
			control.setBackground(nd);
			nd.invalidateSelf();
		}

		if (propName.equalsIgnoreCase(BORDER_COLOR)) {
			XDrawable nd = getXdDrawable(control);
			nd.setBroder_color(getColor(final_value));
			control.setBackground(nd);
			nd.invalidateSelf();
		}
		// Per-side border width and colour go through the same XDrawable and, unlike the
		// whole-border keys, report true.
		if (propName.equalsIgnoreCase(BORDER_TOP_WIDTH)) {
			XDrawable nd = getXdDrawable(control);
			nd.setTop_width(getSize(final_value));
			control.setBackground(nd);
			nd.invalidateSelf();
			return true;
		} else if (propName.equalsIgnoreCase(BORDER_TOP_COLOR)) {
			XDrawable nd = getXdDrawable(control);
			nd.setTop_color(getColor(final_value));
			control.setBackground(nd);
			nd.invalidateSelf();
			return true;
		} else if (propName.equalsIgnoreCase(BORDER_BOTTOM_WIDTH)) {
			XDrawable nd = getXdDrawable(control);
			nd.setBottom_width(getSize(final_value));
			control.setBackground(nd);
			nd.invalidateSelf();
			return true;
		} else if (propName.equalsIgnoreCase(BORDER_BOTTOM_COLOR)) {
			XDrawable nd = getXdDrawable(control);
			nd.setBottom_color(getColor(final_value));
			control.setBackground(nd);
			nd.invalidateSelf();
			return true;
		} else if (propName.equalsIgnoreCase(BORDER_LEFT_WIDTH)) {
			XDrawable nd = getXdDrawable(control);
			nd.setLeft_width(getSize(final_value));
			control.setBackground(nd);
			nd.invalidateSelf();
			return true;
		} else if (propName.equalsIgnoreCase(BORDER_LEFT_COLOR)) {
			XDrawable nd = getXdDrawable(control);
			nd.setLeft_color(getColor(final_value));
			control.setBackground(nd);
			nd.invalidateSelf();
			return true;
		} else if (propName.equalsIgnoreCase(BORDER_RIGHT_WIDTH)) {
			XDrawable nd = getXdDrawable(control);
			nd.setRight_width(getSize(final_value));
			control.setBackground(nd);
			nd.invalidateSelf();
			return true;
		} else if (propName.equalsIgnoreCase(BORDER_RIGHT_COLOR)) {
			XDrawable nd = getXdDrawable(control);
			nd.setRight_color(getColor(final_value));
			control.setBackground(nd);
			nd.invalidateSelf();
			return true;
		}

		// For a UMThirdControl, the gradient is the view's existing GradientDrawable background or
		// one built from its stored background colour. Values other than LEFT_RIGHT and TOP_BOTTOM
		// leave the orientation unchanged.
		if (propName.equalsIgnoreCase(GRADIENT_ORIENTATION)) {
			GradientDrawable g = control instanceof UMThirdControl ? getGradientDrawable(
					(UMThirdControl) control, true) : new GradientDrawable();
			if (final_value.equalsIgnoreCase("LEFT_RIGHT")) {
				g.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
			}
			if (final_value.equalsIgnoreCase("TOP_BOTTOM")) {
				g.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
			}
		}
		if (propName.equalsIgnoreCase(GRADIENT)) {
			// Trailing empty strings are dropped by split, so only input made entirely of commas,
			// such as ",", yields no values. Each entry goes through getColor, so an invalid entry
			// becomes transparent 0.
			String values[] = final_value.split(",");
			if (values.length == 0) {
				return false;
			}
			GradientDrawable g = control instanceof UMThirdControl
					? getGradientDrawable((UMThirdControl) control, true) : new GradientDrawable();
			int colors[] = new int[values.length];
			for (int i = 0; i < values.length; i++) {
				colors[i] = getColor(values[i]);
			}
			// The gradient is stored inside the shared XDrawable, not set as the background
			// directly, so borders and radius stay on the same drawable.
			g.setColors(colors);
			XDrawable nd = getXdDrawable(control);
			nd.setGradientDrawable(g);
			control.setBackground(nd);
			nd.invalidateSelf();
		}
		return false;
	}

	private static GradientDrawable getGradientDrawable(
			UMThirdControl control, boolean isNew) {
		GradientDrawable gradientDrawable = null;
		// An existing GradientDrawable background is returned as it is. Otherwise, when isNew is
		// false, the result is null. When isNew is true, a two-stop gradient is built with the
		// stored background colour at both stops, giving a solid fill, or two zero stops when no
		// colour is stored.
		if (!(((View) control).getBackground() instanceof GradientDrawable)) {
			if (!isNew) {
				return null;
			}
			int[] colors = new int[2];
			String backgroundColor = control.getProperty(BACKGROUND);
			if (TextUtils.isEmpty(backgroundColor)) {
				colors = new int[2];
			} else {
				try {
					int color = getColor(backgroundColor);
					colors[0] = color;
					colors[1] = color;
				} catch (Exception ex) {
					colors = new int[2];
				}
			}
			// The orientation comes from the control's stored gradient-orientation. Anything other
			// than LEFT_RIGHT gives TOP_BOTTOM.
			if (control.getProperty(GRADIENT_ORIENTATION).equals("LEFT_RIGHT")) {
				gradientDrawable = new GradientDrawable(
						GradientDrawable.Orientation.LEFT_RIGHT, colors);
			} else {
				gradientDrawable = new GradientDrawable(
						GradientDrawable.Orientation.TOP_BOTTOM, colors);
			}
		} else {
			return (GradientDrawable)((View)control).getBackground();
		}
		return gradientDrawable;
	}


}
