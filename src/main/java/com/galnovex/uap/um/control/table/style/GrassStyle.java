/*
 * Styles cells in a green theme for the table renderer. buildStyle first sets the shared white
 * line color, then StyleFactory calls the method for the cell's position. Title cells reuse the
 * header look, and fixed cells reuse the content look. Row styling paints a one-pixel bottom
 * separator: white under title and header rows, green elsewhere.
 */
package com.galnovex.uap.um.control.table.style;

import android.graphics.Color;
import android.widget.TableRow;

import com.galnovex.uap.um.control.table.TableBase;
import com.galnovex.uap.um.control.table.TableCell;
import com.galnovex.uap.um.control.table.TablePosition;
import com.galnovex.uap.um.control.table.UMTableLayout;

public class GrassStyle implements ITableStyle {
	public static final int mBg = Color.parseColor("#9BBB59");
	public static final int mBlackjiColor=Color.parseColor("#D7E3BC");
	public static final int mBlackouColor=Color.WHITE;


	@Override
	public TableCell buildStyle(TablePosition pPosition, TableCell pCell,
			int pRow, int pColumn, int pRowNum, int pColumnNum) {
		// This shared line color is set first, so the position-specific methods called next can
		// override it; the header style does so.
		pCell.setLineColor(Color.WHITE);
		return StyleFactory.buildStyle(this, pPosition, pCell, pRow, pColumn,
				pRowNum, pColumnNum);
	}

	@Override
	public TableCell buildTitleStyle(TableCell pCell, int pRow, int pColumn,
			int pRowNum, int pColumnNum) {
		return buildHeaderStyle(pCell, pRow, pColumn, pRowNum, pColumnNum);
	}

	@Override
	public TableCell buildHeaderStyle(TableCell pCell, int pRow, int pColumn,
			int pRowNum, int pColumnNum) {
		pCell.setBackgroundColor(mBg);
		pCell.setTextColor(Color.WHITE);
		pCell.setLineColor(mBg);
		pCell.getPaint().setFakeBoldText(true);
		pCell.setShowLine(false);
		return pCell;
	}

	@Override
	public TableCell buildFixedStyle(TableCell pCell, int pRow, int pColumn,
			int pRowNum, int pColumnNum) {
		return buildContentStyle(pCell, pRow, pColumn, pRowNum, pColumnNum);
	}

	@Override
	public TableCell buildContentStyle(TableCell pCell, int pRow, int pColumn,
			int pRowNum, int pColumnNum) {
		pCell.setTextColor(Color.BLACK);
		// Rows alternate colors: odd rows are white and even rows use mBlackjiColor, so row 0 is
		// tinted and row 1 is white.
		if (pRow % 2 != 0) {
			pCell.setBackgroundColor(mBlackouColor);
		} else {
			pCell.setBackgroundColor(mBlackjiColor);
		}
		// Only the last column shows a line. With pColumnNum 5, only column 4 draws its line in
		// mBg.
		if (pColumn==pColumnNum-1){
			pCell.setLineColor(mBg);
			pCell.setShowLine(true);
		}
		else{
			pCell.setShowLine(false);
		}
		return pCell;
	}

	@Override
	public UMTableLayout buildTableStyle(TablePosition pPosition,
			UMTableLayout pTable) {
		return pTable;
	}

	@Override
	public TableRow buildTableRowStyle(TablePosition pPosition,
			TableRow pTable, int pRow) {
		// The one-pixel bottom padding lets the row's own background show beneath its cells as a
		// separator line.
		pTable.setPadding(0, 0, 0, 1);
		if (pPosition == TablePosition.Title
				|| pPosition == TablePosition.Header) {
			pTable.setBackgroundColor(Color.WHITE);
		} else {
			pTable.setBackgroundColor(mBg);
		}
		return pTable;
	}

	@Override
	public TableBase init(TableBase pTable) {
		return pTable;
	}
}
