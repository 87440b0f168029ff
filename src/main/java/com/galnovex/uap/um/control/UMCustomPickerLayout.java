/*
 * A container of wheel columns. Every child added through addView must be a UMCustomPickerItem,
 * and the layout applies its indicator and disabled settings to each column's wheel. Touch
 * listeners on the wheels read the shared isEnable flag when each touch arrives, so "disabled"
 * blocks touches by consuming them. getProperty reports the disabled state, and the other
 * attributes go to ThirdControl.
 */
package com.galnovex.uap.um.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

/**
 * <p>
 * 此类用作滚轮选择器的容器，存放一列或多列滚轮
 * </p>
 */
@SuppressLint("NewApi")
public class UMCustomPickerLayout extends LinearLayout implements UMControl{
	protected ThirdControl mControl = new ThirdControl(this);
	/**
	 * Applied to each column as it is added, and to all existing columns when the property
	 * changes.
	 */
	private boolean showIndicator = true;
	boolean isEnable = true;
	/**
	 * Value that getProperty("disabled") reports as "true" or "false".
	 */
	private boolean isDisabled;
	
	public UMCustomPickerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle); 
	}
	
	public UMCustomPickerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	public UMCustomPickerLayout(Context activity) { 
		super(activity);
	}
	
	// Swallows touches on the wheel while the picker is disabled
	private void setEnable(UMViewWheelView item){
		// The listener replaces any earlier touch listener on the wheel. Returning true consumes
		// the touch before the wheel sees it, and returning false lets the wheel scroll.
		item.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return !isEnable;
			}
			
		});
	}
	
	
	@Override
	public void addView(View item) {
		// A weight of 1.0 on every column splits the space evenly. The cast below throws for any
		// child that is not a UMCustomPickerItem.
		addView(item, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT,1.0f));
		
		UMViewWheelView pickerItem = ((UMCustomPickerItem) item).getPickerItem();
		pickerItem.setShowIndicator(showIndicator);
		this.setEnable(pickerItem);
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public String getProperty(String pName) {
		if(pName.equalsIgnoreCase("disabled"))
			return isDisabled==true?"true":"false";
		else
		return this.mControl.getProperty(pName);
	}

	@Override
	public void init() {

	}

	/**
	 * Event listeners given to this container are ignored.
	 */
	@Override
	public void setEvent(String pName, OnEventListener e) {
		
	}

	@Override
	public void setProperty(UMAttributeSet att) {
		if(att.containsKey("disabled"))
		{
			// Only the value "disabled", in any case, disables the wheels; any other value enables
			// them. The key is popped, so ThirdControl does not receive it.
			String strdisabled=new String(att.pop("disabled"));
			if(strdisabled.equalsIgnoreCase("disabled")){
				isEnable = false;
				isDisabled=true;
			}else{
				isEnable = true;
				isDisabled=false;
			}
			if(this.getChildCount()!=0){
				for (int i = 0; i <(this.getChildCount() - 1); i++) {
					UMViewWheelView item = ((UMCustomPickerItem)this.getChildAt(i)).getPickerItem();
					this.setEnable(item);
				}
			}
		}
		this.mControl.setProperty(att);
	}

	@Override
	public void setProperty(String pName, String value) {
		// Only "true", in any case, turns the indicator on. Each existing wheel is updated and
		// redrawn so the change shows at once.
		if(pName.equalsIgnoreCase("showsSelectionIndicator")){
			showIndicator = Boolean.parseBoolean(value);
			if(this.getChildCount() != 0){
				for (int i = 0; i < this.getChildCount(); i++) {
					UMViewWheelView item = ((UMCustomPickerItem)this.getChildAt(i)).getPickerItem();
					item.setShowIndicator(showIndicator);
					item.invalidate();
				}
				
			}
		}
		// Every key is passed to ThirdControl, including the one handled above.
		this.mControl.setProperty(pName, value);
	}

	@Override
	public void setup() {

	}

}
