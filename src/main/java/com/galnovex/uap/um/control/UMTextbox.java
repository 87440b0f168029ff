/*
 * Single-line text input control whose value key can be cut to a weighted length limit. In that
 * limit, an ASCII character counts 1 and any other character counts 2. init strips padding, hides
 * the background, forces a single line, and makes the parent focusable so that focus has somewhere
 * to go besides the box. setProperty handles value, disabled, maxlength, readonly, placeholder and
 * font-weight, and passes other keys to UMEditText.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Rect;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEditText;

public class UMTextbox extends UMEditText implements UMControl {
	
	public UMTextbox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UMTextbox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UMTextbox(Context context) {
		super(context);
	}

	/**
	 * 表示文本框输入的最大值
	 */
	private int tValueNum = -1;
	
	private String hint = "";
	
    private String TAG = "UMTextbox";
    
	/**
	 * Characters with codes 1 through 126 weigh 1 and all others weigh 2, so "ab中" weighs 4. The
	 * sum is always whole, so the rounding does not change it.
	 */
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

	@Override
	public String getProperty(String key) {
		return super.getProperty(key);
	}

	/**
	 * The background is checked for null because a control may have none, and setAlpha would then
	 * fail.
	 */
	@Override
	public void init() {
		super.init();
		
		this.setPadding(0, 0, 0, 0);
		if (null != this.getBackground()) {
		    this.getBackground().setAlpha(0);
		}
		this.setSingleLine(true);
		this.setTextColor(defaultColor);
		
		//当前的文本框未获取焦点，设置其父容器获取焦点
		final View v = (View) this.getParent();
		if (null != v) {
			v.setFocusable(true);
			v.setFocusableInTouchMode(true);
		}
	}
	
	/**
	 * When no placeholder has been set, the method returns right after the base focus handling.
	 */
	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (TextUtils.isEmpty(hint)) {
			//没有提示文字不执行任何操作
			return;
		}
	}

	@Override
	public void setEvent(String key, OnEventListener value) {
		super.setEvent(key, value);
	}

	@Override
	public void setProperty(UMAttributeSet umAttributeSet) {
		
		super.setProperty(umAttributeSet);
	}

	@Override
	public void setProperty(String key, String value) {
		if (key.equals("value")) {
			// A negative limit skips truncation. Otherwise the loop stops once the weight reaches
			// the limit. If a 2-weight character overshoots by 1, it is dropped. For example, with
			// limit 5, "ab中文c" reaches weight 6 at 文, pos goes from 4 to 3, and "ab中" is kept.
			if(tValueNum >= 0)
			{
				if(calculateLength(value) > tValueNum)
				{
					double cal = 0;
					int pos = 0;
					for (int i = 0; cal < tValueNum; i++) {  
				        int temp = (int) value.charAt(i);  
				        if (temp > 0 && temp < 127) {  
				        	cal += 1;  
				        } else {  
				        	cal += 2;  
				        }  
				        pos++;
					}
					if(cal == tValueNum + 1)
					{
						pos--;
					}
					
					setText(value.substring(0, pos));
				}
				else
				{
					setText(value);
				}
			}
			else
			{
				setText(value);
			}
			
			CharSequence charSequence = getText();
			// Moving the selection to the end puts the cursor after the inserted text.
			if (charSequence instanceof Spannable) { 
				Spannable spanText = (Spannable) charSequence; 
				Selection.setSelection(spanText, charSequence.length()); 
			}
		}else if(key.equals("disabled")){
			if(value.equals("disabled")){
				this.setEnabled(false);
			}else
			{
				this.setEnabled(true);
			}
		}else if(key.equals("maxlength")){
			setMaxLength(Integer.parseInt(value));
		}else if(key.equals("readonly")){
			// Unlike the text area, readonly here disables the whole control rather than only
			// removing focus.
			if (value.equalsIgnoreCase("true")) {
				this.setEnabled(false);
			} else {
				this.setEnabled(true);
			}
		}
		else if(key.equalsIgnoreCase("placeholder")){
			// The placeholder is kept in hint so that onFocusChanged can tell whether one exists.
			hint = value;
			this.setHint(value);
		}
		//font-weight, add for 加粗
		else if(key.equalsIgnoreCase("font-weight")){
			if(value.equalsIgnoreCase("bold")){
				this.getPaint().setFakeBoldText(true);				
			} 
		}
		else
			super.setProperty(key, value);
	}
	
	public void setup() {
		super.setup();
	}
}
