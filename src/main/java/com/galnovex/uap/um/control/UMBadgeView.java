/*
 * A small text badge, such as a count, that sits over another view or a tab and can be shown,
 * hidden or toggled, with optional fades. Every constructor reaches init, which sets defaults and
 * then either wraps the target in a FrameLayout through applyTo or, with no target, shows the
 * badge at once. Each show installs a default oval background if none is set and rebuilds
 * FrameLayout params from the chosen corner and margins, so position and margin setters take
 * effect on the next show. Most UMControl calls go to a ThirdControl, but a few badge property
 * names are handled here.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

public class UMBadgeView extends TextView implements UMControl{

	/**
	 * Corner codes read by applyLayoutParams; any other value leaves the FrameLayout default
	 * gravity with zero margins.
	 */
	public final static int POSITION_TOP_LEFT = 1;
	public final static int POSITION_TOP_RIGHT = 2;
	public final static int POSITION_BOTTOM_LEFT = 3;
	public final static int POSITION_BOTTOM_RIGHT = 4;
	public final static int POSITION_CENTER = 5;

	private Context context;
	protected ThirdControl mControl = new ThirdControl(this);
	
	/**
	 * Static, so each new badge replaces the fades that show(boolean), hide(boolean) and
	 * toggle(boolean) use on every badge.
	 */
	private static Animation fadeIn;
	private static Animation fadeOut;
	
	private int badgePosition;
	/**
	 * Margins start at 0 and are in pixels; only the two edges facing the chosen corner use them.
	 */
	private int badgeMarginL;	// 左边距
	private int badgeMarginR;	// 右边距
	private int badgeMarginB;	// 底边距
	private int badgeMarginT;	// 顶边距
	private int badgeColor;
	
	/**
	 * Own flag, returned by the isShown override instead of the View state, and set only by show
	 * and hide.
	 */
	private boolean isShown;
	
	private ShapeDrawable badgeBg;
	
	private View target;
	/**
	 * Used only when the target is a TabWidget, to pick which tab's view receives the badge.
	 */
	private int targetTabIndex;
	
	private static final int DEFAULT_MARGIN_DIP = 5;
	private static final int DEFAULT_LR_PADDING_DIP = 5;
	private static final int DEFAULT_CORNER_RADIUS_DIP = 8;
	private static final int DEFAULT_POSITION = POSITION_TOP_RIGHT;
	private static final int DEFAULT_BADGE_COLOR = Color.parseColor("#CCFF0000");
	private static final int DEFAULT_TEXT_COLOR = Color.WHITE;
	
	
	public UMBadgeView(Context context) {
		// Every constructor funnels into the five-argument one; without a TabWidget target, the
		// stored tabIndex is never read.
		this(context, (AttributeSet) null, android.R.attr.textViewStyle);
	}
	public UMBadgeView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}
	public UMBadgeView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs, defStyle, null, 0);
	}
	public UMBadgeView(Context context, View target) {
		this(context, null, android.R.attr.textViewStyle, target, 0);
	}
	public UMBadgeView(Context context, TabWidget target, int tabIndex) {
		this(context, null, android.R.attr.textViewStyle, target, tabIndex);
	}
	public UMBadgeView(Context context, AttributeSet attrs, int defStyle, View target, int tabIndex) {
		super(context, attrs, defStyle);
		init(context, target, tabIndex);
	}
	
	private void init(Context context, View target, int tabIndex) {
		this.context = context;
		this.target = target;
		this.targetTabIndex = tabIndex;
		
		// apply defaults
		setSingleLine(true);
		setWidth(UMAttributeHelper.getSize("18"));
		setHeight(UMAttributeHelper.getSize("18"));
		badgePosition = DEFAULT_POSITION;
		badgeColor = DEFAULT_BADGE_COLOR;
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextColor(DEFAULT_TEXT_COLOR);
		setGravity(Gravity.CENTER);
		
		fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setInterpolator(new DecelerateInterpolator());
		fadeIn.setDuration(200);
		
		fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setDuration(200);
		
		// The flag starts false; with no target, show() runs immediately, so such a badge is
		// visible from construction.
		isShown = false;
		
		if (this.target != null) {
			applyTo(this.target);
		} else {
			show();
		}
	}
	
	private void applyTo(View target) {
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		ViewParent parent = target.getParent();
		
		FrameLayout container = new FrameLayout(context);
		
		// For a tab strip, the badge goes inside the chosen tab's own view, in a full-size
		// FrameLayout, and target is switched to that tab view; the ViewGroup cast requires the
		// tab view to be one.
		if (target instanceof TabWidget) {
			// set target to the relevant tab child container
			target = ((TabWidget) target).getChildTabViewAt(targetTabIndex);
			this.target = target;
			
			((ViewGroup) target).addView(container, 
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 
							ViewGroup.LayoutParams.MATCH_PARENT));
			
			this.setVisibility(View.GONE);
			container.addView(this);
			
		} else {
			// TODO verify that parent is indeed a ViewGroup
			ViewGroup group = (ViewGroup) parent;
			int index = group.indexOfChild(target);
			
			// The container takes the target's place at the same index with the same layout
			// params, then holds the target; the badge is added after it so it draws on top.
			group.removeView(target);
			group.addView(container, index, lp);
			
			container.addView(target);
			
			// The badge stays GONE until show is called.
			this.setVisibility(View.GONE);
			container.addView(this);
			
			group.invalidate();
		}
		
	}
	
	private void show(boolean animate, Animation anim) {
		// A background set elsewhere is kept; the default oval is built once and then reused.
		if (getBackground() == null) {
			if (badgeBg == null) {
				badgeBg = getDefaultBackground();
			}
			setBackgroundDrawable(badgeBg);
		}
		
		// Runs on every show, so changes made by setBadgePosition or the margin setters appear the
		// next time the badge is shown.
		applyLayoutParams();
		
		if (animate) {
			this.startAnimation(anim);
		}
		this.setVisibility(View.VISIBLE);
		
		isShown = true;
	}
	
	/**
	 * Visibility goes to GONE before the fade-out starts, and the flag is cleared even if the
	 * badge was already hidden.
	 */
	private void hide(boolean animate, Animation anim) {
		if (getVisibility() == View.VISIBLE) {
			this.setVisibility(View.GONE);
		}
		if (animate) {
			this.startAnimation(anim);
		}
		
		isShown = false;
	}
	
	/**
	 * If animate is true but the animation for the needed direction is null, the switch still
	 * happens, only without animation.
	 */
	private void toggle(boolean animate, Animation animIn, Animation animOut) {
		if (isShown) {
			hide(animate && (animOut != null), animOut);
		} else {
			show(animate && (animIn != null), animIn);
		}
	}
	
	private ShapeDrawable getDefaultBackground() {
		ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
		drawable.getPaint().setColor(badgeColor);
		return drawable;
	}
	
	private void applyLayoutParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
												FrameLayout.LayoutParams.WRAP_CONTENT,
												FrameLayout.LayoutParams.WRAP_CONTENT);
		
		switch (badgePosition) {
		case POSITION_BOTTOM_LEFT:
			lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
			lp.setMargins(badgeMarginL, 0, 0, badgeMarginB);
			break;
		case POSITION_BOTTOM_RIGHT:
			lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			lp.setMargins(0, 0, badgeMarginR, badgeMarginB);
			break;
		case POSITION_TOP_LEFT:
			lp.gravity = Gravity.TOP | Gravity.LEFT;
			lp.setMargins(badgeMarginL, badgeMarginT, 0, 0);
			break;
		case POSITION_TOP_RIGHT:
			lp.gravity = Gravity.TOP | Gravity.RIGHT;
			lp.setMargins(0, badgeMarginT, badgeMarginR, 0);
			break;
		case POSITION_CENTER:
			lp.gravity = Gravity.CENTER;
			lp.setMargins(0,  0, 0, 0);
			break;
		}
		
		setLayoutParams(lp);
	}
	
	/**
	 * Converts dip to pixels and truncates: 5 dip at density 1.5 is 7.5 px, returned as 7.
	 */
	private int dipToPixels(int dip) {
		Resources r = getResources();
		float px = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 
				dip, 
				r.getDisplayMetrics());
		return (int) px;
	}
	
	// public methods
	
	public int getBadgePosition() {
		return badgePosition;
	}
	public View getTarget() {
		return target;
	}
	
	public void setBadgePosition(int layoutPosition) {
		this.badgePosition = layoutPosition;
	}
	public void setLeftBadgeMargin(int px) {
		this.badgeMarginL = px;
	}
	public void setRightBadgeMargin(int px) {
		this.badgeMarginR = px;
	}
	public void setBottomBadgeMargin(int px) {
		this.badgeMarginB = px;
	}
	public void setTopBadgeMargin(int px) {
		this.badgeMarginT = px;
	}
	public int getLeftBadgeMargin() {
		return badgeMarginL;
	}
	public int getRightBadgeMargin() {
		return badgeMarginR;
	}
	public int getBottomBadgeMargin() {
		return badgeMarginB;
	}
	public int getTopBadgeMargin() {
		return badgeMarginT;
	}
	public int getBadgeBackgroundColor() {
		return badgeColor;
	}
	public void setBadgeBackgroundColor(int badgeColor) {
		this.badgeColor = badgeColor;
		// Rebuilds the default oval in the new colour; show installs it only when the view has no
		// background at that moment.
		badgeBg = getDefaultBackground();
	}
	@Override
	public boolean isShown() {
		return isShown;
	}
	
	/**
	 * Parses the current text as an int, treating null or non-numeric text as 0, adds offset and
	 * writes the sum back: "7" plus 3 gives "10", "abc" plus 1 gives "1". The sum wraps on int
	 * overflow.
	 */
	public int increment(int offset) {
		CharSequence text = getText();		
		int val;
		if (text != null) {
			try {
				val = Integer.parseInt(text.toString());
			} catch (NumberFormatException e) {
				val = 0;
			}
		} else {
			val = 0;
		}
		val = val + offset;
		setText(String.valueOf(val));
		return val;
	}
	
	public int decrement(int offset) {
		return increment(-offset);
	}
	
	/**
	 * 显示
	 */
	public void show() {
		show(false, null);
	}
	public void show(boolean animate) {
		show(animate, fadeIn);
	}
	public void show(Animation anim) {
		show(true, anim);
	}
	
	/**
	 * 隐藏
	 */
	public void hide() {
		hide(false, null);
	}
	public void hide(boolean animate) {
		hide(animate, fadeOut);
	}
	public void hide(Animation anim) {
		hide(true, anim);
	}
	
	/**
	 * 切换显示状态
	 */
	public void toggle() {
		toggle(false, null, null);
	}
	public void toggle(boolean animate) {
		toggle(animate, fadeIn, fadeOut);
	}
	public void toggle(Animation animIn, Animation animOut) {
		toggle(true, animIn, animOut);
	}
	@Override
	public String getAllProperty() {
		return this.mControl.toString();
	}
	@Override
	public String getProperty(String name) {
		return null;
	}
	@Override
	public void init() {
		this.mControl.init();
	}
	@Override
	public void setEvent(String event, OnEventListener listener) {
		this.mControl.setEvent(event, listener);
	}
	@Override
	public void setProperty(UMAttributeSet attributeSet) {
		// The position code must be an integer string, since Integer.parseInt throws on anything
		// else; it is read with pop before the set is passed to mControl.
		if (attributeSet.containsKey("position")) {
			this.setBadgePosition(Integer.parseInt(attributeSet.pop("position")));
		}
		this.mControl.setProperty(attributeSet);
	}
	
	@Override
	public void setProperty(String name, String value) {
		// "value" and "content" both set the text and show the badge; "disabled" hides it when the
		// value is "disabled" in any case and shows it for any other value; all other names go to
		// mControl.
		if(name.equals("value")) {
			this.setText(value);
			this.show();
		}else if(name.equals("content")) {
			this.setText(value);
			this.show();
		}else if (name.equals("disabled")) {
			if(value.equalsIgnoreCase("disabled"))
				this.hide();
			else
				this.show();
		}else {
			this.mControl.setProperty(name, value);
		}
		
	}
	@Override
	public void setup() {
		this.mControl.setup();
	}
}
