/*
 * Holds the counts and sizes that TableBase uses to split a table: zero columns, fixed columns and
 * header rows at first, cell width 70, row height 50 and style name "default". TableBase reads the
 * width, height and header row when it builds its blocks, and reads the counts on every routed
 * call.
 */
package com.galnovex.uap.um.control.table;

public class TableInfo {
	private int column = 0;
	private int fixedColumn = 0;
	private int headerRow = 0;
	private int columnWidth = 70;
	private int rowHeight = 50;
	private String style = "default";
 
	
	public int getColumn() {
		return column;
	}
	public int getColumnWidth() {
		return columnWidth;
	} 
	public int getFixedColumn() {
		return fixedColumn;
	}
	public int getHeaderRow() {
		return headerRow;
	}
	public int getRowHeight() {
		return rowHeight;
	}
	public String getStyle() {
		return style;
	}
	
	public void setColumn(int column) {
		this.column = column;
	}
 
	public void setColumnWidth(int columnWidth) {
		this.columnWidth = columnWidth;
	}
	public void setFixedColumn(int fixedColumn) {
		this.fixedColumn = fixedColumn;
	}
	public void setHeaderRow(int headerRow) {
		this.headerRow = headerRow;
	}
	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	} 
	public void setStyle(String style) {
		this.style = style;
	}
	
}
