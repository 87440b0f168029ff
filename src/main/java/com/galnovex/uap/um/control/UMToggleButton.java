/*
 * A button that holds an on/off state and, on each change, applies the text, text color,
 * background color and background image for that state, firing an optional switch listener first.
 * State changes go through on(), off() or switch_(isoff), where switch_ takes the current on state
 * and inverts it. A standalone button toggles itself on click; once setParent assigns a group,
 * clicks no longer toggle and the group's touch handling decides instead.
 * setProperty(UMAttributeSet) reads style keys into fields, re-applies the current state so they
 * take effect, and then forwards the attributes to mControl, which also handles binding, events
 * and lifecycle.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.galnovex.uap.um.base.IUMSwitchButton;
import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMSwitchListener;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMToggleButtonBinder;
import com.galnovex.uap.um.util.BitmapUtil;

public class UMToggleButton extends UMButton implements View.OnClickListener,
		IUMSwitchButton, IBindingAble {

	@Override
	public void setBinder(IBinder binder) {
		mControl.setBinder(binder);
	}

	@Override
	public IBinder getBinder() {
		return mControl.getBinder(this, UMToggleButtonBinder.class);
	}

	@Override
	public IBinder getBinder(boolean isSingle) {
		return mControl.getBinder(this, UMToggleButtonBinder.class, isSingle);
	}

	protected Context mContext;
	/**
	 * Starts false, so the button is off until on() is called or "checked" is set to "true".
	 */
	protected boolean mIsOn;
	/**
	 * Image resource ids use -1 for none; refreshImageResource counts only values above zero as
	 * set.
	 */
	protected int onImage = -1;
	protected int offImage = -1;
	/**
	 * An empty string means no color for that state; any other value goes to Color.parseColor,
	 * which throws IllegalArgumentException if it cannot parse it.
	 */
	protected String onColor = "";
	protected String offColor = "";
	protected String onTextColor = "";
	protected String offTextColor = "";
	protected UMSwitchListener mSwitchOn = null;
	protected UMSwitchListener mSwitchOff = null;
	protected String mTextOn = null;
	protected String mTextOff = null;
	protected String mId = null;
	protected String mValue = null;

	/**
	 * Kept apart from mValue: setProperty("value") writes it and getProperty("value") returns it,
	 * while getMValue returns mValue, which is set from the "value" key in
	 * setProperty(UMAttributeSet).
	 */
	protected String mSelectValue;
	/**
	 * Owning group; when non-null, onClick does nothing and the group changes the state.
	 */
	protected UMToggleButtonGroup tbgoutp = null;

	public UMToggleButton(Context context) {
		super(context);
		mContext = context;
		// The button is its own click listener, which is how a standalone button toggles.
		this.setOnClickListener(this);
	}

	@Override
	public void off() {
		// The listener runs after mIsOn changes but before the visuals refresh, so it sees the new
		// isOn() with the old text and background.
		mIsOn = false;
		if (mSwitchOff != null)
			mSwitchOff.onSwitch(this);
		refreshText();
		// Color is applied before the image, so when a state has both, setBackgroundResource
		// replaces the background color.
		refreshColorResource();
		refreshImageResource();
	}

	@Override
	public void on() {
		mIsOn = true;
		if (mSwitchOn != null)
			mSwitchOn.onSwitch(this);
		refreshText();
		refreshColorResource();
		refreshImageResource();
	}

	public void setParent(UMToggleButtonGroup group) {
		tbgoutp = group;
	}

	@Override
	public void setParent(Object parent) {
		// The cast throws ClassCastException for any parent that is not a UMToggleButtonGroup.
		setParent((UMToggleButtonGroup) parent);
	}

	/**
	 * Passing mIsOn to switch_ inverts the state: a button that is on turns off, and one that is
	 * off turns on.
	 */
	@Override
	public void onClick(View v) {
		// Inside a group, switching is driven by the group's touch handling
		if (tbgoutp == null)
			this.switch_(mIsOn);
	}

	@Override
	public void setOnImageResource(int imageResourceID) {
		onImage = imageResourceID;
	}

	@Override
	public void setOffImageResource(int imageResourceID) {
		offImage = imageResourceID;
	}

	protected void refreshColorResource() {
		if (mIsOn) {
			if (!onColor.equals("")) {
				this.setBackgroundColor(Color.parseColor(onColor));
			}
			if (!onTextColor.equalsIgnoreCase("")) {
				this.setTextColor(Color.parseColor(onTextColor));
			}
		} else {
			if (!offColor.equals("")) {
				this.setBackgroundColor(Color.parseColor(offColor));
			}
			if (!offTextColor.equalsIgnoreCase("")) {
				this.setTextColor(Color.parseColor(offTextColor));
			}
		}
	}

	/**
	 * Resource ids above zero count as set; -1 means none. With no on image the current background
	 * stays; with no off image and no off color the background is reset.
	 */
	protected void refreshImageResource() {
		if (mIsOn) {
			if (onImage > 0)
				this.setBackgroundResource(onImage);

		} else {
			if (offImage > 0)
				this.setBackgroundResource(offImage);
			else if (offColor.equals(""))
				resetBackground();
		}
	}

	/**
	 * A null text for the state leaves the current text in place.
	 */
	protected void refreshText() {
		if (mIsOn) {
			if (mTextOn != null) {
				this.setText(mTextOn);
			}
		} else {
			if (mTextOff != null) {
				this.setText(mTextOff);
			}
		}
	}

	@Override
	public boolean isOn() {
		return mIsOn;
	}

	public void setSwitchOn(UMSwitchListener sl) {
		mSwitchOn = sl;
	}

	public void setSwitchOff(UMSwitchListener sl) {
		mSwitchOff = sl;
	}

	public void setMTextOn(String mTextOn) {
		this.mTextOn = mTextOn;
	}

	public void setMTextOff(String mTextOff) {
		this.mTextOff = mTextOff;
	}

	@Override
	public void switch_(boolean isoff) {
		if (isoff)
			off();
		else
			on();
	}

	public String getMTextOn() {
		return mTextOn;
	}

	public String getMTextOff() {
		return mTextOff;
	}

	public String getMId() {
		return mId;
	}

	public String getMValue() {
		return mValue;
	}

	@Override
	public void setEvent(String name, OnEventListener event) {
		mControl.setEvent(name, event);
	}

	@Override
	public void setProperty(UMAttributeSet attributes) {
		// "font-pressed-color" supplies the on text color and "color" supplies the off text color.
		if (attributes.containsKey("font-pressed-color")) {
			onTextColor = new String(attributes.get("font-pressed-color"));
		}
		if (attributes.containsKey("color")) {
			offTextColor = new String(attributes.get("color"));
		}

		if (attributes.containsKey("background-image-off")) {
			String imageFile = new String(
					attributes.get("background-image-off"));
			offImage = BitmapUtil.getImageResourceIDByImageFileName(
					getContext(), imageFile);
		}
		if (attributes.containsKey("background-image-on")) {
			String imageFile = new String(attributes.get("background-image-on"));
			onImage = BitmapUtil.getImageResourceIDByImageFileName(
					getContext(), imageFile);
		}
		if (attributes.containsKey("background-color-off")) {
			offColor = new String(attributes.get("background-color-off"));
		}
		if (attributes.containsKey("background-color-on")) {
			onColor = new String(attributes.get("background-color-on"));
		}
		// The disabled image or color is applied only if the view is already disabled; the
		// on()/off() call below can replace it with a state image, a state color or a reset
		// background.
		if (attributes.containsKey("background-image-dis") && !isEnabled()) {
			String imgName = new String(attributes.get("background-image-dis"));
			setBackgroundResource(BitmapUtil.getImageResourceIDByImageFileName(
					getContext(), imgName));
		}
		if (attributes.containsKey("background-color-dis") && !isEnabled()) {
			setUMButtonEnable(false);
			setBackgroundColor(Color.parseColor(new String(attributes
					.get("background-color-dis"))));
		}

		if (attributes.containsKey("texton")) {
			// Routed through setProperty(String, String), so the stored text is refreshed at once.
			setProperty("texton", attributes.get("texton"));
		}
		if (attributes.containsKey("textoff")) {
			setProperty("textoff", attributes.get("textoff"));
		}
		// The value is stored in both mValue and mSelectValue and shown as the text; the
		// on()/off() call below replaces that text if a texton or textoff value is set.
		if (attributes.containsKey("value")) {
			mValue = new String(attributes.pop("value"));
			setProperty("value", mValue);
			setText(mValue);
		}
		// Re-applies the current state so the fields read above take effect; this also fires the
		// switch listener.
		if (mIsOn)
			this.on();
		else
			this.off();
		mControl.setProperty(attributes);
	}

	@Override
	public String getProperty(String name) {
		if (name.equalsIgnoreCase("textoff"))
			return mTextOff;
		else if (name.equalsIgnoreCase("texton")) {
			return mTextOn;
		} else if (name.equalsIgnoreCase("value")) {
			return mSelectValue;
		} else if (name.equalsIgnoreCase("checked")) {
			return mIsOn ? "true" : "false";
		} else
			return super.getProperty(name);
	}

	@Override
	public void setProperty(String attName, String attValue) {
		// "texton", "textoff" and "value" match case-insensitively; the other names must match
		// exactly.
		if (attName.equalsIgnoreCase("texton")) {
			mTextOn = attValue;
			refreshText();
		} else if (attName.equalsIgnoreCase("textoff")) {
			mTextOff = attValue;
			refreshText();
		} else if (attName.equalsIgnoreCase("value")) {
			mSelectValue = attValue;
		} else if (attName.equals("text")) {
			// Sets both texts without calling refreshText, so the visible text changes on the next
			// state change.
			mTextOn = attValue;
			mTextOff = attValue;
		} else if (attName.equals("id")) {
			mId = attValue;
		} else if (attName.equals("checked")) {
			// "true" calls switch_(false), which turns the button on, and "false" turns it off,
			// each firing the listener; any other value is ignored.
			if (attValue.equalsIgnoreCase("true"))
				this.switch_(false);
			else if (attValue.equalsIgnoreCase("false"))
				this.switch_(true);
		} else if (attName.equals("onchange")) {
			// onchange is not handled by the button itself
		} else if (attName.equals("disabled")) {
			// Any value other than "disabled" enables the button.
			if (attValue.equalsIgnoreCase("disabled")) {
				setEnabled(false);
			} else {
				setEnabled(true);
			}
		} else
			mControl.setProperty(attName, attValue);
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setup() {
		mControl.setup();
	}

}
