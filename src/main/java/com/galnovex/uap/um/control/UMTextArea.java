/*
 * Multi-line text input control driven by string properties. initTextArea sets up multi-line,
 * top-aligned, unwrapped-scroll-free editing with a transparent background and extra line spacing.
 * Only the single-argument constructor calls it. setProperty maps HTML-like keys such as rows,
 * cols, readonly, maxlength and line-height onto EditText settings, and passes unknown keys to
 * UMEditText.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEditText;

public class UMTextArea extends UMEditText implements UMControl
{
	private Float lineAdd=0.0f;
	private Float lineMul=1.0f;
	private int textsize = 12;

	@SuppressWarnings("deprecation")
	public void initTextArea() {
		this.setIncludeFontPadding(false);
		this.setVerticalScrollBarEnabled(true);
		this.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		this.setSingleLine(false);
		this.setHorizontallyScrolling(false);
		this.setGravity(Gravity.TOP);
		this.setPadding(5, 0, 0, 5);
		
		getBackground().setAlpha(0);
		
		// The extra spacing is a quarter of the fixed textsize field: 12 * 0.25 = 3 pixels added
		// per line, with the multiplier left at 1.
		setLineSpacing(textsize*0.25f,1);
		
    
	}

	public UMTextArea(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UMTextArea(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UMTextArea(Context context) {
		super(context);
		initTextArea();
	}

	public String getProperty(String key) {
		return super.getProperty(key);
	}

	public void init() {
		super.init();
	}

	public void setEvent(String eventName, OnEventListener listener) {
		super.setEvent(eventName, listener);
	}

	public void setProperty(UMAttributeSet umAttributeSet) {
		// content, text and value are applied in that order before the rest of the set, so when
		// several are present, value's text is the one that stays.
		if(umAttributeSet.containsKey("content")) {
			setProperty("content",umAttributeSet.get("content"));
		}
		
		if(umAttributeSet.containsKey("text")) {
			setProperty("text",umAttributeSet.get("text"));
		}
		
		if(umAttributeSet.containsKey("value")) {
			setProperty("value",umAttributeSet.get("value"));
		}
		super.setProperty(umAttributeSet);
	}

	public void setProperty(String key, String value) {
		if(key.equals("rows")){
			setLines(Integer.parseInt(value));
		}
		else if(key.equals("content")){
			setText(value);
		}
		else if(key.equals("text")){
			setText(value);
		}
		else if(key.equals("value")){
			setText(value);
		}
		else if(key.equals("cols")){
			// Integer division halves the column count, so cols 20 gives 10 ems and cols 15 gives
			// 7.
			setEms(Integer.parseInt(value)/2);		
		}
		else if(key.equals("readonly")){
			// Values other than true or false leave focusability unchanged.
			if(value.equals("true")){
				this.setFocusable(false);
				this.setFocusableInTouchMode(false);
			}else if(value.equals("false")){
				this.setFocusable(true);
				this.setFocusableInTouchMode(true);
			}
		}
		else if(key.equals("disabled")){
			if(value.equals("disabled")){
				this.setEnabled(false);
			}else
				this.setEnabled(true);
		}else if(key.equalsIgnoreCase("placeholder")){
			this.setHint(value);
		}
		else if(key.equalsIgnoreCase("font-weight")){
			// Only bold switches fake bold on; other values do not switch it off.
			if(value.equalsIgnoreCase("bold")){
				this.getPaint().setFakeBoldText(true);
			}
		}
		else if(key.equals("maxlength")){
			setMaxLength(Integer.parseInt(value));
		}else if((key.equalsIgnoreCase("line-height")||key.equalsIgnoreCase("line_height"))){	
			int heightSize=UMAttributeHelper.getSize(value);
			// The extra spacing is the requested height minus the current text size. A height of
			// 30 with a 24-pixel text size adds 6 pixels per line.
			setLineSpacing(Float.valueOf(heightSize-this.getTextSize()),1);
		}else if(key.equalsIgnoreCase("line-spacing")){	
				// line-spacing is added spacing in pixels and is also forwarded to the base class.
				lineAdd=Float.valueOf(value);
				setLineSpacing(lineAdd,1);
				super.setProperty(key, value);
		}
		else
			super.setProperty(key, value);
	}
	
	public void setup() {
		super.setup();
	}

}
