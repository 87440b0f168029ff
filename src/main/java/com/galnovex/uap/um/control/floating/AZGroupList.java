/*
 * Wraps a floating expandable list in a FrameLayout and overlays it with a right-edge SideBar and
 * a centered rounded TextView handed to that bar. Touching an entry on the bar looks up its
 * section in the list and scrolls the list to that group. Property and binding calls are routed by
 * name: list-related ones go to listView, everything else to the ThirdControl in mControl. The bar
 * stays hidden until an "indexdatasource" property supplies its entries.
 */
package com.galnovex.uap.um.control.floating;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galnovex.uap.um.base.IUMListItemViewBinder;
import com.galnovex.uap.um.base.IUMListView;
import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBinderGroup;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.third.ThirdControl;

import org.json.JSONArray;
import org.json.JSONException;

public class AZGroupList extends FrameLayout implements IUMListView,UMControl, IBindingAble{

	UMFloatingExpandListViewBase listView;
	private SideBar sideBar;
	/**
	 * Still false when initView runs, so the bar always starts invisible; only the
	 * "indexdatasource" property sets it.
	 */
	private boolean isShowBar;
	private TextView dialog;
	/**
	 * Holds the generic control state; properties not claimed by the list fall through to it.
	 */
	protected ThirdControl mControl=new ThirdControl(this);
	private FrameLayout.LayoutParams listParams;
	private android.widget.FrameLayout.LayoutParams dialogParams;
	/**
	 * Kept as a field so setProperty can later shorten the bar's height and reapply it.
	 */
	private android.widget.FrameLayout.LayoutParams sideBarParams;
	
	public AZGroupList(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context){
		listView = new UMFloatingExpandListViewBase(context,mControl);
		sideBar = new SideBar(context);
		dialog = new TextView(context);

		GradientDrawable drawable = new GradientDrawable();  
		// Gray fill, 10-pixel corners and alpha 175 of 255 make the overlay a translucent rounded
		// box.
		drawable.setColor(Color.parseColor("#808080"));
		drawable.setCornerRadius(10);
		drawable.setAlpha(175);
		dialog.setBackground(drawable);

		dialog.setTextSize(40);
		dialog.setTextColor(Color.WHITE);
		dialog.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		dialog.setGravity(Gravity.CENTER);
		dialog.setVisibility(View.INVISIBLE);


		listParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,  
				LayoutParams.MATCH_PARENT);
		sideBarParams = new FrameLayout.LayoutParams(UMAttributeHelper.getSize("30"), LayoutParams.MATCH_PARENT);
		dialogParams = new FrameLayout.LayoutParams(UMAttributeHelper.getSize("80"), UMAttributeHelper.getSize("80"));
		dialogParams.gravity=Gravity.CENTER;
		sideBarParams.gravity=Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		listParams.gravity=Gravity.CENTER;
		// Order matters: later children draw above earlier ones, so the overlay and the bar sit
		// over the list.
		this.addView(listView,listParams);
		this.addView(dialog,dialogParams);
		this.addView(sideBar, sideBarParams);
		sideBar.setTextView(dialog);

		if(!isShowBar){
			sideBar.setVisibility(INVISIBLE);
		}

		//设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				int position = listView.getPositionForSection(s);
				// A position of -1 means the touched string has no section in the list, and the
				// touch is ignored.
				if (position != -1) {
					// The group position is packed and converted to a flat row index, because
					// setSelection counts visible rows, including expanded children of earlier
					// groups.
					int index = listView.getFlatListPosition(UMFloatingExpandListViewBase
							.getPackedPositionForGroup(position));
					Log.v("sideBar","group index : "+index);
					listView.setSelection(index);
				}
			}
		});
	}

	@Override
	public void addItemViewBinder(IUMListItemViewBinder binder) {
		listView.addItemViewBinder(binder);
	}

	public void addListItemView(String itemView) {
		listView.mItemViewMethods.add(itemView);
	}


	@Override
	public void addView(View child) {
		// Each child must implement UMControl, since it is cast before the check; only those with
		// a non-empty "list-type" property reach the list view, all others are dropped.
		if(child!=null && !TextUtils.isEmpty(((UMControl) child).getProperty("list-type"))){
			listView.addView(child);
		}
	}

	@Override
	public String getAllProperty() {
		return this.mControl.toString();
	}

	@Override
	public IBinder getBinder() {
		return listView.getBinder();
	}
	@Override
	public IBinder getBinder(boolean needCreate) {
		return listView.getBinder(needCreate);
	}

	@Override
	public View getItemView(int position, IBinderGroup group, int level) {
		// Row views are not built by this wrapper; it always returns null.
		return null;
	}

	@Override
	public IUMListItemViewBinder getItemViewBinder() {
		return listView.getItemViewBinder();
	}

	@Override
	public IUMListItemViewBinder getItemViewBinder(int index) {
		return listView.getItemViewBinder(index);
	}

	@Override
	public int getLevel(int position) {
		return listView.getLevel(position);
	}

	@Override
	public String getListProperty(UMEventArgs args) {
		return listView.getListProperty(args);
	}

	public UMFloatingExpandListViewBase getListView() {
		return listView;
	}

	/**
	 * 
	 * @param name : rowindex 返回当前自定义列表当前行索引，status 返回当前自定义列表活动状态
	 * @return
	 */
	@Override
	public String getProperty(String name) {
		// name must be non-null; "rowindex", "status" and "row" in any case are answered by the
		// list view, every other name by mControl.
		if(name.equalsIgnoreCase("rowindex") )
			return listView.getProperty(name);
		else if(name.equalsIgnoreCase("status") )
			return listView.getProperty(name);
		else if(name.equalsIgnoreCase("row") )
			return listView.getProperty(name);
		else
			return mControl.getProperty(name);		
	}

	@Override
	public void init() {
		listView.init();
		this.mControl.init();
	}

	@Override
	public void setBinder(IBinder binder) {
		listView.setBinder(binder);
	}

	@Override
	public void setEvent(String name, OnEventListener eventListener) {
		this.mControl.setEvent(name,eventListener);
	}

	@Override
	public void setListProperty(UMEventArgs args) {
		listView.setListProperty(args);
	}

	public void setListView(UMFloatingExpandListViewBase listView) {
		this.listView = listView;
	}

	@Override
	public void setProperty(UMAttributeSet propertySet) {
		this.mControl.setProperty(propertySet);
	}

	/**
	 * 属性设置 
	 * 
	 * setProperty('rowno',row)：更改自定义列表行，row为行号 <br>
	 * setProperty('bindfield',field)：设置该控件的绑定字段 <br>
	 * setProperty('datasource',data)：设置该控件绑定字段的绑定值 <br>
	 * setProperty('oddnumber-background-color',color)：设置该控件表格单数行的背景色 <br>
	 * setProperty('even-background-color',color)：设置该控件表格偶数行的背景色 <br>
	 * setProperty('oddnumber-background-img',URL)：设置该控件表格单数行的背景图片 <br>
	 * setProperty('even-background-img',URL)：设置该控件表格偶数行的背景图片 <br>
	 * setProperty('linedelshow',true/false)：控制在表格编辑模式时是否显示-图标 <br>
	 * 
	 */
	@Override
	public void setProperty(String property, String value) {

		// Names are matched ignoring case; every name below except "isshrinklist" and
		// "indexdatasource" is forwarded unchanged to the list view, and unknown names go to
		// mControl.
		if(property.equalsIgnoreCase("onitemcreat")){
			listView.setProperty(property, value);
		}else if(property.equalsIgnoreCase("isshrinklist")){//收起 展开 
			// Only "true", in any case, passes true; any other non-null string such as "1" or
			// "yes" passes false.
			if(value.equalsIgnoreCase("true")){
				listView.setIsshrinklist(true);
			}else{
				listView.setIsshrinklist(false);
			}
		}else if(property.equalsIgnoreCase("indexdatasource")){//索引绑定值
			// The bar is shown before parsing, so it stays visible even if the value fails to
			// parse.
			isShowBar = true;
			sideBar.setVisibility(VISIBLE);
			try {
				JSONArray jArry = new JSONArray(value);
				// Each JSON element is read as a string, so ["A","B"] gives a two-entry array; a
				// malformed value is only logged by the catch below.
				String [] sings = new String[jArry.length()];
				for(int i =0;i<jArry.length();i++){
					sings[i] = jArry.getString(i);
				}
				SideBar.b = sings;
				// With fewer than 15 entries the bar is shortened to 30 size units per entry, e.g.
				// 4 entries give a height of 4 × getSize("30"); with 15 or more it keeps the full
				// parent height.
				if(SideBar.b.length<15){
					sideBarParams.height = SideBar.b.length * UMAttributeHelper.getSize("30");
					sideBar.setLayoutParams(sideBarParams);
				}
				// Redraws this frame after the bar's entries change.
				invalidate();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}else if(property.equalsIgnoreCase("bindfield")){
			listView.setProperty(property, value);
		}
		else if(property.equalsIgnoreCase("datasource")){
			listView.setProperty(property, value);
		}
		else if(property.equalsIgnoreCase("itemsource")){
			listView.setProperty(property, value);		
		}
		else if(property.equalsIgnoreCase("scrollto") ||property.equalsIgnoreCase("rowno")){
			listView.setProperty(property, value);		
		}
		else if(property.equalsIgnoreCase("oddnumber-background-color")){
			listView.setProperty(property, value);
		}
		else if(property.equalsIgnoreCase("even-background-color")){
			listView.setProperty(property, value);		
		}
		else if(property.equalsIgnoreCase("oddnumber-background-img")){
			listView.setProperty(property, value);		
		}
		else if(property.equalsIgnoreCase("even-background-img")){
			listView.setProperty(property, value);		
		}else if(property.equalsIgnoreCase("linedelshow")){
			listView.setProperty(property, value);		
		}
		else if(property.equalsIgnoreCase("visibleLoadMore")){
			listView.setProperty(property, value);		
		}
		else if(property.equalsIgnoreCase("visibleRefresh")){
			listView.setProperty(property, value);		
		}
		else if(property.equalsIgnoreCase("listreset")){
			listView.setProperty(property, value);		
		}
		else if(property.equalsIgnoreCase("slidingItems")){
			listView.setProperty(property, value);		
		}
		else{
			this.mControl.setProperty(property, value);
		}


	}
	@Override
	public void setup() {
		this.mControl.setup();
	}




}
