/*
 * Lays out tab items side by side with equal weight and keeps at most one of them checked. Items
 * arrive through addView(View), which attaches a touch listener that routes each finger lift to
 * onTabClick; that method unchecks every item, checks the tapped one, runs the configured onchange
 * action with the item's value, and notifies the tab listener. The selected index is read and
 * written through the selectedvalue or selectedIndex property. Other properties and events pass to
 * the ThirdControl delegate.
 */
package com.galnovex.uap.um.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.ActionProcessor;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩展Controls--TabBar区域容器
 * 
 *
 */
public class UMXTabBar extends LinearLayout implements UMControl {

	private ThirdControl mControl = new ThirdControl(UMXTabBar.this);

	/**
	 * -1 means no index has been requested; addView compares it with each new item's position.
	 */
	private int selectedItem = -1;

	/**
	 * Items in the order addView(View) received them; onTabClick unchecks all of these and reports
	 * indexes from this list.
	 */
	private List<UMXTabBarItem> views = new ArrayList<UMXTabBarItem>();

	/**
	 * first stays true until a checked item is added; flag marks, for one addView call only, that
	 * the new item may keep its checked state.
	 */
	private boolean flag = false;

	private boolean first = true;

	private UMXTabBar.OnTabClickListener ontabclick = null;

	private String mOnChangeEvent = "";

	@Override
	public void setEvent(String type, OnEventListener event) {
		mControl.setEvent(type, event);
	}

	public interface OnTabClickListener {
		public void onClick(View tab, int index);
	}

	@SuppressLint("NewApi")
	public UMXTabBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UMXTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only this constructor sets a transparent background and 5 pixels of top padding; the
	 * attribute-set constructors keep their defaults.
	 */
	public UMXTabBar(Context context) {
		super(context);
		this.setBackgroundColor(Color.parseColor("#00000000"));
		this.setPadding(0, 5, 0, 0);
	}

	/**
	 * 沿第一个子View向下查找，直到遇到UMXTabBarItem、非容器View或空容器为止
	 */
	private View setAttachInfo(View view) {
		View childView = null;
		if (view == null) {
			childView = null;
		} else if (view instanceof UMXTabBarItem) {
			childView = view;
		} else if (view instanceof ViewGroup) {
			ViewGroup container = (ViewGroup) view;
			int count = container.getChildCount();
			childView = view;
			for (int i = 0; i < count; i++) {
				childView = setAttachInfo(container.getChildAt(i));
				break;
			}
		} else {
			childView = view;
		}
		return childView;
	}

	@Override
	public String getProperty(String key) {
		// Returns the index of the last checked child as text, or "0" when none is checked;
		// wrapped children are resolved with setAttachInfo. Example: children 0 to 3 with only
		// child 2 checked give "2".
		if (key.equalsIgnoreCase("selectedvalue")
				|| key.equalsIgnoreCase("selectedIndex")) {
			int value = 0;
			int count = this.getChildCount();
			for (int i = 0; i < count; i++) {
				if (this.getChildAt(i) == null) {
					continue;
				}
				View tmp = this.getChildAt(i);
				UMXTabBarItem child = null;
				if (tmp instanceof UMXTabBarItem) {
					child = (UMXTabBarItem) this.getChildAt(i);
				} else {
					child = (UMXTabBarItem) setAttachInfo(tmp);
				}
				if (child.checked() == true) {
					value = i;
				}
			}
			return value + "";
		} else {
			return mControl.getProperty(key);
		}
	}

	@Override
	public void setProperty(String key, String value) {
		if (key.equals("onchange")) {
			mOnChangeEvent = value;
		} else if (key.equalsIgnoreCase("selectedvalue")
				|| key.equalsIgnoreCase("selectedIndex")) {
			// parseInt throws NumberFormatException on non-numeric text. When no child sits at
			// selectedItem, getChildAt returns null and every pass of the loop is skipped, so "-1"
			// leaves all items unchanged.
			selectedItem = Integer.parseInt(value);
			int count = this.getChildCount();
			for (int i = 0; i < count; i++) {
				if (this.getChildAt(selectedItem) == null) {
					continue;
				}
				View tmp = this.getChildAt(i);
				UMXTabBarItem child = null;
				if (tmp instanceof UMXTabBarItem) {
					child = (UMXTabBarItem) this.getChildAt(i);
				} else {
					child = (UMXTabBarItem) setAttachInfo(tmp);
				}
				if (i == selectedItem) {
					child.setProperty("checked", "true");
				} else {
					child.setProperty("checked", "false");
				}
			}
		} else {
			mControl.setProperty(key, value);
		}
	}

	@Override
	public  void init() {

	}

	@Override
	public  void setup() {

	}

	@Override
	public void setProperty(UMAttributeSet propSet) {
		if (propSet.containsKey("onchange")) {
			mOnChangeEvent = propSet.pop("onchange");
		}
		if (propSet.containsKey("disabled")) {
			String disabledVal = propSet.get("disabled");
			// A value of "false" enables the bar and its children; any other value disables them.
			if (disabledVal.equalsIgnoreCase("false")) {
				this.setUMXTabBarDisabled(true);
			} else {
				this.setUMXTabBarDisabled(false);
			}
		}
		mControl.setProperty(propSet);
	}

	@Override
	public void addView(View child) {
		// Every child must be a UMXTabBarItem; each gets full size with weight 1, so the items
		// share the width equally.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 1.0f);
		child
				.setOnTouchListener(new android.view.View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						int type = event.getAction();
						if (type == MotionEvent.ACTION_UP) {
							onTabClick(v);
						}
						return false;
					}
				});
		views.add((UMXTabBarItem) child);
		// Calls the two-argument ViewGroup overload, not this method.
		this.addView((UMXTabBarItem) child, layoutParams);
		((UMXTabBarItem) child).setUMTabbar(UMXTabBar.this);
		// Only the first item added in a checked state keeps that state; every later item, checked
		// or not, is reset to unchecked.
		if (((UMXTabBarItem) child).checked() == true && first == true) {
			flag = true;
			first = false;
		}
		if (flag == false) {
			((UMXTabBarItem) child).setProperty("checked", "false");
		}
		flag = false;

		// getChildCount() - 1 is the index of the item just added; e.g. with selectedItem 2 the
		// third item becomes checked.
		if ((selectedItem != -1)
				&& (selectedItem == this.getChildCount() - 1)) {
			((UMXTabBarItem) child).setProperty("checked", "true");
		}
		// Re-applies the selection across all children once a child exists at the selected index.
		this.setProperty("selectedvalue", selectedItem + "");
	}

	public void onTabClick(View view) {
		for (UMXTabBarItem item : views) {
			item.setProperty("checked", "false");
		}
		((UMXTabBarItem) view).setProperty("checked", "true");
		UMEventArgs eventArgs = new UMEventArgs(((UMActivity) this.getContext()));
		eventArgs
				.put("value", ((UMXTabBarItem) view).getMValue());

		if (!TextUtils.isEmpty(mOnChangeEvent)) {
			ActionProcessor.execView(this, mOnChangeEvent, eventArgs);
		}
		if (ontabclick != null) {
			// The index comes from the views list, not from the child order.
			int index = views.indexOf(view);
			ontabclick.onClick(view, index);
		}
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	/**
	 * The flag is passed straight to setEnabled on each child and then on the bar itself.
	 */
	public void setUMXTabBarDisabled(boolean enabled) {
		for (int i = 0; i < this.getChildCount(); i++) {
			this.getChildAt(i).setEnabled(enabled);
		}
		this.setEnabled(enabled);
	}
}
