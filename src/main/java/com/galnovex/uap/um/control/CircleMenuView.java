/*
 * A circular menu view configured from UM markup. The names icon, angle, background-image,
 * Rotation and value are applied to the inherited circle menu, and every other property, event and
 * lifecycle call is forwarded to a ThirdControl helper. When the view is hosted in a UMActivity,
 * an item selection is reported as an "onitemselected" event carrying position, id and name. Click
 * listeners are registered on the base class's head view.
 */
package com.galnovex.uap.um.control;

import android.app.Activity;
import android.view.View;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.control.circle.CircleMenuBase;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

import org.json.JSONException;

public class CircleMenuView extends CircleMenuBase implements UMControl {

	/**
	 * Helper that holds the generic properties and event handlers that this view does not
	 * interpret itself.
	 */
	private ThirdControl mControl = new ThirdControl(this);

	private static final String ANGLE = "angle";
	private static final String ICON = "icon";
	private static final String BG_IMAGE = "background-image";
	private static final String Rotation = "Rotation";
	private static final String VALUE = "value";

	public CircleMenuView(Activity context) {
		super(context);
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public String getProperty(String name) {
		return mControl.getProperty(name);
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void onItemSelected(View v, int pos, long id, String name) {
		// Outside a UMActivity no UMEventArgs can be built, so the selection is not reported at
		// all.
		if (getContext() instanceof UMActivity) {
			UMEventArgs args = new UMEventArgs((UMActivity) getContext());
			args.put("position", pos);
			args.put("id", id);
			args.put("name", name);
			mControl.onEvent("onitemselected", v, args);
		}
		
	}

	@Override
	public void setEvent(String event, OnEventListener eventListener) {
		mControl.setEvent(event, eventListener);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// Passes the listener to the base class's head view instead of registering it on this
		// view.
		super.setHeadViewOnClickListener(l);
	}

	/**
	 * Known keys are popped so they are not applied again by mControl, which gets the remaining
	 * attributes.
	 */
	@Override
	public void setProperty(UMAttributeSet attributeSet) {
		if (attributeSet.containsKey(ICON)) {
			setProperty(ICON, attributeSet.pop(ICON));
		}
		if (attributeSet.containsKey(ANGLE)) {
			setProperty(ANGLE, attributeSet.pop(ANGLE));
		}
		if (attributeSet.containsKey(BG_IMAGE)) {
			setProperty(BG_IMAGE, attributeSet.pop(BG_IMAGE));
		}
		if (attributeSet.containsKey(Rotation)) {
			setProperty(Rotation, attributeSet.pop(Rotation));
		}
		// The value is sent straight to initValueView; a JSON parse failure is printed, and the
		// remaining attributes still reach mControl.
		if (attributeSet.containsKey(VALUE)) {
			try {
				super.initValueView(attributeSet.pop(VALUE));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		mControl.setProperty(attributeSet);
	}

	@Override
	public void setProperty(String property, String value) {
		// Names are matched case-insensitively, so "ICON" and "icon" both set the center image.
		if (property.equalsIgnoreCase(ICON)) {
			super.setCenterImage(BitmapUtil.loadIdImage(value, getContext()));
		} else if (property.equalsIgnoreCase(ANGLE)) {
			try {
				// An unparseable angle such as "abc" throws NumberFormatException, which is
				// swallowed, so the previous angle stays.
				super.setAngle(Float.parseFloat(value));
			} catch (Exception e) {
			}
		} else if (property.equalsIgnoreCase(BG_IMAGE)) {
			super.setBgImage(BitmapUtil.loadIdImage(value, getContext()));
		} else if (property.equalsIgnoreCase(Rotation)) {
			try {
				super.setRotationAngle(Float.parseFloat(value));
			} catch (Exception e) {
			}
		} else if (property.equalsIgnoreCase(VALUE)) {
			try {
				super.initValueView(value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Any name not matched above is stored by the generic helper.
			mControl.setProperty(property, value);
		}
	}

	@Override
	public void setRotationAngle(float rotationAngle) {
		super.setRotationAngle(rotationAngle);
	}

	@Override
	public void setup() {
		mControl.setup();
	}

}
