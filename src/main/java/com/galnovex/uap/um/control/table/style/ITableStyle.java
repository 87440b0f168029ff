package com.galnovex.uap.um.control.table.style;

import android.widget.TableRow;

import com.galnovex.uap.um.control.table.TableBase;
import com.galnovex.uap.um.control.table.TableCell;
import com.galnovex.uap.um.control.table.TablePosition;
import com.galnovex.uap.um.control.table.UMTableLayout;

/**
 * Skin of a table: colours of each part, row and table.
 */
public interface ITableStyle {
	TableCell buildStyle(TablePosition position, TableCell cell, int row, int column, int rowNum, int columnNum);

	TableCell buildTitleStyle(TableCell cell, int row, int column, int rowNum, int columnNum);

	TableCell buildHeaderStyle(TableCell cell, int row, int column, int rowNum, int columnNum);

	TableCell buildFixedStyle(TableCell cell, int row, int column, int rowNum, int columnNum);

	TableCell buildContentStyle(TableCell cell, int row, int column, int rowNum, int columnNum);

	UMTableLayout buildTableStyle(TablePosition position, UMTableLayout table);

	TableRow buildTableRowStyle(TablePosition position, TableRow row, int rowIndex);

	TableBase init(TableBase table);
}
