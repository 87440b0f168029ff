/*
 * A LinearLayout page that keeps its own string tag, a title and two integer icon values, filled
 * in from named attributes by setProperty. Names it does not recognise, and every batch call, go
 * to the ThirdControl that wraps this view. That wrapper also handles init, setup, events and
 * getAllProperty. getProperty returns null for every name, so the stored values are read only
 * through the typed getters.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.UMFileManager;

import java.io.InputStream;

public class UMTabPage extends LinearLayout implements UMControl {
	
	ThirdControl mControl;
	private String tag = null;       //页签唯一标识
    private String indicator = null; //页签标题
    /**
     * -1 marks an icon that has not been set; any integer parsed from an attribute replaces it.
     */
    private int initImage = -1;      //页签初始图标
    private int selectedImage = -1;  //页签选中图标
	
	public UMTabPage(Context context) 
	{
		super(context);
		mControl = new ThirdControl(this);
	}
	
	public UMTabPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		mControl = new ThirdControl(this);
	}

	public void init() {
		mControl.init();
	}

	public void setProperty(String attrName, String attrValue) {
		// "id" and "tag" write the same tag field, and "title" and "indicator" write the same
		// title. The first four names must match exactly, while the later ones ignore case.
		if(attrName.equals("id"))
		{
			this.setTag(attrValue);
		}
		else if(attrName.equals("title"))
		{
			this.setIndicator(attrValue);
		}
		else if(attrName.equals("background-image"))
		{
			// The value is looked up as a class-loader resource path, not as a file path. The
			// finally block closes the stream even if building the drawable throws.
			InputStream inputStream = this.getClass().getClassLoader().getResourceAsStream(attrValue);
			try {
				BitmapDrawable bitmapDrawable = new BitmapDrawable(inputStream);
				this.setBackgroundDrawable(bitmapDrawable);
			} finally {
				UMFileManager.closeQuietly(inputStream);
			}
			
		}
		else if(attrName.equals("background"))
		{			
			// Color.parseColor throws IllegalArgumentException for strings it cannot parse, such
			// as "blue2".
			this.setBackgroundColor(Color.parseColor(attrValue));
		}
		//页签的标志
		else if (attrName.equalsIgnoreCase("tag")) 
		{
			this.setTag(attrValue);
		}
		//页签的标题
		else if (attrName.equalsIgnoreCase("indicator")) 
		{
			this.setIndicator(attrValue);
		}
		//页签的初始图标
		else if (attrName.equalsIgnoreCase("initImage")) 
		{
			// The value must be a decimal integer; for example "abc" makes Integer.parseInt throw
			// NumberFormatException.
			this.setInitImage(Integer.parseInt(attrValue));
		}
		//页签的选中图标
		else if (attrName.equalsIgnoreCase("selectedImage")) 
		{
			this.setSelectedImage(Integer.parseInt(attrValue));
		}
		else{
			mControl.setProperty(attrName, attrValue);
		}
	}

	public void setProperty(UMAttributeSet attrs) {
		mControl.setProperty(attrs);
	}

	public String getProperty(String attrName) {
		return null;
	}

	public String getAllProperty() {
		return mControl.toString();
	}

	public void setEvent(String strEvenName, OnEventListener listener) {
		mControl.setEvent(strEvenName,listener);
	}

	public void setup() {
		mControl.setup();
	}
	
	/**
	 * 获取页签标签
	 */
	public String getTag() {
		// This overrides View.getTag with a String result, so any caller of getTag on this page
		// gets this field rather than View's own tag.
		return tag;
	}

	/**
	 * 设置页签标签
	 * @param tag 子控件标签
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * 获取页签标题
	 */
	public String getIndicator() {
		return indicator;
	}

	/**
	 * 设置页签标题
	 * @param indicator 标题
	 */
	public void setIndicator(String indicator) {
		this.indicator = indicator;
	}

	/**
	 * 获取初始图标
	 */
	public int getInitImage() {
		return initImage;
	}

	/**
	 * 设置初始图标
	 * @param initImage 初始图标
	 */
	public void setInitImage(int initImage) {
		this.initImage = initImage;
	}

	/**
	 * 获取选中图标
	 */
	public int getSelectedImage() {
		return selectedImage;
	}

	/**
	 * 设置选中图标
	 * @param selectedImage 选中图标
	 */
	public void setSelectedImage(int selectedImage) {
		this.selectedImage = selectedImage;
	}
}
