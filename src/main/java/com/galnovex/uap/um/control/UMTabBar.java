package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

/**
 * TabBar控件
 */
public class UMTabBar extends LinearLayout implements UMControl{
	
	private boolean readonly = false;//是否为只读
	private boolean visible = true;//是否可见	
	int halign;
	int valign;
	protected ThirdControl mControl;
	private Context mContext = null;
	/**
	 * 构造函数
	 * @param context 上下文
	 */
    public UMTabBar(Context context)
    {
        // Delegates first so the two-argument constructor creates mControl. The orientation,
        // background and layout params set afterwards replace anything the attributes supplied.
        this(context, null);
        this.mContext = context;
        this.setOrientation(LinearLayout.HORIZONTAL);
        // Eight hex digits, so Color.parseColor reads the first pair as alpha.
        this.setBackgroundColor(Color.parseColor("#ADADADAD"));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        this.setLayoutParams(lp);
    }

	/**
	 * 构造函数
	 * @param context 上下文
	 * @param attrs 属性集
	 */
    public UMTabBar(Context context, AttributeSet attrs)
    {
    	super(context, attrs);
        mControl = new ThirdControl(this);
        this.mContext = context;
    }
    
    /**
     * 添加子视图
     * @param child
     */
	public void addView(View child)
	{
		// The child is attached whatever its type. Only UMTabbarItem children get checked-state
		// and read-only handling.
		super.addView(child);
		 
	    if (child instanceof UMTabbarItem)
	    {
	    	UMTabbarItem tabbarItem = (UMTabbarItem)child;
	    	if(tabbarItem.isChecked())
	    	{
	    		// This only sets the new item checked. Items that were already checked are left as
	    		// they are.
	    		setDefaultChecked(tabbarItem);
	    	}
	    	
			// Only passes on read-only true. When the bar is not read-only, the item keeps its own
			// read-only state.
			if(readonly)
			{
				tabbarItem.setReadOnly(readonly);
			}
	    }
	}
	
	//实现UMControl接口方法
	/**
	 * 初始化TabBar控件
	 * @return void
	 */
	public void init()
	{
		mControl.init();
	}
	
	/**
	 * 设置TabBar控件属性
	 * @param attrName 属性名
	 * @param attrValue 属性值
	 * @return void
	 */
	public void setProperty(String attrName, String attrValue)
	{
		mControl.setProperty(attrName, attrValue);
	}
	
	/**
	 * 批量设置TabBar控件属性
	 * @param attrs 需要设置的属性名和属性值
	 * @return void
	 */
	public void setProperty(UMAttributeSet attrs)
	{
		mControl.setProperty(attrs);
		// Checks the first child after the attributes are applied. With no children yet nothing is
		// checked, since 0 < 0 fails.
		setDefaultChecked(0);
	}
	
	/**
	 * 获取属性
	 * @param attrName 属性名
	 * @return 属性值
	 */
	public String getProperty(String attrName)
	{
		if(attrName.equals("selectedIndex"))
		{
			for (int i = 0; i < this.getChildCount(); i++) 
			{
				View child = this.getChildAt(i);
				if((child instanceof UMTabbarItem && ((UMTabbarItem) child).isChecked())
						|| (child instanceof UMXTabBarItem && ((UMXTabBarItem) child).checked()))
				{
					return i + "";
				}
			}
			
			return "";
		}
		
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
		this.readonly = readonly;
		
		for (int i = 0; i < this.getChildCount(); i++) 
		{
			// Only UMTabbarItem children get the read-only state.
			if (this.getChildAt(i) instanceof UMTabbarItem)
			{
				UMTabbarItem tabbarItem = (UMTabbarItem) this.getChildAt(i);
				tabbarItem.setReadOnly(readonly);
			}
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
			// INVISIBLE keeps the bar's layout space; it does not collapse like GONE.
			this.setVisibility(View.INVISIBLE);
		}
	}
	
	//判断控件是否可见
	public boolean isVisible()
	{
		return visible;
	}
		
	public void setup()
	{
		mControl.setup();
	}
	
	/**
	 * 设置默认选中状态
	 * @param position 状态索引
	 */
	public void setDefaultChecked(int position)
	{
		// Positions at or beyond the child count, or holding no UMTabbarItem, are ignored.
		if(position < this.getChildCount() && this.getChildAt(position) instanceof UMTabbarItem)
		{
			UMTabbarItem item = (UMTabbarItem) this.getChildAt(position);
			item.setChecked(true);
		}
		
	}
	
	/**
	 * 设置选中状态
	 * @param view 子控件
	 */
	public void setDefaultChecked(UMTabbarItem view)
	{
		if(view != null)
		{
			UMTabbarItem item = view;
			item.setChecked(true);		
		}
		
	}
}
