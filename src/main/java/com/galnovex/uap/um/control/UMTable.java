/*
 * Table control that fills itself from a local SQLite table and reconfigures itself from string
 * properties. createView opens the database, reads every row of ReportDataItemCache into a JSON
 * object keyed by column name, and adds each one as a table row. setProperty sends layout keys to
 * both TableBase and tableInfo. The columns, rows, merges and cells keys are stored in the
 * activity's UM context. The matching bind-* keys parse JSON and apply it to columns, rows, merged
 * cells or single cells. Every key is also handed to mControl, whose attribute map backs
 * getProperty and getAllProperty.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMTableBinder;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.control.table.TableBase;
import com.galnovex.uap.um.control.table.style.StyleFactory;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.UMDataBase;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMTable extends TableBase implements UMThirdControl,IBindingAble {

	/**
	 * Field initializers run after super(context) returns, so mControl already exists when the
	 * constructor's setProperty call reaches it.
	 */
	protected ThirdControl mControl = new ThirdControl(this);
	
	private Cursor cursor;
	private UMDataBase umDB;
	private Context context;
	private UMLabel label;
	
	String sql="select * from ReportDataItemCache;";
	
	
	public UMTable(Context context) {
		super(context);
		this.context = context;
		// Goes through setProperty, so the default style is applied by StyleFactory and also
		// recorded in mControl.
		this.setProperty("style", "default");
	}

	public void createView() {
		// A new database helper and cursor replace the fields on each call.
		umDB = new UMDataBase(context);
		umDB.openDB("U8abcdefg.db");
		
		cursor = umDB.querySql(sql);
		int rowCount = cursor.getCount();
		int colCount = cursor.getColumnCount();
		
		// The column count comes from the query result, with one frozen column and one frozen
		// header row.
		setColumn(colCount);
		setFixedColumn(1);//固定列
		setHeadRow(1);//固定标题
		
		Log.v("tag", "rowCount:" + rowCount + "  " + "columnCount:"
				+ colCount);
		
		if (cursor != null&&rowCount>0) {
			
			// moveToFirst is needed before reading, and the loop stops early if moveToNext reports
			// no more rows, so at most rowCount rows are collected.
			cursor.moveToFirst();
			try {
				JSONObject jsonTotal = new JSONObject();
				
				JSONArray jsArray = new JSONArray();
				for(int i = 0;i<rowCount;i++){
					
					JSONObject jsArrayObject = new JSONObject();
					
					for(int j = 0;j<colCount;j++){
						
						// Every value is read as a string, so the row object maps each column name
						// to text.
						jsArrayObject.put(cursor.getColumnName(j), cursor.getString(j));
						
					}
					jsArray.put(jsArrayObject);
					if (!cursor.moveToNext()) {
						break;
					}
				}
				Log.v("json", jsArray.toString());
				
				if(jsArray.length()<1){
					
					this.removeTableRefreshEvent();
					
				}
				for(int i=0;i<jsArray.length();i++)
				addRow(jsArray.getJSONObject(i), 0);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}

			
		}
		
	}

	public String getAllProperty() {
		return mControl.toString();
	}

	public IBinder getBinder() {
		return mControl.getBinder(this, UMTableBinder.class);
	}

	public IBinder getBinder(boolean isAttribute) {
		return mControl.getBinder(this, UMTableBinder.class, isAttribute);
	}

	public String getProperty(String key) {
		return mControl.getAttributes().get(key);
	}

	public void init() {
		mControl.init();
	}

	public void setBinder(IBinder ibinder) {
		mControl.setBinder(ibinder);
	}

	public void setEvent(String eventName, OnEventListener onEventCallback) {
		// The refresh listener is attached to both the mRight and mFixed panes and is still
		// registered with mControl below.
		if(eventName.equalsIgnoreCase("ondownrefresh")){
			mRight.setOnRefresh(onEventCallback);
			mFixed.setOnRefresh(onEventCallback);
		}
		mControl.setEvent(eventName, onEventCallback);
	}

	public void setProperty(UMAttributeSet umAttributeSet) {
		// The helper applies generic attributes first; each key is then routed through
		// setProperty(key, value) so that table-specific keys take effect and are recorded.
		UMAttributeHelper.setProperty(this, umAttributeSet);

		for (String key : umAttributeSet.keySet()) {
			setProperty(key, umAttributeSet.get(key));
		}
	}

	public void setProperty(String key, String value) {
		// Escaped quotes are turned back into plain quotes, so a value such as {\"merge\":[]}
		// becomes parseable JSON.
		value = value.replace("\\\"", "\"");

		// This check is not part of the else-if chain below, so a table-style key still reaches
		// mControl at the end.
		if (key.equalsIgnoreCase("table-style")) {
			if (value.equalsIgnoreCase("table")) {
				switchToTable();
			} else {
				switchToCard();
			}
		}
		if (key.equalsIgnoreCase("column")) {
			int column = Integer.parseInt(value);
			setColumn(column);
		}else if (key.equalsIgnoreCase("fixedColumn")) {
			int column = Integer.parseInt(value);
			tableInfo.setFixedColumn(column);
			setFixedColumn(column);
		}else if (key.equalsIgnoreCase("headerRow")) {
			int headerRow = UMAttributeHelper.getSize(value);
			setHeadRow(headerRow);
			tableInfo.setHeaderRow(headerRow);
		}else if (key.equalsIgnoreCase("columnWidth")) {
			int columnWidth = UMAttributeHelper.getSize(value);
			setDefaultColumnWidth(columnWidth);
			tableInfo.setColumnWidth(columnWidth);
		}else if (key.equalsIgnoreCase("rowHeight")) {
			int rowHeight = UMAttributeHelper.getSize(value);
			tableInfo.setRowHeight(rowHeight);
		}else if (key.equalsIgnoreCase("style")) {
			// setStyle is called on the TableBase class, not on this instance.
			TableBase.setStyle(StyleFactory.getStyle(value));
		}else if(key.equalsIgnoreCase("columns")){
			// The plain keys only store raw JSON; for example, rows is kept under
			// tabledata_bind-rows. Only the bind-* keys change the table.
			bindPush("bind-columns",value);
		}else if(key.equalsIgnoreCase("rows")){
			bindPush("bind-rows",value);
		}else if(key.equalsIgnoreCase("merges")){
			bindPush("bind-merges",value);
		}else if(key.equalsIgnoreCase("cells")){
			bindPush("bind-cells",value);
		}else if(key.equalsIgnoreCase("bind-columns")){
			pushColumns(value);
		}else if(key.equalsIgnoreCase("bind-rows")){
			pushRows(value);
		}else if(key.equalsIgnoreCase("bind-merges")){
			mergeCell(value);
		}else if(key.equalsIgnoreCase("bind-cells")){
			pushCells(value);
		}
		mControl.setProperty(key, value);
	}
	
	private void bindPush(String key,String value){

		  // The view's context must be a UMActivity; the null check only covers a missing context.
		  UMActivity activity = (UMActivity) this.getContext(); 
		  if(activity !=null){ 
		  activity.getUMContext().setValue("tabledata_"+key, value); 
		  }
	}
	
	
	/**
	 * Expects input such as {"merge":[{"col":0,"row":1,"span":2}]}, which calls merge(0, 1, 2). If
	 * the merge array is missing, nothing happens, and any parse failure is rethrown as an Error.
	 */
	private void mergeCell(String value){
		try {
			JSONObject jsonObject = new JSONObject(value);
			JSONArray jsonArray = jsonObject.optJSONArray("merge");
			if(jsonArray!=null){
				 for(int i=0;i < jsonArray.length();i++){
					 JSONObject obj=jsonArray.getJSONObject(i);
					 this.merge(obj.getInt("col"), obj.getInt("row"),obj.getInt("span"));
				 }
			}
		} catch (Exception e) {
			throw new Error(e);
		} 
	}
	
	private void pushColumns(String value){
		try{
			JSONObject jsonObject = new JSONObject(value);
			// Only the width of each entry is applied. {"column":[{"col":0,"width":"80"}]} sets
			// column 0 to width 80, and an empty width is skipped.
			JSONArray jsonArray = jsonObject.getJSONArray("column");
			for(int i=0;i < jsonArray.length();i++){
				 JSONObject obj=jsonArray.getJSONObject(i);
				 if(obj!=null){
					 int col=obj.getInt("col");
					 String Width=obj.optString("width");
					 if(!Common.isEmpty(Width)){
						 this.setColumnProperty(col,"width",Width);
					 }
				 }
			}	
		
		}	catch (Exception e) {
			throw new Error(e);
		} 
	}
	
	private void pushRows(String value){
		try{
			JSONObject jsonObject = new JSONObject(value);
			JSONArray jsonArray = jsonObject.getJSONArray("row");
			for(int i=0;i < jsonArray.length();i++){
				 JSONObject obj=jsonArray.getJSONObject(i);
				 if(obj!=null){
					 int row=obj.getInt("row");
					 // Every key except row becomes a row property.
					 // {"row":[{"row":2,"color":"red"}]} calls setRowProperty(2, "color", "red").
					 Iterator<?> it = obj.keys();
					 while (it.hasNext()) {
						String key = it.next().toString();
						if(!key.equalsIgnoreCase("row")){
							this.setRowProperty(row, key, obj.getString(key));
						}
					 }
				 }
			}	
		
		}	catch (Exception e) {
			throw new Error(e);
		} 
	}
	
	private void pushCells(String value){
		try{
			JSONObject jsonObject = new JSONObject(value);
			JSONArray jsonArray = jsonObject.getJSONArray("cell");
			for(int i=0;i < jsonArray.length();i++){
				 JSONObject obj=jsonArray.getJSONObject(i);
				 if(obj!=null){
					 int col=obj.getInt("col");
					 int row=obj.getInt("row");
					 Iterator<?> it = obj.keys();
					 while (it.hasNext()) {
						String key = it.next().toString();
						// col and row locate the cell, and every other key becomes a cell
						// property, read as a string.
						if(!key.equalsIgnoreCase("col")&&!key.equalsIgnoreCase("row")){
							this.setCellProperty(col,row,key,obj.getString(key));
						}
					 }
				 }
			}	
		
		}	catch (Exception e) {
			throw new Error();
		} 
	}
	
	/**
	 * The base table is set up before mControl.
	 */
	public void setup() {
		super.setup();
		mControl.setup();
		
		
	}
}
