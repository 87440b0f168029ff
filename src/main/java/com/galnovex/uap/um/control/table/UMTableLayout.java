/*
 * Provides a TableLayout whose rows are filled with TableCells, each built from the shared table
 * style, with cells stored under "col_row" keys and rows under their index. Row indices come from
 * the size of the rows map, so rows number 0, 1 and so on as addRow is called. Every later call
 * looks cells up by key rather than by view position, which keeps working after merge has removed
 * cells or addRow has inserted spacer views.
 */
package com.galnovex.uap.um.control.table;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.galnovex.uap.um.base.UMAttributeHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class UMTableLayout extends TableLayout implements ITable {

	private int mWidth = 10;
	private int mHeight = 10;
	HashMap<String, TableCell> cells = new HashMap<String, TableCell>();
	HashMap<String, TableRow> rows = new HashMap<String, TableRow>();
	private TablePosition position = TablePosition.Content;
	private int cols = 3; // 默认3列

    private Activity ctx = null;

	public UMTableLayout(Context context, int w, int h) {
		super(context);

        // The context must be an Activity or this cast fails.
        ctx = (Activity)context;

		mWidth = w;
		mHeight = h;
	}

	private String createKey(int col, int row) {
		return col + "_" + row;
	}

	@Override
	public void addRow() {
		int rowIndex = this.getRowCount();

		TableRow row = new TableRow(ctx);
        row.setBackgroundColor(Color.TRANSPARENT);
        row.setLayoutParams(new TableLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		for (int col = 0; col < cols; col++) {
			String key = createKey(col, rowIndex);
			TableCell cell = new TableCell(ctx);
            cell.setLayoutParams(new TableRow.LayoutParams(mWidth, mHeight));

			// The style may return a different cell from the one passed in, and only the returned
			// cell is stored and shown.
			TableCell c = TableBase.getStyle().buildStyle(this.getPosition(),cell,rowIndex,col,rowIndex,cols);
			cells.put(key, c);
			row.addView(c);
		}

		rows.put("" + rowIndex, row);
		this.addView(row);
	}

	@Override
	public void addRow(JSONObject obj, int start) {
        if(obj == null) {
            addRow();
            return;
        }

        int rowIndex = this.getRowCount();

        TableRow tableRow = new TableRow(ctx);
        TableRow row = TableBase.getStyle().buildTableRowStyle(getPosition(), tableRow, rowIndex);

        for (int col = 0; col < cols; col++) {
            String key = createKey(col, rowIndex);
            TableCell cell = new TableCell(ctx);
            cell.setLayoutParams(new TableRow.LayoutParams(mWidth, LayoutParams.MATCH_PARENT));
            int index = col + start;
            cell.setText(obj.optString("" + index));

            TableCell c = TableBase.getStyle().buildStyle(this.getPosition(),cell,rowIndex,col,rowIndex,cols);
            cells.put(key, c);

            // 增加一条空白线用于设置背景色
            if(col == 0) {
                // The first cell is preceded by a 1-pixel spacer that copies its background on API
                // 16 and above. It takes a view slot in the row, but cell lookups go through the
                // map, so they are unaffected.
                LinearLayout line = new LinearLayout(ctx);
                if(Build.VERSION.SDK_INT>=16)
                    line.setBackground(c.getBackground());
                row.addView(line, 1, mHeight);
            }

            row.addView(c);
        }

        rows.put("" + rowIndex, row);

        this.addView(row, LayoutParams.MATCH_PARENT, mHeight);
	}

	@Override
	public void clearRows() {
		this.removeAllViews();
		rows.clear();
		cells.clear();
	}

	@Override
	public int getColumnCount() {
		return cols;
	}

	public TablePosition getPosition() {
		return position;
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public void merge(int col, int row, int span) {
		String ckey = createKey(col, row);
		TableCell c = cells.get(ckey);
		if (c != null) {
			TableRow r = rows.get("" + row);
			if (r != null) {
				TableRow.LayoutParams params = (TableRow.LayoutParams) c.getLayoutParams();
                params.span = span;
                for(int i = 1; i < span; i++) {
                    String key = createKey(col+i, row);
                    TableCell cell = cells.get(key);
                    r.removeView(cell);
                }
				c.requestLayout();
			}
		}
	}

	@Override
	public void setCellProperty(int col, int row, String name, String value) {
		String key = this.createKey(col, row);
		TableCell cell = cells.get(key);
		if (cell == null) {
			Log.w("umtable", "索引越界 - (" + col + "," + row + ")");
			return;
		}
        cell.setProperty(name, value);
	}

	@Override
	public void setCellValue(int col, int row, String value) {
		String key = this.createKey(col, row);
		TableCell cell = cells.get(key);

		if (cell != null) {
			cell.setText(value);
		} else {
			Log.v("tableLayout", "index of");
		}
	}

	@Override
	public void setColumn(int column) {
		this.cols = column;
	}

	@Override
	public void setColumnProperty(int col, String name, String value) {
		// Nothing happens until at least one row exists, not even the width update. A width value
		// also becomes the default width for rows added later.
		int size = this.getRowCount();
        if(size < 1) return;

        if(name.equalsIgnoreCase("width")) {
            mWidth = UMAttributeHelper.getLayoutParameter(value, 0);
        }

		for (int i = 0; i < size; i++) {
			String key = createKey(col, i);
			TableCell cell = cells.get(key);
			if (cell == null) continue;
			cell.setProperty(name, value);
            cell.requestLayout();
		}
	}

	@Override
	public void setColumnWidth(int col, int width) {
		// Only the cell in row 0 gets new layout params, keeping its height, which is enough
		// because a TableLayout column takes its width from its cells. Row 0 must exist.
		TableCell cell = cells.get(col+"_0");
		int h = cell.getLayoutParams().height;
		cell.setLayoutParams(new TableRow.LayoutParams(width, h));
	}

	@Override
	public void setDefaultColumnWidth(int width) {
		mWidth = width;
	}

	public void setPosition(TablePosition pos) {
		// Position must be set before rows are added, since each cell's style is built for the
		// position current at that time.
		this.position = pos;

		TableBase.getStyle().buildTableStyle(pos, this);
	}

	@Override
	public void setRowHeight(int row, int height) {
		// Only column 0's cell is resized, keeping its current measured width, and the row's
		// height follows from it.
		TableCell cell = cells.get(0+"_"+row);
		cell.setLayoutParams(new TableRow.LayoutParams(cell.getWidth(), height));
	}

	@Override
	public void setRowProperty(int row, String name, String value) {
		int size = getColumnCount();
		for (int i = 0; i < size; i++) {
			String key = createKey(i, row);
			TableCell cell = cells.get(key);
			if (cell != null)
				cell.setProperty(name, value);
		}
	}
}
