/*
 * A compound button used as one item of a tab bar, whose checked state chooses which image or
 * colour it shows. setBackgroundImg, setButtonColor and setButtonImg each apply the drawable for
 * the current state and then install a checked-change listener that swaps it later. CompoundButton
 * holds only one such listener, so only the last of these calls keeps reacting to checks.
 * Attributes either set local state (value, checked, text, read-only) or are passed on to a
 * ThirdControl wrapping the item.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMCompoundButton;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

/**
 * TabBar项的控件
 */
public class UMTabbarItem extends UMCompoundButton implements UMControl{
	
	/**
	 * Resource ids for the unchecked and checked button images, where 0 means none. They are kept
	 * in fields so that setProperty can pair an earlier pressed-image with a later
	 * background-image.
	 */
	private int imgNormal;
	private int imgSelected;
	private boolean readonly = false;//是否为只读
	private boolean visible = true;//是否可见	
	/**
	 * Tracked apart from the checked state; setSelected below only writes this flag.
	 */
	private boolean selected = false;//是否是被选中的元素
	private String id = null;//id号
	private String mValue = null;
	
	protected ThirdControl mControl;
	private boolean  isChecked=false;
	int halign;
	int valign;
	/***
	 * 构造函数
	 * @param context
	 */
	public UMTabbarItem(Context context) 
	{
		// Weight 1 makes items in a horizontal parent split its spare width evenly among
		// themselves.
		this(context, null);
		this.setBackgroundColor(Color.parseColor("#ADADADAD"));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		this.setLayoutParams(lp);
		
	}

	public UMTabbarItem(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.imageButtonStyle);
	}
	
	public UMTabbarItem(Context context, AttributeSet attrs,int defStyle) 
	{
		super(context, attrs,defStyle);
		mControl = new ThirdControl(this);
	}
	
	/**
	 * 设置背景图片
	 */
	public void setBackgroundImg(final int normal, final int selected) 
	{
		// The current state is applied at once. A zero id for that state leaves the background
		// unchanged; for example, an item that is checked with selected=0 keeps its old
		// background.
		if (isChecked() && selected != 0) {
			this.setBackgroundResource(selected);
		} else if (!isChecked() && normal != 0) {
			this.setBackgroundResource(normal);
		}
		// This replaces any listener set earlier by setButtonColor or setButtonImg.
		this.setOnCheckedChangeListener(new OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) 
			{
				if (buttonView.isChecked()) 
				{
					buttonView.setBackgroundResource(selected);
				} else 
				{
					buttonView.setBackgroundResource(normal);
				}
			}
		});
	}
	
	/**
	 * 设置背景颜色
	 * 
	 * @param normal
	 * 正常颜色
	 * @param selected
	 * 选中颜色
	 */
	public void setButtonColor(final int normal, final int selected) 
	{
		if (isChecked() && selected != 0) {
			this.setBackgroundColor(selected);
		} else if (!isChecked() && normal != 0) {
			this.setBackgroundColor(normal);
		}
		this.setOnCheckedChangeListener(new OnCheckedChangeListener() 
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) 
			{
				if (buttonView.isChecked()) 
				{
					buttonView.setBackgroundColor(selected);
				} else 
				{
					buttonView.setBackgroundColor(normal);
				}
			}
		});
	}
	
	/**
	 * 设置按钮图片
	 * @param normal 正常图片
	 * @param selected 选中图片
	 */
	public void setButtonImg(final int normal, final int selected) 
	{
		imgNormal = normal;
		imgSelected = selected;
		if (isChecked() && selected != 0)  
		{
			this.setButtonDrawable(selected);
		} else if (!isChecked() && normal != 0) {
			this.setButtonDrawable(normal);
		} else {
			// If the id for the current state is 0, the button drawable is cleared. For example,
			// an unchecked item with normal=0 shows no image.
			this.setButtonDrawable((android.graphics.drawable.Drawable) null);
		}
		this.setOnCheckedChangeListener(new OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) 
			{
	            // When the id for the new state is 0, the callback leaves the current image in
	            // place, unlike the initial call above, which clears it.
	            if (UMTabbarItem.this.isChecked() && selected != 0) {
	                buttonView.setButtonDrawable(selected);
	            } else if (!UMTabbarItem.this.isChecked() && normal != 0) {
	                buttonView.setButtonDrawable(normal);
	            }
			}
        });
	}
	
	/**
	*设置选中状态改变监听
	*/
	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) 
	{
	    super.setOnCheckedChangeListener(listener);
	}
	
	//实现UMControl接口方法
	/**
	 * 初始化TabBar子控件
	 * @return void
	 */
	public void init()
	{
		mControl.init();
	}
	
	/**
	 * 设置TabBar子控件属性
	 * @param attrs 需要设置的属性名和属性值
	 * @return void
	 */
	public void setProperty(UMAttributeSet attrs)
	{
		// pressed-image is read first so that a background-image in the same batch applies both
		// ids together. A pressed-image on its own is only stored, and it takes effect at the next
		// setButtonImg.
		if (attrs.containsKey("pressed-image")) 
		{
			String selected = new String(attrs.get("pressed-image"));
			imgSelected = BitmapUtil.getImageResourceIDByImageFileName(this.getContext(), selected);
		}
		if (attrs.containsKey("background-image")) 
		{
			String normal = new String(attrs.get("background-image"));
			imgNormal = BitmapUtil.getImageResourceIDByImageFileName(this.getContext(), normal);
			this.setButtonImg(imgNormal,imgSelected);
		}
		// Every attribute, including the two image names, is still passed to the wrapper.
		mControl.setProperty(attrs);
	}
	/**
	 * 设置TabBar子控件属性
	 * @param attrName 属性名
	 * @param attrValue 属性值
	 * @return void
	 */
	public void setProperty(String attrName, String attrValue)
	{
		if(attrName.equals("value"))
		{
			this.setValue(attrValue);
		}
		else if(attrName.equals("selected"))
		{
			// Only the literal "selected", in any case, checks the item. Any other value leaves
			// the checked state as it is and never unchecks it.
			if(attrValue.equalsIgnoreCase("selected"))
			{
				this.setChecked(true);
			}
		}
		else if(attrName.equals("text"))
		{
			this.setText(attrValue);
		}
		else if(attrName.equals("readonly"))
		{			
			// Boolean.valueOf is true only for "true" in any case, so values like "yes" make the
			// item editable.
			this.setReadOnly(Boolean.valueOf(attrValue));
		}	
		else if(attrName.equals("disabled"))
		{			
			// Any value of "disabled", even "false", makes the item read-only.
			this.setReadOnly(true);
		}	
		else
		{
			mControl.setProperty(attrName, attrValue);
		}
	}
	/**
	 * 获取属性
	 * @param attrName 属性名
	 * @return 属性值
	 */
	public String getProperty(String attrName)
	{
		return mControl.getProperty(attrName);
	}
	/**
	 * 获取属性集
	 * @return 属性集
	 */
	public String getAllProperty()
	{
		return mControl.toString();
	}
	
	/**
	 * 设置事件
	 * @param strEvenName 事件名
	 * @param listener 事件响应接口
	 * @return void
	 */
	public void setEvent(String strEvenName, OnEventListener listener)
	{
		mControl.setEvent(strEvenName,listener);
	}
	
	//设置控件只读
	public void setReadOnly(boolean readonly)
	{
		// Read-only maps directly onto the enabled flag. UMTabBar.setReadOnly reaches each
		// UMTabbarItem child through this method.
		this.readonly = readonly;
		if(readonly)
		{
			this.setEnabled(false);
		}
		else
		{
			this.setEnabled(true);
		}
	}
	
	//判断控件是否为只读
	public boolean isReadOnly()
	{
		return readonly;
	}
	
	//设置控件可见
	public void setVisible(boolean visible)
	{
		this.visible = visible;
		if(visible)
		{
			this.setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE hides the item but keeps its space in the tab bar layout.
			this.setVisibility(View.INVISIBLE);
		}
	}
	
	//判断控件是否可见
	public boolean isVisible()
	{
		return visible;
	}
	
	/**
	 *获取控件值
	 *
	 *@return 控件值
	*/
	public String getValue()
	{
		return mValue;
	}
	
	/**
	 *设置控件值
	 *
	 *@param strValue 值
	*/
	public void setValue(String strValue)
	{
		this.mValue = strValue;
	}
	
	public void setup()
	{
		mControl.setup();
	}

	@Override
	public void setSelected(boolean selected) {
		// super is not called, so View's own selected state and drawable state stay unchanged;
		// only getSelected reports this flag.
		this.selected = selected;
	}
	
	public boolean getSelected()
	{
		return selected;
	}
}
