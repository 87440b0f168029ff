/*
 * Provides a masked password field whose length limit counts ASCII characters as 1 and others as
 * 2. Setting "maxlength" stores the limit and adds textWatcher. The "value" property is cut to fit
 * that limit before easyText shows it masked. Other handled properties toggle enabled or read-only
 * state or set the hint, and the remaining ones pass to the superclass.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEditText;
import com.galnovex.uap.um.binder.UMBaseBinder;

public class UMPassword extends UMEditText implements UMControl {
	
	private UMBaseBinder adapter;	
	private boolean readOnly;
	private boolean required;
	private String defaultValues;
	private Object value;
	private boolean modified;
	private String tValue = null;
	/**
	 * Length limit in the units of calculateLength; -1 means no limit is applied to values.
	 */
	private int tValueNum = -1;
	private  int i= 0;
	private int sum = 0;
	
	public UMPassword(Context context) {
		super(context);
		init(context);
	}
	public UMPassword(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UMPassword(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	// ASCII characters count as 1, all others as 2
	private long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 1;
            } else {
                len += 2;
            }
        }
        return Math.round(len);
    }
	
	private void easyText(final String text) {
		this.setText(text);
		// The transformation is applied again after setting the text, so the new text is shown
		// masked.
		this.setTransformationMethod(PasswordTransformationMethod.getInstance());
	}
	
	private void init(Context context){
		this.setPadding(0, 0, 0, 0);
		this.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// Makes the background fully transparent, leaving only the text visible.
		this.getBackground().setAlpha(0);
		this.setSingleLine(true);
		this.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}
	
	@Override
	public String getProperty(String pName)
	{
		return super.getProperty(pName);
		
	}
	
	
	@Override
	public void init()
	{
		super.init();
	}
	@Override
	public void setEvent(String event,OnEventListener eventListener){
		mControl.setEvent(event, eventListener);
	}
	
	
	@Override
	public void setProperty(UMAttributeSet attris)
	{
		
		if(attris.containsKey("maxlength")){
			tValueNum = Integer.parseInt(new String(attris.pop("maxlength")));
			this.addTextChangedListener(textWatcher);
		}
	
		super.setProperty(attris);
	}
	
	@Override
	public void setProperty(String pName, String pValue)
	{
		
		if (pName.equals("value")) {
			if(tValueNum>=0){
				if(this.calculateLength(pValue)>tValueNum){
					// cut the value to the maximum length
					double len = 0;
					int index = 0;
					// Adds characters until the limit is reached or passed; the loop stays in
					// range because the whole value is longer than the limit.
					while( len < tValueNum){
						char temp = pValue.charAt(index);
					    if (temp > 0 && temp < 127) {
					    	len += 1;
					    } else {
					    	len +=2;
					    }
					    index++;
					}    
					// Passing the limit by one means the last character was a 2-unit one, so it is
					// dropped. For example, with limit 3, "ab中d" counts 1, 2, 4 and is cut back to
					// "ab", while "a中b" reaches exactly 3 and keeps "a中".
					if(len==tValueNum+1){
						index--;
					}
		            String tempString =  pValue.substring(0,index);
		            this.easyText(tempString);
		        }else{
		        	this.easyText(pValue);
		        	}
			}else
				this.easyText(pValue);
			
		}else if (pName.equals("disabled")) {
			// Any value other than "disabled" enables the field.
			boolean isDisabled = pValue.equalsIgnoreCase("disabled");
            this.setEnabled(!isDisabled);
		}else if (pName.equals("maxlength")) {
			tValueNum = Integer.parseInt(pValue);
			this.addTextChangedListener(textWatcher);
		}else if(pName.equals("readonly")){
			if (pValue.equalsIgnoreCase("true")) {
				UMEditText.setEditTextReadOnly(this, true);
			}else{
				UMEditText.setEditTextReadOnly(this, false);
			}
		}else if (pName.equals("placeholder")) {
			this.setHint(pValue);
			// The masking transformation is applied again after the hint is set.
			this.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}else
		super.setProperty(pName, pValue);
	}
	@Override
	public void setup()
	{
		super.setup();
	}
}
