/*
 * Provides a vertical ScrollView with no scroll bar and, from API 9, no overscroll. On every
 * scroll change it moves the linked VSTable to the same position and tells the listener whether
 * the bottom has been reached. Subclasses decide how the refresh indicators are shown.
 */
package com.galnovex.uap.um.control.table;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public abstract class UMExcelScroll extends ScrollView{
	protected VSTable mView = null;
	public UMExcelScroll(Context context) {
		super(context);
		init();
	}
	public abstract void setRefreshVisiable(int checkboxVisable);
	public abstract void setAnotherRefreshVisiable(int checkboxVisable);
	@SuppressLint("NewApi")
	private void init(){
		LayoutParams layoutParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(layoutParam);
		//隐藏竖直滚动条
		setVerticalScrollBarEnabled(false);
		//关闭滚动到边界阴影
		setHorizontalFadingEdgeEnabled(false);
		if (Build.VERSION.SDK_INT >= 9) {
			//设置永不过拉 
			setOverScrollMode(OVER_SCROLL_NEVER);
		}

	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(mView!=null){
			// The partner's own onScrollChanged mirrors the position back, but scrollTo does
			// nothing when the position has not changed, so the two views do not keep calling each
			// other.
			mView.scrollTo(l, t);
		}
		if(mListener!=null){
			boolean atBottom= false;
			// Example: a height of 400 and scrollY of 600 against a scroll range of 1000 gives
			// 1000 >= 1000, so the listener is told atBottom is true.
			if(this.getHeight()+this.getScrollY() >= this.computeVerticalScrollRange())
				atBottom = true;
			mListener.onScroll(this, atBottom);
		}
	}
	 
	public interface OnScrollListener{
		/*
		 * 滚动到最底部
		 */
		public void onScroll(UMExcelScroll view, boolean atBottom);
	}
	
	private OnScrollListener mListener;
	public void setOnScrollListener(OnScrollListener listener){
		mListener = listener;
	}
	
	public void setScrollView(VSTable view) {
		this.mView = view;
		
	}
}
