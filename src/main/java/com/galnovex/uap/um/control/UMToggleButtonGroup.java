/*
 * A linear layout, horizontal when built from code, that holds switch buttons and coordinates
 * their state. addView accepts only IUMSwitchButton views, gives each an equal weight, makes the
 * group their parent, and attaches a touch listener that calls onTabClick on finger-up. In SINGLE
 * style onTabClick turns every button off, turns the touched one on and runs the onchange action
 * with that button's value; in any other style the touched button only flips. The selected value
 * is read and written through the "selectedvalue" property by scanning the children's values, and
 * other properties, events, binding and lifecycle calls go to a ThirdControl.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.IUMSwitchButton;
import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMButtonGroupStyle;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMToggleButtonGroupBinder;
import com.galnovex.uap.um.core.ActionProcessor;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.ArrayList;
import java.util.List;

public class UMToggleButtonGroup extends LinearLayout implements UMControl,
		IBindingAble {

	@Override
	public void setBinder(IBinder binder) {
		mControl.setBinder(binder);
	}

	@Override
	public IBinder getBinder() {
		return mControl.getBinder(this, UMToggleButtonGroupBinder.class);
	}

	@Override
	public IBinder getBinder(boolean isSingle) {
		return mControl.getBinder(this, UMToggleButtonGroupBinder.class,
				isSingle);
	}

	protected ThirdControl mControl;
	private boolean readonly = false;

	private String selectedvalue = null;
	/**
	 * Buttons in the order addView added them; getSelectedButton and OnTabClickListener use
	 * indexes into this list.
	 */
	private List<IUMSwitchButton> views = new ArrayList<IUMSwitchButton>();
	private UMButtonGroupStyle mStyle = UMButtonGroupStyle.SINGLE;
	private OnTabClickListener ontabclick = null;
	/**
	 * When empty, onTabClick runs no onchange action.
	 */
	private String mOnChangeEvent = "";

	String TAG = "CODE";

	public static interface OnTabClickListener {
		void onClick(View view, int index);
	}

	public UMToggleButtonGroup(Context context) {
		super(context);
		mControl = new ThirdControl(this);
		setOrientation(LinearLayout.HORIZONTAL);
		
	}

	/**
	 * Unlike the other constructor, this one leaves the orientation to the XML attributes.
	 */
	public UMToggleButtonGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		mControl = new ThirdControl(this);		
	}

	/**
	 * 只允许控件实现IUMSwitchButton接口添加
	 * 
	 */
	@Override
	public void addView(View view) {
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		if (view instanceof IUMSwitchButton) {
			LinearLayout.LayoutParams bParams;
			if (this.getOrientation() == HORIZONTAL) {
				 bParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
			}else {
				 bParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0);
			}
			bParams.weight = 1;
			view.setLayoutParams(bParams);
			// Returning false lets the touch continue to the button's own handling;
			// UMToggleButton.onClick does not toggle once a parent is set, so the state changes
			// only here.
			view.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						onTabClick(v);
					}
					return false;
				}
			});
			((IUMSwitchButton) view).setParent(this);
			addView(view, params);
			views.add((IUMSwitchButton) view);
		} else {
			throw new RuntimeException("不能添加未实现接口"
					+ IUMSwitchButton.class.getName() + "的视图");
		}
	}

	/**
	 * Only the "togglenumber" field is handled: item_id is parsed as a child index, and that
	 * child's on text is returned; other fields return null. A non-numeric id throws
	 * NumberFormatException.
	 */
	public String getSelectedValue(String item_idField, String item_id) {

		if (item_idField.equalsIgnoreCase("togglenumber")) {
			return ((UMToggleButton) this.getChildAt(Integer.parseInt(item_id))).getMTextOn();
		}
		return null;
	}

	/**
	 * Returns the index of the first button that is on, or -1 if none is; for example, with states
	 * off, on, on it returns 1.
	 */
	public int getSelectedButton() {
		for (int i = 0; i < views.size(); i++) {
			if (views.get(i).isOn()) {
				return i;
			}
		}
		return -1;
	}


	/**
	 * In SINGLE style every button is turned off, the touched one included, so their off listeners
	 * fire before on(). The onchange arguments carry the touched button's mValue under "value",
	 * which needs the view to be a UMToggleButton and the context a UMActivity. Other styles flip
	 * the button and run no onchange action. The tab listener gets the index in views, or -1 if
	 * the view is not there.
	 */
	public void onTabClick(View v) {
			if (mStyle == UMButtonGroupStyle.SINGLE) {
				for (IUMSwitchButton b : views) {
					b.off();
				}
				((IUMSwitchButton) v).on();
				UMEventArgs ea = new UMEventArgs(
						(UMActivity) getContext());
				ea.put("value", ((UMToggleButton)v).getMValue());
				if (!TextUtils.isEmpty(mOnChangeEvent))
					ActionProcessor.execView(UMToggleButtonGroup.this,
							mOnChangeEvent, ea);
			} else {
				((IUMSwitchButton) v).switch_(((IUMSwitchButton) v)
						.isOn());
			}
		if (ontabclick != null) {
			int index = views.indexOf(v);
			ontabclick.onClick(v, index);
		}
	}

	@Override
	public void setProperty(UMAttributeSet attributes) {
		if (attributes.containsKey("onchange")) {
			mOnChangeEvent = attributes.pop("onchange");
		}
		if (attributes.containsKey("disabled")) {
			setProperty("disabled", attributes.get("disabled"));
		}
		mControl.setProperty(attributes);
	}

	@Override
	public String getProperty(String name) {
		String result = null;
		selectedvalue = name;
		if (name.equalsIgnoreCase("selectedvalue")) {
			// Returns the value of the first child that is on, or an empty string if none is on.
			for (int i = 0; i < this.getChildCount(); i++) {
				if (((UMToggleButton) this.getChildAt(i)).isOn()) {
					result = ((UMToggleButton) this.getChildAt(i)).getMValue();
					Log.v("selectedvalue", result);
					return result;
				}
			}
			return "";
		} else if (name.equalsIgnoreCase("font-pressed-color")) {

			result = mControl.getProperty(name);
		} else {
			result = mControl.getProperty(name);
		}
		return result;

	}

	@Override
	public void setProperty(String attName, String attValue) {
		if (attName.equals("onchange")) {
			this.mOnChangeEvent = attValue;
		} else if (attName.equals("orientation")) {
			if (attValue.equals("horizontal")) {
				// Anything but "horizontal" gives vertical.
				this.setOrientation(LinearLayout.HORIZONTAL);
			} else
				this.setOrientation(LinearLayout.VERTICAL);
		} else if (attName.equals("disabled")) {
			// setUMToggleGroupDisabled passes its argument straight to setEnabled, so "disabled"
			// turns the children off and any other value turns them on.
			if (attValue.equalsIgnoreCase("disabled")) {
				setUMToggleGroupDisabled(false);
			} else {
				setUMToggleGroupDisabled(true);
			}
		} else if (attName.equalsIgnoreCase("selectedvalue")) {
			// Each child whose value matches, ignoring case, is turned on and the rest turned off,
			// so several matches leave several buttons on; no onchange action runs.
			for (int i = 0; i < this.getChildCount(); i++) {
				if (((UMToggleButton) this.getChildAt(i)).getMValue()
						.equalsIgnoreCase(attValue)) {
					((UMToggleButton) this.getChildAt(i)).on();
				} else {
					((UMToggleButton) this.getChildAt(i)).off();
				}
			}
		} else {
			mControl.setProperty(attName, attValue);
		}
	}

	@Override
	public void setEvent(String name, OnEventListener event) {
		mControl.setEvent(name, event);
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	/**
	 * The argument is passed to setEnabled, so true enables the children and false disables them.
	 */
	public void setUMToggleGroupDisabled(boolean disabled) {
		this.readonly = disabled;
		for (int i = 0; i < this.getChildCount(); i++) {
			((UMToggleButton) this.getChildAt(i)).setEnabled(disabled);
		}
	}

	public void setStyle(UMButtonGroupStyle style) {
		mStyle = style;
	}
}
