/*
 * Gives a radio group the same setup driven by attributes: string properties choose orientation, a
 * title wrapper, a JSON list of buttons or a disabled state, and other keys and all attribute sets
 * go to a ThirdControl helper. Buttons enter through addView. It registers an already-checked
 * button as the group's choice and disables the button when the group is read-only, so buttons
 * from radionDataParser or later code pick up both. initWithTitle places the group under a title
 * in a vertical LinearLayout, which is returned and kept for getWithTitleLinearLayout.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMRadioGroupBinder;
import com.galnovex.uap.um.third.ThirdControl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMRadioGroup extends RadioGroup implements UMControl,
		IBindingAble {

	private boolean readonly = false;
	protected ThirdControl mControl;
	private boolean visible = true;
	private boolean selected = false;
	private Context radioContext = null;
	/**
	 * Title wrapper built lazily by initWithTitle; null until then.
	 */
	private LinearLayout layout = null;

	int halign;
	int valign;

	public UMRadioGroup(Context context) {
		// Chains to the two-argument constructor, which creates mControl, so both constructors
		// leave mControl set.
		this(context,null);
		radioContext = context;
	}

	public UMRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		mControl = new ThirdControl(this);
		radioContext = context;
	}

	@Override
	public void addView(View view) {
		// The parent add runs first, so the button is a child before check is called with its id.
		super.addView(view);
		if (view instanceof UMRadioButton) {
			UMRadioButton button = (UMRadioButton) view;
			if (button.isChecked()) {
				setDefaultChecked(button);
			}
			// Only a read-only group pushes its state; a writable group leaves a button disabled
			// by its own settings.
			if (readonly) {
				button.setUMRadioButtonReadOnly(readonly);
			}
		}
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public IBinder getBinder() {
		return mControl.getBinder(this, UMRadioGroupBinder.class);
	}

	@Override
	public IBinder getBinder(boolean param) {
		return mControl.getBinder(this, UMRadioGroupBinder.class, param);
	}

	@Override
	public String getProperty(String prop) {
		return mControl.getAttributes().get(prop);
	}
	
	public LinearLayout getWithTitleLinearLayout()
	{
		return layout;
	}

	@Override
	public void init() {
		mControl.init();
	}
	/**
	 * Example: a second call clears the wrapper, which detaches this group too, so getParent is
	 * null again and the group is re-added under the new title; if the group sits in another
	 * parent, the wrapper holds only the title.
	 */
	public LinearLayout initWithTitle(String title)
	{
		if (layout == null) {
			layout = new LinearLayout(radioContext);
		} else {
			layout.removeAllViews();
		}
		layout.setOrientation(LinearLayout.VERTICAL);
		UMTextView text = new UMTextView(radioContext);
		text.setUMTextViewText(title);
		layout.addView(text);
		if (getParent() == null) {
			layout.addView(this);
		}
		return layout;
	}

	public boolean isUMRadioGroupReadOnly() {
		return readonly;
	}

	public boolean isUMRadioGroupVisible() {
		return visible;
	}
	
	/**
	 * Expects an object whose radiogroup array holds objects with value and content strings and
	 * optional checked, readonly and disabled entries. A null or empty string does nothing. A
	 * missing value or content throws JSONException, which is caught after printing, so buttons
	 * added before that entry stay.
	 */
	public void radionDataParser(String dataSource)
	{
		if (dataSource != null && dataSource.length() > 0) {
			try {
				JSONObject obj = new JSONObject(dataSource);
				JSONArray groupArray = obj.getJSONArray("radiogroup");
				
				for (int i = 0; i < groupArray.length(); i++) {
					JSONObject radioBtn = (JSONObject) groupArray.opt(i);
					UMRadioButton btn = new UMRadioButton(radioContext);
					
					btn.setMValue(radioBtn.getString("value"));
					btn.setUMRadioButtonLabelText(radioBtn.getString("content"));
					// Any non-null checked entry checks the button, even false; a missing entry or
					// JSON null leaves it unchecked.
					if (!radioBtn.isNull("checked")) {
						btn.setChecked(true);
					}
					if (!radioBtn.isNull("readonly")) {
						Boolean disabled = Boolean.valueOf(radioBtn
								.getString("readonly"));
						btn.setUMRadioButtonReadOnly(disabled);
					}
					// Tested after readonly, so a present disabled entry wins:
					// {"readonly":"false","disabled":"x"} ends up disabled.
					if (!radioBtn.isNull("disabled")) {
						btn.setUMRadioButtonReadOnly(true);
					}
					// Goes through the overridden addView, which registers a checked button and
					// applies the group's read-only state.
					addView(btn);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void reset() {
		// Clears the check only; selected flags set by setDefaultChecked stay.
		super.clearCheck();
	}

	@Override
	public void setBinder(IBinder binder) {
		mControl.setBinder(binder);
	}

	public void setDefaultChecked(int defaultRadioBtnIndex) {
		// Indexes at or past the child count are ignored; the child must be a UMRadioButton for
		// the cast.
		if (defaultRadioBtnIndex < this.getChildCount()) {
			this.check(this.getChildAt(defaultRadioBtnIndex).getId());
			((UMRadioButton) this.getChildAt(defaultRadioBtnIndex))
					.setUMRadioButtonSelected(true);
		}
	}

	public void setDefaultChecked(UMRadioButton defaultRadioBtn) {
		if (defaultRadioBtn != null) {
			this.check(defaultRadioBtn.getId());
			defaultRadioBtn.setUMRadioButtonSelected(true);
		}
	}

	@Override
	public void setEvent(String onEventName, OnEventListener event) {
		mControl.setEvent(onEventName, event);
	}

	public void setHorizontal(boolean hor) {
		if (hor) {
			this.setOrientation(RadioGroup.HORIZONTAL);
		} else 
			this.setOrientation(RadioGroup.VERTICAL);

	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		super.setOnCheckedChangeListener(listener);
	}

	@Override
	public void setProperty(UMAttributeSet attrs) {
		mControl.setProperty(attrs);
	}

	@Override
	public void setProperty(String prop, String value) {
		if (prop.equals("horizontal")) {
			Boolean hor = Boolean.valueOf(value);
			setHorizontal(hor);
		} else
			if (prop.equals("text")) {
			
			// Builds or rebuilds the title wrapper; the wrapper is kept in layout and read with
			// getWithTitleLinearLayout.
			initWithTitle(value);
		}
		else if (prop.equals("datasource")) {
			
			radionDataParser(value);
		}
			else if (prop.equals("disabled")) {
				if (value.equalsIgnoreCase("disabled")) {
					setUMRadioGroupReadOnly(true);
				}else {
					setUMRadioGroupReadOnly(false);
				}
			}
		else {
			mControl.setProperty(prop, value);
		}
	}

	public void setUMRadioButtonBackgroundImg(int imgNormal, int imgSelected) {
		  // Each child is cast to UMRadioButton, so every child of the group must be one for these
		  // loops.
		  for (int i = 0; i < this.getChildCount(); i++) 
		   ((UMRadioButton) this.getChildAt(i)).setUMRadioButtonBackgroundImg(imgNormal,imgSelected);
	}

	public void setUMRadioButtonImg(int imgNormal, int imgSelected) {
		 for (int i = 0; i < this.getChildCount(); i++) 
		 ((UMRadioButton) this.getChildAt(i)).setUMRadioButton(imgNormal,imgSelected);
	}

	public void setUMRadioButtonLabelText(String[] label) {
		// Sets only the visible text, not the button's label field; label needs at least as many
		// entries as there are children, or the loop throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < this.getChildCount(); i++)
			((UMRadioButton) (this.getChildAt(i))).setText(label[i]);
	}

	public void setUMRadioGroupReadOnly(boolean readonly) {
		// The flag is stored as well, so buttons added later through addView become read-only when
		// it is true.
		this.readonly = readonly;
		for (int i = 0; i < this.getChildCount(); i++) {
			((UMRadioButton) this.getChildAt(i))
					.setUMRadioButtonReadOnly(readonly);
		}
	}

	public void setUMRadioGroupSelected(boolean selected) {
		this.selected = selected;
		if (selected) {
			this.setSelected(true);
		} else
			this.setSelected(false);
	}

	public void setUMRadioGroupVisible(boolean visible) {
		this.visible = visible;
		if (visible) {
			// INVISIBLE hides the group but keeps its layout space.
			this.setVisibility(View.VISIBLE);
		} else 
			this.setVisibility(View.INVISIBLE);
	}

	@Override
	public void setup() {
		mControl.setup();
	}
}
