/*
 * Provides a cell made of a weighted text label followed by a 1-pixel black vertical divider, laid
 * out side by side. The UMThirdControl calls init, setup, setEvent, getAllProperty and the
 * attribute-set form of setProperty are handed to a ThirdControl bound to this view. The string
 * form of setProperty handles "value", "textSize" and "hasline" itself and passes most other names
 * on, rescaling widths first.
 */
package com.galnovex.uap.um.control.table;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.third.ThirdControl;

public class TableCell2 extends LinearLayout implements UMThirdControl {
	public TextView mLabel = null;
	public View mLine = null;
	protected ThirdControl mControl = new ThirdControl(this);

	public TableCell2(Context ctx) {
		super(ctx);
		initCell(ctx);
	}

	/**
	 * 初始化cell
	 * 
	 * @param ctx
	 */
	private void initCell(Context ctx) { 
		this.setOrientation(LinearLayout.HORIZONTAL);
		mLabel = new TextView(ctx);
		mLabel.setLayoutParams(new LinearLayout.LayoutParams(
				40, LayoutParams.MATCH_PARENT));

		((LinearLayout.LayoutParams)mLabel.getLayoutParams()).weight = 100;
		mLabel.setTextSize(18);
		mLabel.setGravity(Gravity.CENTER);
		mLabel.setPadding(0, 0, 0, 0);
		this.addView(mLabel);

		mLine = new View(ctx);
		mLine.setBackgroundColor(Color.BLACK);
		mLine.setLayoutParams(new TableRow.LayoutParams(1,
				LayoutParams.MATCH_PARENT));
		this.addView(mLine);
	} 

	public void setText(String value) {
		mLabel.setText(value);
	}

	public String toString() {
		return "TableCell[" + mLabel.getText() + "]";
	}

	public void setProperty(UMAttributeSet set) {
		mControl.setProperty(set);

	}

	/**
	 * "background" is dropped. "hasline" shows the divider only for "true", and because it matches
	 * neither "value" nor "textSize" it then falls through and is also passed to mControl. A
	 * textSize that fails to parse leaves the size as it was.
	 */
	public void setProperty(String name, String value) {
		if(name.equalsIgnoreCase("background")){
			return;
		}
		if(name.equalsIgnoreCase("hasline")){
			if(value.equalsIgnoreCase("true"))//默认true
				this.mLine.setVisibility(View.VISIBLE);
			else
				this.mLine.setVisibility(View.GONE);
		}
		if (name.equalsIgnoreCase("value"))
			this.setText(value);
		else if(name.equalsIgnoreCase("textSize")){
			try{
				mLabel.setTextSize(Integer.parseInt(value));
			}catch(Exception e){
				e.printStackTrace();
			}
		}else{
			if(name.equalsIgnoreCase("width")){
				try{
					// Strips "dp" and doubles the number, so "30dp" is passed on as "60". A value
					// that does not parse, such as "wrap", goes through unchanged.
					String newV = ""+Integer.parseInt(value.replace("dp", "")) * 2 ; 
					mControl.setProperty(name, newV);
					return;
				}catch(Exception e){
					// 设置失败时按原值设置
				}
			}
			mControl.setProperty(name, value);
		} 
	}

	public String getProperty(String name) {
		return null;
	}

	public void init() {
		mControl.init();
	}

	public void setup() {
		mControl.setup();
	}

	public void setEvent(String name, OnEventListener event) {
		mControl.setEvent(name, event);

	}

	public String getAllProperty() {
		return mControl.toString();
	}
	
}
