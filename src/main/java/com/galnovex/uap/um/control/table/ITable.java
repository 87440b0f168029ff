package com.galnovex.uap.um.control.table;

import org.json.JSONObject;

public interface ITable {
	void addRow();

	void addRow(JSONObject row, int height);

	void clearRows();

	int getColumnCount();

	int getRowCount();

	void merge(int x, int y, int size);

	void setCellProperty(int column, int row, String name, String value);

	void setCellValue(int column, int row, String value);

	void setColumn(int columnCount);

	void setColumnProperty(int column, String name, String value);

	void setColumnWidth(int column, int width);

	void setDefaultColumnWidth(int width);

	void setRowHeight(int row, int height);

	void setRowProperty(int row, String name, String value);
}
