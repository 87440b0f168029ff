/*
 * Wraps a UMTableLayout in a scrolling container that adds a pull-to-refresh strip below the
 * table. All ITable calls are forwarded to the inner table. The scroll listener sets isRefresh
 * once the view reaches its end, but only while a refresh listener is registered. The touch
 * listener then shows the refresh strip on move and, on release, fires the listener and hides the
 * strip again. Each show or hide is also passed on to mView, so both panels change together.
 */
package com.galnovex.uap.um.control.table;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;

import org.json.JSONObject;

public class VSTable extends UMExcelScroll implements ITable {

	/**
	 * The context must be a UMActivity, because the constructor casts it and would throw
	 * ClassCastException for any other Context.
	 */
	public VSTable(Context context, int pColNum, int pRowNum) {
		super(context);
		mContext = (UMActivity) context;
		init(context, pColNum, pRowNum);
	}
	/**
	 * Only API 17 and above get generated ids; on older devices the views keep no id. This must
	 * run after all child views exist, or the calls on mText, mRefreshPanel, mTable and mPanel
	 * would throw NullPointerException.
	 */
	private void genericId(){
		if (Build.VERSION.SDK_INT>=17){
			setId(View.generateViewId());
			mText.setId(View.generateViewId());
			mRefreshPanel.setId(View.generateViewId());
			mTable.setId(View.generateViewId());
			mPanel.setId(View.generateViewId());
		}
	}
	/**
	 * Returns the table's position as a string so that setRefreshVisiable can compare it with
	 * TablePosition.Content + "".
	 */
	private String getPosition() {
		return mTable.getPosition() + "";
	}

	/**
	 * Builds a vertical panel with the table on top and the refresh strip below it, and puts that
	 * panel inside this scroll view.
	 */
	private void init(Context context, int pColNum, int pRowNum) {
		mPanel = new LinearLayout(context);

		FrameLayout.LayoutParams panel_lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		mPanel.setLayoutParams(panel_lp);
		mPanel.setOrientation(LinearLayout.VERTICAL);
		mTable = new UMTableLayout(context, pColNum, pRowNum);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		mTable.setLayoutParams(lp);
		// Once scrolled to the end, releasing the touch fires the refresh listener
		this.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// With no refresh listener the method returns false without calling onTouchEvent.
				// Android then calls onTouchEvent itself, so scrolling still works.
				if (refreshObject != null) {
					if (event.getAction() == MotionEvent.ACTION_MOVE
							&& isRefresh) {
						Log.w("ontouch", "move");
						showRefreshInfo();
					}
					if (event.getAction() == MotionEvent.ACTION_UP
							|| event.getAction() == MotionEvent.ACTION_CANCEL) {
						Log.w("ontouch", "up");
						mText.requestLayout();
						if (isRefresh) {
							if (refreshObject != null) {
								UMEventArgs args = new UMEventArgs(mContext);
								refreshObject.onEvent(v, args);
							}
							closeRefreshInfo();
							isRefresh = false;
						}
						else{
							if(event.getAction()==MotionEvent.ACTION_CANCEL){
								Log.v("ontouch","cancel");
							}
							else if(event.getAction()==MotionEvent.ACTION_MOVE){
								Log.v("ontouch","move");
							}
							else if (event.getAction()==MotionEvent.ACTION_DOWN){
								Log.v("ontouch","down");
							}
							else{
								Log.v("ontouch",""+event.getAction());
							}
						}
					}
					// With a listener set, the event is passed on to onTouchEvent here so that
					// normal scrolling keeps working alongside the refresh logic.
					return onTouchEvent(event);
				} else {
					return false;
				}
			}
		});
		this.setVerticalScrollBarEnabled(false);
		// isRefresh is recalculated on every scroll, so scrolling back up from the end clears it
		// before the finger is released.
		this.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScroll(UMExcelScroll listView, boolean isEnd) {
				isRefresh = refreshObject != null && isEnd;
			}
		});
		mPanel.addView(mTable);
		mRefreshPanel = new LinearLayout(context);
		// INVISIBLE keeps the strip's layout space. After closeRefreshInfo sets it to GONE, that
		// space is removed.
		mRefreshPanel.setVisibility(View.INVISIBLE);
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				pRowNum);
		mRefreshPanel.setLayoutParams(p);
		mRefreshPanel.setBackgroundColor(Color.WHITE);
		mText = new TextView(context);
		FrameLayout.LayoutParams rft = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		mText.setLayoutParams(rft);
		mRefreshPanel.addView(mText);
		mPanel.addView(mRefreshPanel);
		this.addView(mPanel);
		
		 // Ids are assigned last, once every child view has been created.
		 genericId();
	}

	private UMTableLayout mTable = null;

	/**
	 * The ITable methods below only delegate to mTable, which holds the cells, rows and columns.
	 */
	@Override
	public void addRow() {
		mTable.addRow();
	}

	@Override
	public void addRow(JSONObject pJson, int pHeight) {
		mTable.addRow(pJson, pHeight);
	}

	@Override
	public void clearRows() {
		mTable.clearRows();
	}

	@Override
	public int getColumnCount() {
		return mTable.getColumnCount();
	}

	@Override
	public int getRowCount() {
		return mTable.getRowCount();
	}

	@Override
	public void merge(int startcolumn, int endcolumn, int row) {
		mTable.merge(startcolumn, endcolumn, row);
	}

	public void setBgColor(int pColor) {
		mTable.setBackgroundColor(pColor);
	}

	@Override
	public void setCellProperty(int column, int row, String pColumnName,
			String pJson) {
		mTable.setCellProperty(column, row, pColumnName, pJson);
	}

	@Override
	public void setCellValue(int pI, int pJ, String pValue) {
		mTable.setCellValue(pI, pJ, pValue);
	}

	@Override
	public void setColumn(int pItemCount) {
		mTable.setColumn(pItemCount);
	}

	@Override
	public void setColumnProperty(int column, String pWidth, String pValue) {
		mTable.setColumnProperty(column, pWidth, pValue);
	}

	@Override
	public void setColumnWidth(int pColumn, int pWidth) {
		mTable.setColumnWidth(pColumn, pWidth);
	}

	@Override
	public void setDefaultColumnWidth(int pWidth) {
		mTable.setDefaultColumnWidth(pWidth);
	}

	public void setPosition(TablePosition pPosition) {
		mTable.setPosition(pPosition);
	}

	@Override
	public void setRowHeight(int column, int pHeight) {
		mTable.setRowHeight(column, pHeight);
	}

	@Override
	public void setRowProperty(int row, String pName, String pValue) {
		mTable.setRowProperty(row, pName, pValue);
	}

	/**
	 * Lets showRefreshInfo and closeRefreshInfo switch mView's refresh display together with this
	 * table's strip.
	 */
	@Override
	public void setAnotherRefreshVisiable(int pV) {
		mView.setRefreshVisiable(pV);
	}

	public void showRefreshInfo() {
		setRefreshVisiable(View.VISIBLE);
		setAnotherRefreshVisiable(View.VISIBLE);
	}

	public void closeRefreshInfo() {
		setRefreshVisiable(View.GONE);
		setAnotherRefreshVisiable(View.GONE);
	}

	private LinearLayout mRefreshPanel = null;
	TextView mText = null;
	OnEventListener refreshObject = null;
	UMActivity mContext = null;

	/**
	 * @param refreshobject
	 *            the refreshobject to set
	 */
	public void setOnRefresh(OnEventListener refreshobject) {
		this.refreshObject = refreshobject;
	}

	@Override
	public void setRefreshVisiable(int pV) {
		mRefreshPanel.setVisibility(pV);
		// The prompt text is set only for content-position tables, and it is set on both show and
		// hide calls.
		if (this.getPosition().equals(TablePosition.Content + "")) {
			mText.setText("释放刷新数据");
		}
	}
	ProgressBar progress=null;

	private int scrollcount = 0;
	/**
	 * Set by the scroll listener. It is true only when a refresh listener exists and the scroll is
	 * at its end, and it is cleared after the listener fires on release.
	 */
	boolean isRefresh = false;
	private LinearLayout mPanel = null;
}
