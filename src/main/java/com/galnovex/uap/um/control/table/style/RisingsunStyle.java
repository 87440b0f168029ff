/*
 * Styles cells in a beige and grey theme. buildStyle sets the grey line color and background on
 * every cell, then StyleFactory picks the position method, which overwrites the background. Title
 * and header cells share one color, while fixed and content cells each get their own. init paints
 * the whole table in the header color, and rows get a one-pixel grey bottom separator.
 */
package com.galnovex.uap.um.control.table.style;

import android.graphics.Color;
import android.widget.TableRow;

import com.galnovex.uap.um.control.table.TableBase;
import com.galnovex.uap.um.control.table.TableCell;
import com.galnovex.uap.um.control.table.TablePosition;
import com.galnovex.uap.um.control.table.UMTableLayout;

public class RisingsunStyle implements ITableStyle {

	public RisingsunStyle() {
	}

	private final int mRisingsunContentColor = Color.parseColor("#E6E6E6");
	private final int mRisingsunFixedColor = Color.parseColor("#EBE6D2");
	private final int mRisingsunHeaderColor = Color.parseColor("#EBE6D2");
	private  int mBg = Color.parseColor("#ADADAD");

	@Override
	public TableCell buildStyle(TablePosition pPosition, TableCell pCell,
			int pRow, int pColumn, int pRowNum, int pColumnNum) {

		// The grey background set here is replaced by every position method StyleFactory calls
		// next. Only the line color stays.
		pCell.setLineColor(mBg);
		pCell.setBackgroundColor(mBg);
		return StyleFactory.buildStyle(this, pPosition, pCell, pRow, pColumn,
				pRowNum, pColumnNum);
	}

	@Override
	public TableCell buildTitleStyle(TableCell pCell, int pRow, int pColumn,
			int pRowNum, int pColumnNum) {
		pCell.setBackgroundColor(mRisingsunHeaderColor);
		return pCell;
	}

	@Override
	public TableCell buildHeaderStyle(TableCell pCell, int pRow, int pColumn,
			int pRowNum, int pColumnNum) {
		pCell.setBackgroundColor(mRisingsunHeaderColor);
		return pCell;
	}

	@Override
	public TableCell buildFixedStyle(TableCell pCell, int pRow, int pColumn,
			int pRowNum, int pColumnNum) {
		pCell.setBackgroundColor(mRisingsunFixedColor);
		return pCell;
	}

	@Override
	public TableCell buildContentStyle(TableCell pCell, int pRow, int pColumn,
			int pRowNum, int pColumnNum) {
		pCell.setBackgroundColor(mRisingsunContentColor);
		return pCell;
	}

	@Override
	public UMTableLayout buildTableStyle(TablePosition pPosition,
			UMTableLayout pTable) {
		pTable.setBackgroundColor(Color.WHITE);
		return pTable;
	}

	@Override
	public TableRow buildTableRowStyle(TablePosition pPosition,
			TableRow pTable, int pRow) {
		// The one-pixel bottom padding shows the grey row background as a separator under each
		// row.
		pTable.setPadding(0, 0, 0, 1);
		pTable.setBackgroundColor(mBg);
		return pTable;
	}

	@Override
	public TableBase init(TableBase pTable) {
		// init sets the table background to the header color, while buildTableStyle sets the
		// layout to white.
		pTable.setBackgroundColor(mRisingsunHeaderColor);
		return pTable;
	}
}
