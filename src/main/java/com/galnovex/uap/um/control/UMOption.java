/*
 * Provides a text label that stands for one choice, carrying its display text, a value and
 * selected and enabled flags that callers read through getters. The "value" and "color"
 * attributes, and the "content", "selected" and "enabled" name/value pairs, are handled here;
 * every other property goes to the ThirdControl in mControl. getProperty reads only from
 * mControl's attributes, so the properties consumed here are not reported back by it.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

public class UMOption extends UMTextView implements UMControl{
	
	private String text;
	/**
	 * Receives every property not handled here and supplies getProperty's answers.
	 */
	protected ThirdControl mControl = new ThirdControl(this);
	/**
	 * Kept from the constructor and used by setUMLabelAlignment.
	 */
	private Context context = null;
	private boolean isSelected = false;
	private String mValue = null ;
	private boolean isEnable = true;
	
	public enum Alignment{
		Alignment_Left(0),
		Alignment_Right(1),
		Alignment_Center(2);
				
		private Alignment(int value) {
				this.value = value;
		}
		private int value = 0;
		/**
		 * Returns 0, 1 or 2; setUMLabelAlignment switches on the constant itself and does not use
		 * this number.
		 */
		public int getValue() {
			return value;
		}
				
	}
	
	public UMOption(Context context) {
		super(context);
		this.context = context;
	}
	
	public UMOption(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	public UMOption(Context context,String tag) {
		super(context);
		this.context = context;
		// The tag is stored as the label text but is not displayed, since setText is not called.
		text = tag;
	}
	
	public boolean getIsEnable(){
		return isEnable;
	}

	public boolean getIsSelected(){
		return isSelected;
	}
	public String getMValue(){
		return mValue;
	}
	@Override
	public String getProperty(String pName){
		return mControl.getAttributes().get(pName);
	}
	public String getUMLabelText(){
		return text;
	}
	@Override
	public void init() {
		mControl.init();
	}
	
	@Override
	public void setEvent(String event, OnEventListener eventListener){
		mControl.setEvent(event, eventListener);
	}
	public void setIsSelected(boolean isSelected){
		this.isSelected = isSelected ;
	}
	public void setMValue(String mValue){
		this.mValue = mValue;
	}
	
	@Override
	public void setProperty(UMAttributeSet attris){
		if (attris.containsKey("value")) {
			mValue = new String(attris.pop("value"));
		}
		if(attris.containsKey("color")){
			// Color.parseColor throws IllegalArgumentException for a string it does not recognise.
			setTextColor(Color.parseColor(new String(attris.pop("color"))));
		}
		mControl.setProperty(attris);
	}
	
	@Override
	public void setProperty(String pName, String pValue){
		if(pName.equals("content")){
			// Only the stored text changes; unlike setUMLabelText, the displayed text stays the
			// same.
			text = pValue;
		}else if(pName.equals("selected")){
			// This path can only set the flag to true; setIsSelected is the only way to clear it.
			if(pValue.equals("selected")){
				isSelected = true ;
			}
		}else if (pName.equalsIgnoreCase("enabled")) {
			// This path can only disable; no value re-enables the option.
			if(pValue.equals("false")){
				isEnable = false;
			}
		}else 
			mControl.setProperty(pName, pValue);		
	}
	
	public void setUMLabelAlignment(Alignment aligenment){
		LinearLayout l = new LinearLayout(context); 
		switch (aligenment) {
		case Alignment_Left:
			setGravity(Gravity.LEFT);
			break;
		case Alignment_Right:
			setGravity(Gravity.RIGHT);
			break;
		case Alignment_Center:
			setGravity(Gravity.CENTER);
			break;
		default:
			break;
		}
	}
	public void setUMLabelFont(Typeface font){
		setTypeface(font);
	}
	public void setUMLabelText(String text){
		this.text = text;
		// Updates both the stored label text and the text shown on screen.
		super.setText(text);
	}
	public void setUMLabelTextColor(int color){
		setTextColor(color);
	}
	public void setUMLabelTextSize(float sp){
		setTextSize(sp);
	}
	@Override
	public void setup(){
		mControl.setup();
	}
}
