/*
 * Builds a spreadsheet-style table from three blocks: a header block and a fixed-column block
 * stacked on the left, and a scrolling block on the right. It also keeps a card list that shows
 * the same rows. Each call that takes a table-wide column or row index is sent to the block that
 * owns that cell, using the fixed-column and header-row counts in tableInfo, and the index is
 * shifted into that block's own numbering. Column counts must be set before rows are added,
 * because each block builds a row with as many cells as its column count has at that moment.
 */
package com.galnovex.uap.um.control.table;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.control.table.style.ITableStyle;
import com.galnovex.uap.um.control.table.style.StyleFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class TableBase extends LinearLayout implements UMControl,ITable{
	protected UMTableLayout mTitle = null;
	protected VSTable mFixed = null;
	protected HSTable mRight = null;
	protected LinearLayout mLeft = null;
	
	protected ListView cardView = null;
	protected CardAdapter cardbinder = null;
	
	protected TableInfo tableInfo = new TableInfo();
	
	/**
	 * 表格风格
	 */
	private static ITableStyle style = null;
	/**
	 * 获取当前样式
	 * @return
	 */
	public static ITableStyle getStyle(){
		// Created lazily from the "default" style and shared by every table.
		// UMTableLayout.setPosition already calls this while a table is being constructed, so
		// setStyle must run before a table is built if that table is to use the new style.
		if(style==null)
			style = StyleFactory.getStyle("default");
		return style;
	}
	/**
	 * 设置表格风格
	 * @param s
	 */
	public static void setStyle(ITableStyle s){
		style = s;
	}
	
	public static final String HEADER = "-header";
	public static final String FIXED = "-fixed";
	public static final String CONTENT = "-content";
	
	public TableBase(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context ctx){
		this.setOrientation(HORIZONTAL);
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		// tableInfo is already initialised here, because field initialisers run before the
		// constructor body, so the blocks receive its defaults: width 70, height 50 and no header
		// rows.
		mLeft = new LinearLayout(ctx);
		mLeft.setOrientation(VERTICAL);
		mLeft.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// 标头行
		mTitle = new UMTableLayout(ctx,tableInfo.getColumnWidth(),tableInfo.getRowHeight());
		mTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mTitle.setPosition(TablePosition.Title);
		mLeft.addView(mTitle);
		// 固定列
		mFixed = new VSTable(ctx,tableInfo.getColumnWidth(),tableInfo.getRowHeight());
		mFixed.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mFixed.setPosition(TablePosition.Fixed);
		mLeft.addView(mFixed);
		addView(mLeft);
		
		// 滚动列
		mRight = new HSTable(ctx,tableInfo.getHeaderRow(),tableInfo.getColumnWidth(),tableInfo.getRowHeight());
		mRight.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(mRight);
		//同步固定列和滚动列的滚动
		mFixed.setScrollView(mRight.getContentView());
		mRight.getContentView().setScrollView(mFixed);
		
		cardView= new ListView(ctx);
		// The card list starts hidden and fills the parent; switchToCard and switchToTable swap it
		// with the table blocks.
		cardView.setVisibility(View.GONE);
		cardView.setBackgroundColor(Color.parseColor("#E2E2E2"));
		addView(cardView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		
		cardbinder = new CardAdapter(getContext());
		cardView.setAdapter(cardbinder);

	}
	/**
	 * A row goes to the header block until that block holds headerRow rows, and after that to the
	 * fixed block, while the scrolling block gets a row every time. Example: with headerRow 1, the
	 * first call fills mTitle and the second fills mFixed row 0, while mRight gains rows 0 and 1.
	 */
	public void addRow() {
		if(mTitle.getRowCount()<tableInfo.getHeaderRow())
			mTitle.addRow();
		else
			mFixed.addRow();
		mRight.addRow();
	}
	private JSONArray cardHeader = new JSONArray();
	public void addRow(JSONObject headerObj) {
		addRow(headerObj, 0);
	}
	
	public void addRow(JSONObject headerObj, int startNum) {
		if(mTitle.getRowCount()<tableInfo.getHeaderRow()){
			try {
				// The title row count before mTitle.addRow is the new header's index, so header
				// rows fill cardHeader at 0, 1 and so on, and the card adapter receives the whole
				// header array each time.
				cardHeader.put(mTitle.getRowCount(), headerObj);
				cardbinder.setTitle(cardHeader);
				cardbinder.setColumnCount(tableInfo.getColumn());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mTitle.addRow(headerObj, startNum);
		}
		else
		{
			mFixed.addRow(headerObj, startNum);
			cardbinder.addItem(headerObj);
		}
		// Passing fixedColumn as the start means the right block begins after the keys the left
		// blocks read (UMTableLayout shows key col + start in each cell).
		mRight.addRow(headerObj, tableInfo.getFixedColumn());
	}
	
	public void clearRows(){
		mFixed.clearRows();
		mTitle.clearRows();
		mRight.clearRows();
	}
	
	public void closeRefreshInfo(){
		mFixed.closeRefreshInfo();
		mRight.closeRefreshInfo();
	}
	public int getColumnCount() {
		return tableInfo.getColumn();
	}
	public int getRowCount() {
		// The scrolling block holds header rows and body rows alike, so this count includes both.
		return mRight.getRowCount();
	}

	/**
	 * Example with fixedColumn 2 and headerRow 1: (1, 3) becomes mFixed row 2, and (4, 3) becomes
	 * mRight column 2, row 3, because the right block numbers its rows including the header rows.
	 * setCellProperty and setCellValue route the same way.
	 */
	public void merge(int col, int row, int colSpan) {
		//确定是合并哪一处的。<fixedCol且>headerRow--》合并固定列；>fixedCol且>headerRow--》合并其余列；
		if(col<tableInfo.getFixedColumn()){
			if(row<tableInfo.getHeaderRow())//交给标头行处理
				mTitle.merge(col,row,colSpan);
			else
				mFixed.merge(col,row-tableInfo.getHeaderRow(),colSpan);
		}else{
			mRight.merge(col-tableInfo.getFixedColumn(),row,colSpan);
		}
	}

	public void removeTableRefreshEvent() {
		mFixed.setOnRefresh(null);
		mRight.setOnRefresh(null);
	}
	
	public void setCellProperty(int col, int row, String name, String value) {
		if(col<tableInfo.getFixedColumn()){
			if(row<tableInfo.getHeaderRow())
				mTitle.setCellProperty(col,row,name,value);
			else
				mFixed.setCellProperty(col,row-tableInfo.getHeaderRow(),name,value);
		}else{
			mRight.setCellProperty(col-tableInfo.getFixedColumn(),row,name,value);
		}
	}

	public void setCellValue(int col, int row, String value) {
		if(col<tableInfo.getFixedColumn()){
			if(row<tableInfo.getHeaderRow())
				mTitle.setCellValue(col,row,value);
			else
				mFixed.setCellValue(col,row-tableInfo.getHeaderRow(),value);
		}else{
			mRight.setCellValue(col-tableInfo.getFixedColumn(),row,value);
		}
	}

	public void setColumn(int column) {
		tableInfo.setColumn(column);
		
		// Example: column 5 with fixedColumn 2 gives the scrolling block 3 columns, while the
		// header and fixed blocks both take 2.
		mRight.setColumn(column-tableInfo.getFixedColumn());
		mFixed.setColumn(tableInfo.getFixedColumn());
		mTitle.setColumn(tableInfo.getFixedColumn());
	}

	public void setColumnProperty(int col, String name, String value) {
		if(col<tableInfo.getFixedColumn()){
			mFixed.setColumnProperty(col,name,value);
			mTitle.setColumnProperty(col, name, value);
		}
		else
			mRight.setColumnProperty(col-tableInfo.getFixedColumn(),name,value);
	}

	public void setColumnWidth(int col, int width) {
		if(col<tableInfo.getFixedColumn()){
			mFixed.setColumnWidth(col,width);
			mTitle.setColumnWidth(col,width);
		}
		else
			mRight.setColumnWidth(col-tableInfo.getFixedColumn(),width);
	}

	public void setDefaultColumnWidth(int width) {
		mFixed.setDefaultColumnWidth(width);
		mTitle.setDefaultColumnWidth(width);
		mRight.setDefaultColumnWidth(width);
	}

	/**
	 * All three blocks are recomputed here, so calling this before or after setColumn gives the
	 * same split.
	 */
	protected void setFixedColumn(int column) {
		tableInfo.setFixedColumn(column);
		mRight.setColumn(tableInfo.getColumn()-tableInfo.getFixedColumn());
		mFixed.setColumn(tableInfo.getFixedColumn());
		mTitle.setColumn(tableInfo.getFixedColumn());
	}

	public void setHeadRow(int col) {
		tableInfo.setHeaderRow(col);
		mRight.setHeadRow(col);
	}

	/**
	 * mRight takes the table-wide row index, while the left side splits it between the header and
	 * fixed blocks.
	 */
	public void setRowHeight(int row, int height) {
		mRight.setRowHeight(row,height);
		if(row<tableInfo.getHeaderRow())
			mTitle.setRowHeight(row,height);
		else
			mFixed.setRowHeight(row-tableInfo.getHeaderRow(),height);
	}

	public void setRowProperty(int row, String name, String value) {
		if(row<tableInfo.getHeaderRow())
			mTitle.setRowProperty(row,name,value);
		else
			mFixed.setRowProperty(row-tableInfo.getHeaderRow(),name,value);
		
		mRight.setRowProperty(row,name,value);
	}
	
	/**
	 * Reapplies the column split and header row count from tableInfo, then lets the shared style
	 * set up the whole table. Rows that already exist keep the cell count they were built with.
	 */
	public void setup() {
		// 处理后进行初始化
		mFixed.setColumn(tableInfo.getFixedColumn());
		mTitle.setColumn(tableInfo.getFixedColumn());
		int col = tableInfo.getColumn()-tableInfo.getFixedColumn();
		mRight.setColumn(col);
		mRight.setHeadRow(tableInfo.getHeaderRow());
		getStyle().init(this);
	}
	public void switchToCard(){
		mLeft.setVisibility(View.GONE);
		mTitle.setVisibility(View.GONE);
		mFixed.setVisibility(View.GONE);
		mRight.setVisibility(View.GONE);
		cardView.setVisibility(View.VISIBLE);
	}
	public void switchToTable(){
		mLeft.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.VISIBLE);
		mFixed.setVisibility(View.VISIBLE);
		mRight.setVisibility(View.VISIBLE);
		cardView.setVisibility(View.GONE);
		
	}
}
