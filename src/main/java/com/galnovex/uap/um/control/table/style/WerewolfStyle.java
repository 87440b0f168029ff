/*
 * Styles cells in a dark theme with white text. Title and header cells use the header image loaded
 * by BitmapUtil, and fixed and content rows alternate between two dark greys. buildStyle sets a
 * white background first, and StyleFactory then applies the method for the cell's position. init
 * paints the table black, while the table and row styles use white, and rows keep a one-pixel
 * bottom separator.
 */
package com.galnovex.uap.um.control.table.style;

import android.graphics.Color;
import android.widget.TableRow;

import com.galnovex.uap.um.control.table.TableBase;
import com.galnovex.uap.um.control.table.TableCell;
import com.galnovex.uap.um.control.table.TablePosition;
import com.galnovex.uap.um.control.table.UMTableLayout;
import com.galnovex.uap.um.util.BitmapUtil;

public class WerewolfStyle implements ITableStyle {

	public WerewolfStyle() {
	}

	private final int mBlackji = Color.parseColor("#595858");
	private final int mBlackou = Color.parseColor("#3d3a3a");


	@Override
	public TableCell buildStyle(TablePosition pPosition, TableCell pCell,
			int pRow, int pColumn, int pRowNum, int pColumnNum) {

		pCell.setBackgroundColor(Color.WHITE);
		pCell.setBackgroundColor(Color.WHITE);
		return StyleFactory.buildStyle(this, pPosition, pCell, pRow, pColumn,
				pRowNum, pColumnNum);
	}

	@Override
	public TableCell buildTitleStyle(TableCell pCell, int pRow, int pColumn,
			int pRowNum, int pColumnNum) {
		pCell.setTextColor(Color.WHITE);
		pCell.setBackgroundDrawable(BitmapUtil.getDrawableFromSrc("", "defaultheader.png"));
		// The last column only gets a white line color here; whether its line shows is left as the
		// cell already had it. Every other column hides its line.
		if (pColumn==pColumnNum-1){
			pCell.setLineColor(Color.WHITE);
		}
		else{
			pCell.setShowLine(false);
		}
		return pCell;
	}

	@Override
	public TableCell buildHeaderStyle(TableCell pCell, int pRow, int pColumn,
			int pRowNum, int pColumnNum) {
		pCell.setTextColor(Color.WHITE);
		pCell.setBackgroundDrawable(BitmapUtil.getDrawableFromSrc("", "defaultheader.png"));
		pCell.setShowLine(false);
		return pCell;
	}

	@Override
	public TableCell buildFixedStyle(TableCell pCell, int pRow, int pColumn,
			int pRowNum, int pColumnNum) {
		pCell.setTextColor(Color.WHITE);
		// Odd rows use mBlackji and even rows use mBlackou, so row 3 is mBlackji and row 4 is
		// mBlackou.
		if (pRow % 2 != 0) {
			pCell.setBackgroundColor(mBlackji);
		} else {
			pCell.setBackgroundColor(mBlackou);
		}
		// Like the title style, the last column only gets a white line color, and every other
		// column hides its line.
		if (pColumn==pColumnNum-1){
			pCell.setLineColor(Color.WHITE);
		}
		else{
			pCell.setShowLine(false);
		}
		return pCell;
	}

	@Override
	public TableCell buildContentStyle(TableCell pCell, int pRow,
			int pColumn, int pRowNum, int pColumnNum) {
		pCell.setTextColor(Color.WHITE);
		if (pRow % 2 != 0) {
			pCell.setBackgroundColor(mBlackji);
		} else {
			pCell.setBackgroundColor(mBlackou);
		}
		// Unlike fixed cells, content cells hide their line in every column.
		pCell.setShowLine(false);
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
		// The one-pixel bottom padding shows the white row background as a separator between the
		// dark rows.
		pTable.setPadding(0, 0, 0, 1);
		pTable.setBackgroundColor(Color.WHITE);
		return pTable;
	}

	@Override
	public TableBase init(TableBase pTable) {
		pTable.setBackgroundColor(Color.BLACK);
		return pTable;
	}
}
