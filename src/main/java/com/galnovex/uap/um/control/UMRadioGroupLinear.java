/*
 * A vertical LinearLayout that shows an optional title text view above an inner UMRadioGroup and
 * forwards radio work to that group: added views, checks, orientation, read-only state, images and
 * label texts all go to it. Its own children are placed only through super.addView in the
 * constructor and initWithTitle, because the overridden addView sends views into the group.
 * setTitle stores the title, and the title appears only when initWithTitle rebuilds the layout.
 * setProperty(UMAttributeSet) does that rebuild after handing the attributes to a ThirdControl
 * helper.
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
import com.galnovex.uap.um.third.ThirdControl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMRadioGroupLinear extends LinearLayout implements UMControl
{
	private Context radioContext = null;
	/**
	 * Title view and inner group, built only by the one-argument constructor; the two-argument
	 * constructor leaves both null.
	 */
	private UMTextView label = null;
	private UMRadioGroup radiogroup = null;
	protected ThirdControl mControl = null;
	
	private boolean readonly = false;
	private boolean visible = true;
	private boolean selected = false;

	private String title = null;

	int halign;
	int valign;
	public UMRadioGroupLinear(Context context) 
	{
		// The chained call creates mControl; then the title view and group are built, and only the
		// group is added until a title is shown.
		this(context, null);
		this.setOrientation(LinearLayout.VERTICAL);

		radioContext = context;
		
		label = new UMTextView(context);
		radiogroup = new UMRadioGroup(context);

		super.addView(radiogroup);
	}
	
	public UMRadioGroupLinear(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mControl = new ThirdControl(this);
		radioContext = context;
	}
	
	@Override
	public void addView(View view)
	{
		// Views go into the inner group, whose own addView already syncs a checked button and
		// applies read-only; the group is asked again here to check it.
		radiogroup.addView(view);
		if (view instanceof UMRadioButton) {
			UMRadioButton button = (UMRadioButton) view;
			if (button.isChecked()) {
				radiogroup.setDefaultChecked(button);
			}
		}
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public String getProperty(String prop) {
		return mControl.getAttributes().get(prop);
	}
	
	public String getTitle()
	{
		return this.title;
	}

	@Override
	public void init() {
		mControl.init();
	}

	public void initWithTitle(String title)
	{
		// Removes both children and re-adds them in order, title first; a null or empty title
		// shows only the group. super calls are needed because addView here would put the label
		// inside the group.
		super.removeAllViews();
		if (title != null && title.length() > 0) {
			this.setTitle(title);
			super.addView(label);
			super.addView(radiogroup);
		}else {
			super.addView(radiogroup);
		}
	}

	public boolean isUMRadioGroupReadOnly() {
		return readonly;
	}

	public boolean isUMRadioGroupVisible() {
		return visible;
	}
	
	/**
	 * Same JSON shape and failure handling as UMRadioGroup.radionDataParser, but buttons go
	 * through this class's addView into the inner group.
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
					if (!radioBtn.isNull("checked")) {
						btn.setChecked(true);
					}
					if (!radioBtn.isNull("readonly")) {
						Boolean disabled = Boolean.valueOf(radioBtn
								.getString("readonly"));
						btn.setUMRadioButtonReadOnly(disabled);
					}
					if (!radioBtn.isNull("disabled")) {
						btn.setUMRadioButtonReadOnly(true);
					}
					addView(btn);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void reset() {
		radiogroup.clearCheck();
	}

	public void setDefaultChecked(int defaultRadioBtnIndex) {
		// Bounds and cast follow the inner group's children, not this layout's.
		if (defaultRadioBtnIndex < radiogroup.getChildCount()) {
			radiogroup.check(radiogroup.getChildAt(defaultRadioBtnIndex).getId());
			((UMRadioButton) radiogroup.getChildAt(defaultRadioBtnIndex))
					.setUMRadioButtonSelected(true);
		}
	}

	public void setDefaultChecked(UMRadioButton defaultRadioBtn) {
		if (defaultRadioBtn != null) {
			radiogroup.check(defaultRadioBtn.getId());
			defaultRadioBtn.setUMRadioButtonSelected(true);
		}
	}

	@Override
	public void setEvent(String onEventName, OnEventListener event) {
		mControl.setEvent(onEventName, event);
	}

	public void setHorizontal(boolean hor) {
		if (hor) {
			radiogroup.setOrientation(RadioGroup.HORIZONTAL);
		} else 
			radiogroup.setOrientation(RadioGroup.VERTICAL);
	}

	@Override
	public void setProperty(UMAttributeSet attrs) {
		mControl.setProperty(attrs);
		// Runs after the attributes are applied, so the layout matches the title held at that
		// point; with no title set, only the group is shown.
		this.initWithTitle(title);
	}

	@Override
	public void setProperty(String prop, String value) {
		if (prop.equals("horizontal")) {
			Boolean hor = Boolean.valueOf(value);
			this.setHorizontal(hor);
		} else
			if (prop.equals("text")) {
			// Stores the title and shows it in the label, but the label joins the layout only on
			// the next initWithTitle, for example through setProperty(UMAttributeSet).
			this.setTitle(value);
		}
		else if (prop.equals("datasource")) {
			this.radionDataParser(value);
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
	
	public void setTitle(String value)
	{
		this.title = value;
		// label is null when the view is built by the two-argument constructor, so the title is
		// only stored then.
		if (this.label != null) {
			this.label.setUMTextViewText(value);
		}
	}

	public void setUMRadioButtonBackgroundImg(int imgNormal, int imgSelected) {
		  for (int i = 0; i < radiogroup.getChildCount(); i++)
		   ((UMRadioButton) radiogroup.getChildAt(i)).setUMRadioButtonBackgroundImg(
				      imgNormal, imgSelected);
	}

	public void setUMRadioButtonImg(int imgNormal, int imgSelected) {
		 for (int i = 0; i < radiogroup.getChildCount(); i++)
			 ((UMRadioButton) radiogroup.getChildAt(i)).setUMRadioButton(imgNormal,
					 imgSelected); 
	}

	public void setUMRadioButtonLabelText(String[] text) {
		// text needs at least one entry per button in the group; only the visible text is set.
		for (int i = 0; i < radiogroup.getChildCount(); i++)
			((UMRadioButton) (radiogroup.getChildAt(i))).setText(text[i]);
	}

	public void setUMRadioGroupReadOnly(boolean readonly) {
		this.readonly = readonly;
		// Delegates to the group, which stores the flag, so buttons added later through addView
		// also become read-only when it is true.
		if (readonly) {
			this.radiogroup.setUMRadioGroupReadOnly(true);
		}else {
			this.radiogroup.setUMRadioGroupReadOnly(false);
		}
	}

	public void setUMRadioGroupSelected(boolean selected) {
		this.selected = selected;
		if (selected) {
			// Marks the inner group selected, not this layout.
			this.radiogroup.setSelected(true);
		} else
			this.radiogroup.setSelected(false);
	}

	public void setUMRadioGroupVisible(boolean visible) {
		this.visible = visible;
		if (visible) {
			// Visibility applies to the whole layout, title included; INVISIBLE keeps its space.
			this.setVisibility(View.VISIBLE);
		} else 
			this.setVisibility(View.INVISIBLE);
	}

	@Override
	public void setup() {
		mControl.setup();
	}
	

}
