/*
 * A single wheel column: a UMViewWheelView that is filled from a JSON array of strings, and whose
 * chosen item is pushed to the bound data binder. setProperty stores the datasource text and a
 * fallback value. setData later builds the wheel adapter, selects the requested or stored value
 * and collects it. When scrolling stops, the listener collects the item under the wheel and raises
 * "onselectedchange" through ThirdControl.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMCustomPickerItemBinder;
import com.galnovex.uap.um.control.wheeldate.NumericWheelAdapter;
import com.galnovex.uap.um.control.wheeldate.OnWheelScrollListener;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * <p>
 * Description:滚轮选择器中的一列滚轮
 * </p>
 */
public class UMCustomPickerItem extends LinearLayout implements UMControl
,IBindingAble {

	/**
	 * Raw text stored by setProperty and only returned by getDatasource; setData takes its entries
	 * as an already parsed array.
	 */
	private String datasource;
	private String selecteddata;
	UMViewWheelView pickerItem = null;
	private Context mContext = null;
	ThirdControl mControl = new ThirdControl(this);
	private ArrayList<String> list = null;
	/**
	 * Fallback selection that setData uses when it is called with an empty or null value.
	 */
	private String value = "";

	OnWheelScrollListener wheelListener = new OnWheelScrollListener() {
		public void onScrollingStarted(UMViewWheelView wheel) {

		}

		// Reads the label at the wheel's current index, collects it, then fires the event with the
		// wheel as sender and no arguments.
		public void onScrollingFinished(UMViewWheelView wheel) {
			String selectedText = wheel.getAdapter().getItem(
					wheel.getCurrentItem());
			collectData(selectedText);
			mControl.onEvent("onselectedchange", wheel, null);
		}
	};
	
	/**
	 * Data is collected only when a binder exists and has auto-collect on. Appending "" turns a
	 * null label into "null".
	 */
	final void collectData(String selectedText){
		IBinder binder = this.getBinder();
		if(binder != null && binder.isAutoCollect())
			binder.dataCollect(selectedText + "");
	}

	/**
	 * The wheel is built here so that setProperty("iscyclic") and setData can use it straight
	 * away.
	 */
	public UMCustomPickerItem(Context context) {
		super(context);
		this.mContext = context;
		initPicker();
	}

	public String getAllProperty() {
		return mControl.toString();
	}

	

	public String getDatasource() {
		return datasource;
	}

	public UMViewWheelView getPickerItem() {
		return pickerItem;
	}

	public String getProperty(String pName) {
		return null;
	}


	public void init() {

	}

	/**
	 * The wheel starts cyclic at item 0, with a text size taken from the helper for "14", and
	 * fills this layout.
	 */
	public void initPicker() {
		pickerItem = new UMViewWheelView(mContext);
		pickerItem.setCyclic(true);
		final int txtSize = UMAttributeHelper.getSize("14");
		pickerItem.TEXT_SIZE = txtSize;
		pickerItem.setCurrentItem(0);
		pickerItem.addScrollingListener(wheelListener);
		addView(pickerItem, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}


	public void setEvent(String pName, OnEventListener e) {
		mControl.setEvent(pName, e);
	}

	
	public void setProperty(UMAttributeSet att) {
		mControl.setProperty(att);
	}

	@Override
	public IBinder getBinder() {
		return mControl.getBinder(this,UMCustomPickerItemBinder.class);
	}
	
	@Override
	public IBinder getBinder(boolean isColl) {
		return mControl.getBinder(this,UMCustomPickerItemBinder.class,isColl);
	}
	@Override
	public void setBinder(IBinder binder) {
		mControl.setBinder(binder);
	}
	public void setData(JSONArray source, String value) {
		list = new ArrayList<String>();
		// With a single entry, the wheel is made non-cyclic so that one item is not repeated
		// around it.
		if (source.length() == 1) {
			pickerItem.setCyclic(false);
		}
		for (int i = 0; i < source.length(); i++) {
			// An entry that getString rejects is skipped, so the entries after it move up one
			// index.
			try {
				list.add(source.getString(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		pickerItem.setAdapter(new NumericWheelAdapter(list));
		// For example, with the list ["a","b","c"] and value "b", the wheel shows item 1. If
		// neither the value nor the stored fallback is in the list, the current item stays as it
		// was.
		if ("".equals(value) || value == null) {
			if (!"".equals(this.value) && list.contains(this.value)) {
				pickerItem.setCurrentItem(list.indexOf(this.value));
			}
		} else {
			if (list.contains(value)) {
				pickerItem.setCurrentItem(list.indexOf(value));
			}
		}

		// Collects the first shown item so the binder has data before any scroll. Nothing is
		// collected for an empty array.
		if (pickerItem.getAdapter().getCount() > 0) {
			collectData(pickerItem.getAdapter().getItem(
					pickerItem.getCurrentItem()));
		}
	}
	/**
	 * Keys are matched ignoring case; any other key goes to ThirdControl.
	 */
	public void setProperty(String pName, String value) {
		// 数据源
		if (pName.equalsIgnoreCase("datasource")) {
			this.datasource = value;
		} else if (pName.equalsIgnoreCase("value")) {
			this.value = value;
		} else if (pName.equalsIgnoreCase("iscyclic")) {
			pickerItem.setCyclic(Boolean.parseBoolean(value));
		} else {
			mControl.setProperty(pName, value);
		}
	}


	public void setup() {

	}

}
