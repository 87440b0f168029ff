/*
 * Pages through the rows of a SQLite table, showing one row at a time as a scrollable column of
 * text lines, one line per table column. The context constructor opens the database, runs the same
 * query into two cursors, counts the rows, registers itself as the page source and adds the first
 * page. A GestureDetector, fed only from onInterceptTouchEvent, hands flings back to this object
 * as its OnFlingListener. flingToNext and flingToPrevious then build the neighbouring row's page,
 * insert it at index 0 and animate to it. Row 0 supplies the labels, and currentNumber moves
 * between 1 and cursorCount - 1.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.galnovex.uap.um.control.viewflipper.UMViewFlipperGestureListener;
import com.galnovex.uap.um.control.viewflipper.UMViewFlipperGestureListener.OnFlingListener;
import com.galnovex.uap.um.control.viewflipper.UMViewFlipperGestureListener.OnViewFlipperListener;
import com.galnovex.uap.um.util.UMDataBase;

public class UMViewFlipperFromSqlite extends ViewFlipper implements OnFlingListener,OnViewFlipperListener{
	private GestureDetector mGestureDetector = null;
	private OnViewFlipperListener mOnViewFlipperListener = null;
	private Context mContext;
	private UMDataBase umDB;
	/**
	 * Two cursors over one query: cursorHeadline stays on row 0 for the labels, and cursorPage
	 * moves to the row being shown.
	 */
	private Cursor cursorHeadline,cursorPage;
	private int cursorCount;
	/**
	 * Starts at 1 because row 0 holds the labels.
	 */
	private int currentNumber;
	private TextView tv1;
	
	String sql = "select * from u8Table;";
	
	public UMViewFlipperFromSqlite(Context context){
		super(context);
		mContext = context;
		currentNumber = 1;
		
		tv1 = new TextView(mContext);
		
		umDB = new UMDataBase(mContext);
		umDB.openDB("u8DataBase.db");
		cursorHeadline = UMDataBase.querySql(sql);
		cursorPage = UMDataBase.querySql(sql);
		cursorCount = UMDataBase.queryCount(sql);

		setOnViewFlipperListener(this);
		addView(createView(mContext,currentNumber));
	}

	/**
	 * Sets up no database, cursors or detector, so onInterceptTouchEvent takes the default path.
	 */
	public UMViewFlipperFromSqlite(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The argument supplies the pages, but flings always come back to this object. Each call
	 * builds a new detector.
	 */
	public void setOnViewFlipperListener(OnViewFlipperListener onViewFlipperListener){
		mOnViewFlipperListener = onViewFlipperListener;
		UMViewFlipperGestureListener vfgl = new UMViewFlipperGestureListener();
		vfgl.setOnFlingListener(this);
		this.mGestureDetector = new GestureDetector(vfgl);
	}
	
	@Override
	public void addFlipperView(OnViewFlipperListener onViewFlipperListener) {
	}

	@Override
	public View getNextView(Context context) {
		// With cursorCount 5 (rows 0 to 4), row 4 wraps to 1.
		currentNumber = (currentNumber == cursorCount -1) ? 1 : currentNumber + 1;
		return createView(context,currentNumber);
	}

	@Override
	public View getPreviousView(Context context) {
		// With cursorCount 5, row 1 wraps back to 4.
		currentNumber = (currentNumber == 1)? cursorCount - 1 : currentNumber - 1;
		return createView(context,currentNumber);
	}

	@Override
	public void flingToNext() {
		if(mOnViewFlipperListener != null){
			// The child count before inserting. With two children the second is dropped, so three
			// never coexist. With none, the page is added without animating.
			int index = getChildCount();
			if(index == 2){
				removeViewAt(1);
			}
			this.addView(mOnViewFlipperListener.getNextView(mContext),0);
			if(index != 0){
				this.setInAnimation(getContext(), R.anim.slide_in_right);
				this.setOutAnimation(getContext(), R.anim.slide_out_left);
				this.showNext();
			}
		}
	}

	@Override
	public void flingToPrevious() {
		if(mOnViewFlipperListener != null){
			int index = getChildCount();
			if(index == 2){
				removeViewAt(1);
			}
			this.addView(mOnViewFlipperListener.getPreviousView(mContext),0);
			if(index != 0){
				this.setInAnimation(getContext(), R.anim.slide_in_left);
				this.setOutAnimation(getContext(), R.anim.slide_out_right);
				this.showPrevious();
			}
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mGestureDetector != null) {
			// Returns whatever the detector reports for the event. True takes the gesture away
			// from the page's ScrollView.
			return mGestureDetector.onTouchEvent(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Each column becomes one line reading "label  value", with the label taken from row 0 and the
	 * value from row number. For number 3 and column 2, that is row 0's column 2, two spaces, then
	 * row 3's column 2.
	 */
	public View createView(Context context,int number){
		ScrollView sv = new ScrollView(getContext());
		LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		ll.setOrientation(LinearLayout.VERTICAL);
		sv.addView(ll);
		
		cursorHeadline.moveToFirst();
		
		cursorPage.moveToPosition(number);
		
		for (int i = 0; i < cursorHeadline.getColumnCount(); i++) {
			tv1.setText(cursorHeadline.getString(i) + "  " + cursorPage.getString(i));
			ll.addView(tv1);
			tv1.setTextSize(25);
			// A fresh TextView is made after each add because a view can have only one parent. The
			// field ends up holding an unattached view for the next call.
			tv1 = new TextView(context);
		} 
		return sv;
	}
	
}
