/*
 * Builds a horizontally scrolling table from a header table stacked above a vertically scrolling
 * content table. Both sit in one vertical LinearLayout, so they scroll sideways together. Rows use
 * one combined index: indexes below headRow belong to the header, and the rest go to the content
 * with headRow subtracted. Column-wide settings go to both parts so their columns stay aligned.
 * Refresh handling exists only on the content part.
 */
package com.galnovex.uap.um.control.table;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.OnEventListener;

import org.json.JSONObject;

/**
 * desc: 支持左右滑动的表格
 */
public class HSTable extends HorizontalScrollView implements ITable {
    LinearLayout mRoot = null;// 根节点
    UMTableLayout mHeader = null;// 头节点
    VSTable mContent = null;// 数据节点
    /**
     * Boundary between header and content rows. addRow and every row-indexed call decide their
     * target by comparing with this value.
     */
    int headRow = 0;// 头区域行数

    public HSTable(Context context, int cell_width, int columnCount,
                   int rowCount) {
        super(context);
        init(context, columnCount, rowCount);
        // headRow starts as the value passed in cell_width and can be changed later through
        // setHeadRow.
        headRow = cell_width;
    }

    @SuppressLint("NewApi")
    private void init(Context ctx, int columnCount, int rowCount) {
        this.setHorizontalScrollBarEnabled(false);// 不显示水平滚动条
        this.setVerticalFadingEdgeEnabled(false);
        // Over-scroll mode exists only from API level 9 on, which is why the version is checked.
        if (android.os.Build.VERSION.SDK_INT >= 9)
            this.setOverScrollMode(HSTable.OVER_SCROLL_NEVER);
        mRoot = new LinearLayout(ctx);// 创建一个线性布局管理器
        mRoot.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        mRoot.setOrientation(LinearLayout.VERTICAL);// 设置线性布局管理器显示方式
        // The header and the content both start with the column and row counts passed to the
        // constructor.
        mHeader = new UMTableLayout(ctx, columnCount, rowCount);// 创建表头表格
        mHeader.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));// 设置属性及大小
        mHeader.setPosition(TablePosition.Header);
        mRoot.addView(mHeader);// 添加表头表格
        mContent = new VSTable(ctx, columnCount, rowCount);
        mContent.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));// 设置属性及大小
        mContent.setPosition(TablePosition.Content);
        mRoot.addView(mContent);
        this.addView(mRoot);
    }

    @Override
    public void addRow() {
        // Fills the header until it holds headRow rows, then appends to the content. With headRow
        // 2, the first two rows go to the header and the third to the content.
        if (mHeader.getRowCount() < headRow) {
            mHeader.addRow();
        } else {
            mContent.addRow();
        }
    }

    @Override
    public void addRow(JSONObject row_data, int rowHeight) {
        if (mHeader.getRowCount() < headRow) {
            mHeader.addRow(row_data, rowHeight);
        } else {
            mContent.addRow(row_data, rowHeight);
        }
    }

    @Override
    public void clearRows() {
        mHeader.clearRows();
        mContent.clearRows();
    }

    /**
     * 关闭下拉或上拉信息
     */
    public void closeRefreshInfo() {
        mContent.closeRefreshInfo();
    }

    @Override
    public int getColumnCount() {
        return mContent.getColumnCount();
    }


    public VSTable getContentView() {
        return mContent;
    }

    @Override
    public View getRootView() {
        return mRoot;
    }

    @Override
    public int getRowCount() {
        // The total is the header rows plus the content rows, which matches the combined index
        // used by the setters.
        return mHeader.getRowCount() + mContent.getRowCount();
    }

    @Override
    public void merge(int x, int y, int size) {
        // With headRow 2, y 5 becomes content row 3. x is passed on unchanged.
        if (y < headRow) {
            mHeader.merge(x, y, size);
        } else {
            mContent.merge(x, y - headRow, size);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;
        try {
            // Exceptions from the scroll view's own touch handling are printed and the event is
            // reported as not handled, so they do not propagate out of this method.
            ret = super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    @Override
    public void setCellProperty(int column, int row, String key, String value) {
        if (row < headRow) {
            mHeader.setCellProperty(column, row, key, value);
        } else {
            mContent.setCellProperty(column, row - headRow, key, value);
        }
    }

    @Override
    public void setCellValue(int x, int y, String value) {
        if (y < headRow) {
            mHeader.setCellValue(x, y, value);
        } else {
            mContent.setCellValue(x, y - headRow, value);
        }
    }

    @Override
    public void setColumn(int columnCount) {
        // Column-wide changes go to both parts so the header and content columns stay aligned.
        mHeader.setColumn(columnCount);
        mContent.setColumn(columnCount);
    }

    @Override
    public void setColumnProperty(int halign, String column, String value) {
        mHeader.setColumnProperty(halign, column, value);
        mContent.setColumnProperty(halign, column, value);
    }

    @Override
    public void setColumnWidth(int columnIndex, int width) {
        mHeader.setColumnWidth(columnIndex, width);
        mContent.setColumnWidth(columnIndex, width);
    }

    @Override
    public void setDefaultColumnWidth(int width) {
        mHeader.setDefaultColumnWidth(width);
        mContent.setDefaultColumnWidth(width);
    }

    public void setHeadRow(int row) {

        // Changing this after rows exist moves no rows. It only changes where later row indexes
        // and addRow calls are routed.
        headRow = row;
    }


    /**
     * 下拉和上拉事件
     *
     * @param ol 监听器
     */
    public void setOnRefresh(OnEventListener ol) {
        // Only the content part takes pull-down and pull-up listeners, so the header never
        // triggers a refresh.
        mContent.setOnRefresh(ol);
    }

    @Override
    public void setRowHeight(int rowIndex, int height) {
        if (rowIndex < headRow) {// 头区域单元格
            mHeader.setRowHeight(rowIndex, height);
        } else {
            mContent.setRowHeight(rowIndex - headRow, height);
        }
    }

    @Override
    public void setRowProperty(int row, String col, String value) {
        if (row < headRow) {
            mHeader.setRowProperty(row, col, value);
        } else {
            mContent.setRowProperty(row - headRow, col, value);
        }
    }

}
