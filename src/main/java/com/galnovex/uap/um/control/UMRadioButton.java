/*
 * Extends the platform radio button with setup driven by attributes: setProperty turns keys such
 * as value, background, pressed-color and style into text, colors, drawables and enabled state.
 * Keys it does not handle go to a ThirdControl helper, which also answers attribute lookups,
 * binder requests, events, init and setup. The styling methods and the oppositestyle branch each
 * install a checked-change listener that swaps a drawable or color. A compound button keeps one
 * such listener, so the last of these calls decides what changes on toggle. Only the color variant
 * passes the new checked state on to an auto-collecting binder.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMRadioButtonBinder;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

public class UMRadioButton extends RadioButton implements UMControl, IBindingAble {

	private String id = null;
	/**
	 * Data value of the option, set from the value attribute or by setMValue; setProperty also
	 * shows it as the label.
	 */
	private String mValue = null; // value< 成员变量
	private String label; // 文字说明
	private boolean readonly = false;
	private boolean visible = true;
	private boolean selected = false;
	private boolean isChecked = false;
	/**
	 * Resource ids, 0 until set; pressed-image pairs with whatever imgNormal holds when it is
	 * read.
	 */
	private int imgNormal; // 默认背景图片
	private int imgSelected; // 选中后的背景图片
	/**
	 * Colors from Color.parseColor; normalColor stays 0 unless background is read first, and
	 * pressed-color relies on that.
	 */
	private int selectColor;// 背景变色
	private int normalColor;// 背景变色

	int halign;
	int valign;

	/**
	 * Helper that stores attributes and serves binder, event, init and setup calls for this view.
	 */
	protected ThirdControl mControl = new ThirdControl(this);

	public UMRadioButton(Context context) {
		this(context, null);
	}

	/**
	 * Chains to the three-argument constructor with the platform radioButtonStyle, so default
	 * theming applies when no style is given.
	 */
	public UMRadioButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.radioButtonStyle);
	}

	public UMRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Sends the checked state to the binder as the string "true" or "false", but only when a
	 * binder exists and has auto-collect on; it is called from the listener set by
	 * setUMRadioButtonColor.
	 */
	final void collectData(boolean checked) {
		IBinder binder = getBinder();
		if (binder != null && binder.isAutoCollect()) {
			binder.dataCollect(checked + "");
		}
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public IBinder getBinder() {
		// The binder comes from mControl, with UMRadioButtonBinder as the class it is asked for.
		return mControl.getBinder(this, UMRadioButtonBinder.class);
	}

	@Override
	public IBinder getBinder(boolean param) {
		return mControl.getBinder(this, UMRadioButtonBinder.class, param);
	}

	public String getMValue() {
		return mValue;
	}

	@Override
	public String getProperty(String prop) {
		return mControl.getAttributes().get(prop);
	}

	/**
	 * Flag set by the group's setDefaultChecked; it is separate from the checked state, and
	 * nothing here clears it.
	 */
	public boolean getSelected() {
		return selected;
	}

	public String getUMRadioButtonLabel() {
		return label;
	}

	@Override
	public void init() {
		mControl.init();
	}

	public boolean isUMRadioButtonReadOnly() {
		return readonly;
	}

	public boolean isUMRadioButtonVisible() {
		return visible;
	}

	@Override
	public void setBinder(IBinder binder) {
		mControl.setBinder(binder);
	}

	@Override
	public void setEvent(String onEventName, OnEventListener event) {
		mControl.setEvent(onEventName, event);
	}

	public void setMValue(String mValue) {
		this.mValue = mValue;
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
		super.setOnCheckedChangeListener(onCheckedChangeListener);
	}

	@Override
	public void setProperty(UMAttributeSet attrs) {
		// Keys are read in a fixed order (value, background, pressed-color, background-image,
		// pressed-image), so each pressed key pairs with the normal value read just before it;
		// keys absent from attrs leave earlier state as it is.
		if (attrs.containsKey("value")) {
			mValue = new String(attrs.pop("value"));
			setUMRadioButtonLabelText(mValue);
		}

		/** 控件默认底色 **/
		if (attrs.containsKey("background")) {
			// Color.parseColor throws IllegalArgumentException for strings it cannot parse, such
			// as an unknown color name.
			normalColor = Color.parseColor(new String(attrs.pop("background")));
			this.setBackgroundColor(normalColor);
		}

		/** 控件点击后的底色 **/
		if (attrs.containsKey("pressed-color")) {
			selectColor = Color.parseColor(new String(attrs.pop("pressed-color")));
			// Example: background #FFFFFF with pressed-color #FF0000 on an unchecked button shows
			// white, and the listener switches to red once the button is checked; without
			// background, normalColor is 0 and the unchecked case falls to transparent.
			setUMRadioButtonColor(normalColor,selectColor);
		}

		/** 控件背景图片 **/
		if (attrs.containsKey("background-image")) {
			int resID;
            String str = new String(attrs.pop("background-image"));
            // Maps the file name to a drawable resource id in this context; pressed-image below
            // reuses imgNormal from here.
            resID = BitmapUtil.getImageResourceIDByImageFileName(this.getContext(), str);
            imgNormal = resID;
            setBackgroundResource(imgNormal);
		}
		/** 点击后改变的图片 **/
		if (attrs.containsKey("pressed-image")) {
			int resID;
            String str = new String(attrs.pop("pressed-image"));
            resID = BitmapUtil.getImageResourceIDByImageFileName(this.getContext(), str);
            imgSelected = resID;
            // Replaces any listener set by pressed-color above, so when both keys are present only
            // the image swap follows the checked state.
            setUMRadioButtonBackgroundImg(imgNormal,imgSelected);			
		}  
		mControl.setProperty(attrs);
	}

	@Override
	public void setProperty(String prop, String value) {
		// Only the value checked, in any case, checks the button; any other value leaves the
		// current state untouched and never unchecks it.
		if (prop.equals("checked")) {
			if (value.equalsIgnoreCase("checked")) {
				setChecked(true);
			}
		} else if (prop.equals("content")) {
			setUMRadioButtonLabelText(value);	
		} else if (prop.equals("readonly")) {
			// Boolean.valueOf yields true only for "true", ignoring case, so any other text makes
			// the button enabled again.
			Boolean disabled = Boolean.valueOf(value);
			setUMRadioButtonReadOnly(disabled);
		}else if (prop.equals("disabled")) {
			// Any value other than disabled re-enables the button.
			if (value.equalsIgnoreCase("disabled")) {
				setUMRadioButtonReadOnly(true);
			}else {
				setUMRadioButtonReadOnly(false);
			}
		} 
		else if (prop.equals("style")) {//对向样式，按钮的样式反向
			if (value.equalsIgnoreCase("oppositestyle")) 
			{
				// Hides the standard indicator and draws the off-state radio image at the right
				// end instead; the listener swaps the on and off images there and replaces any
				// earlier checked-change listener.
				this.setButtonDrawable(android.R.color.transparent);  
				this.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(android.R.drawable.radiobutton_off_background), null);
				this.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
						if (isChecked()) {
							buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(android.R.drawable.radiobutton_on_background), null);
						}else if(!isChecked()){
							buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(android.R.drawable.radiobutton_off_background), null);}
					}
				});
			} 
		}
		else if(prop.equals("background-color-dis")){//背景颜色+禁用
			// Applies only when the button is already disabled, so disabled or readonly must be
			// set before this key; on an enabled button the value is ignored.
			if (!isEnabled()) {
				this.setEnabled(false);
				this.setBackgroundColor(Color.parseColor(value));
			}
		}
		else if(prop.equals("background-image-dis")){//背景图片+禁用
			if (!isEnabled()) 
			{
				try {
					int resId;
					// The lookup result is used only when it is positive; failures are logged, and
					// the background stays as it is.
					resId = BitmapUtil.getImageResourceIDByImageFileName(this.getContext(), value);
					if(resId>0){
						resId +=0;
						setBackgroundResource(resId);}
				} catch (Exception e) {
					Log.e("tag", "can't use");
				}
			}
		}
		else {
			mControl.setProperty(prop, value);
		}
	}

	/**
	 * Sets the indicator drawable: the selected image when checked, the normal one when unchecked,
	 * and the platform btn_radio when the matching id is 0. On later toggles the listener changes
	 * it only if the matching id is nonzero; otherwise the last drawable stays.
	 */
	public void setUMRadioButton(int imgNormal, final int imgSelected) {
		this.imgNormal = imgNormal;
		this.imgSelected = imgSelected;

		if (this.isChecked() && imgSelected != 0) {			
			this.setButtonDrawable(imgSelected);			
		} else if (!this.isChecked() && imgNormal != 0) {
			this.setButtonDrawable(imgNormal);			
		} else {
			this.setButtonDrawable(android.R.drawable.btn_radio);			
		}		
		
		this.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
				if (UMRadioButton.this.isChecked() && imgSelected != 0) {
					buttonView.setButtonDrawable(imgSelected);
				} else if (!UMRadioButton.this.isChecked() && imgNormal != 0) {
					buttonView.setButtonDrawable(imgNormal);
				}

			}
		});

	}

	/**
	 * Unlike setUMRadioButton, the initial background is left alone when the matching id is 0, but
	 * the listener calls setBackgroundResource on every toggle, and an id of 0 there removes the
	 * background. These ids are not stored in the fields.
	 */
	public void setUMRadioButtonBackgroundImg(int imgNormal,
			final int imgSelected) {

		if (this.isChecked() && imgSelected != 0) {
			this.setBackgroundResource(imgSelected);
		} else if (!this.isChecked() && imgNormal != 0) {
			this.setBackgroundResource(imgNormal);
		}

		this.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
				if (buttonView.isChecked()) {
					buttonView.setBackgroundResource(imgSelected);
				} else {
					buttonView.setBackgroundResource(imgNormal);
				}
			}
		});
	}
	
	/**
	 * Both arguments are colors despite their names and are stored as normalColor and selectColor;
	 * the listener recolors on each toggle and then calls collectData.
	 */
	public void setUMRadioButtonColor(int imgNormal,final int imgSelected) {
		this.normalColor = imgNormal;
		this.selectColor = imgSelected;

		if (this.isChecked() && imgSelected != 0) {			
			this.setBackgroundColor(imgSelected);			
		} else if (!this.isChecked() && imgNormal != 0) {
			this.setBackgroundColor(imgNormal);			
		} else {
			this.setBackgroundColor(Color.TRANSPARENT);			
		}		
		
		this.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
				if (buttonView.isChecked()) {
					buttonView.setBackgroundColor(imgSelected);
				} else{
					buttonView.setBackgroundColor(imgNormal);
				}
				collectData(checked);
			}
		});

	}

	public void setUMRadioButtonLabelText(String text) {
		this.label = text;
		this.setText(text);
	}

	/**
	 * Read-only is carried out through setEnabled, so it also blocks toggling by touch.
	 */
	public void setUMRadioButtonReadOnly(boolean readonly) {
		this.readonly = readonly;
		if (readonly) {
			this.setEnabled(false);
		} else {
			this.setEnabled(true);
		}
	}

	public void setUMRadioButtonSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * INVISIBLE keeps the button's space in the layout, unlike GONE.
	 */
	public void setUMRadioButtonVisible(boolean visible) {
		this.visible = visible;
		if (visible) {
			this.setVisibility(View.VISIBLE);
		} else 
			this.setVisibility(View.INVISIBLE);

	}

	@Override
	public void setup() {
		mControl.setup();
	}
}
