/*
 * Shows adapter-supplied views in one horizontal row that scrolls sideways, with item taps and
 * paging from code. setAdapter builds an inner LinearLayout on its first call, fills it with each
 * non-null adapter view, and tags every view with its position and adapter item. One shared click
 * listener reads that tag to report taps. The select methods only post messages to a Handler
 * created in init; the Handler later takes a step as the row width divided by the item count and
 * smooth-scrolls by it. Call setSpacing before setAdapter, because margins are applied only while
 * filling.
 */
package com.galnovex.uap.um.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.UMControl;

import java.util.ArrayList;
import java.util.List;

public class MyGallery extends HorizontalScrollView  {
	private Context mContext;
	private LayoutInflater mInflater;
	private LinearLayout mLayout;
	private int spacing;
	private int itemWidth;
	private ViewGroup.LayoutParams params;
	private int scrollWidth;
	/** 存放View */
	List<View> mViews = new ArrayList<View>();
	/** 记录当前选择的item */
	protected int selectedItemIndex = 0;
	private int defaultIndex = 0;
	
	OnItemClickListener mItemClickListener;

	public MyGallery(Context context) {
		super(context);
		init(context);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.setVerticalScrollBarEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
		// A Handler built without a Looper is bound to the thread running the constructor, so each
		// scroll runs there after the posting call has returned.
		handler = new Handler() {
			private int scorryTo;
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SRCOLL_BY:
					if (mViews.size() != 0) {
						// Assumes items of equal width: a 900 px row with 3 items steps left by
						// 300 px; the size guard avoids dividing by zero when there are no items.
						smoothScrollBy(-1 * getChildAt(0).getWidth() / mViews.size(), msg.arg2);
					}
					break;
				case SRCOLL_TO:
					if (mViews.size() != 0) {
						smoothScrollBy((getChildAt(0).getWidth() / mViews.size()), msg.arg2);
					}
					break;
				case SRCOLL_TT:
					if (mViews.size() != 0) {
						// Scrolls to the start of the selected item: with a 900 px row, 3 items
						// and index 2 the target is 600, so from scrollX 250 it scrolls by 350.
						scorryTo = (selectedItemIndex * getChildAt(0).getWidth() / mViews.size());
						smoothScrollBy(scorryTo- getScrollX(), msg.arg2);
					}
					break;
				default:
					break;
				}
			}
		};
		mClickListener = new OnClickListener() {
			public void onClick(View v) {
				Tag tag = (Tag) v.getTag();
				// setAdapter puts a Tag on every view that gets this listener, so the cast and
				// field read rely on that.
				Integer position=tag.position;
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(v,position);
				}
			}
		};
	}

	public int getCurrentPostion() {
		return selectedItemIndex;
	}

	public UMControl getCurrentView() {
		return getViewByPostion(selectedItemIndex);
	}

	public Object getItem(int postion) {
		if (postion < 0 || postion >= mViews.size()) {
			throw new IllegalArgumentException("Postion error:" + postion);
		}
		View v = mViews.get(postion);
		Tag tag = (Tag) v.getTag();
		return tag.object;
	}

	public int getItemsCount() {
		return mViews.size();
	}

	/**
	 * Out of range gives null here, whereas getItem throws; the cast requires the stored view to
	 * implement UMControl.
	 */
	public UMControl getViewByPostion(int postion) {
		if (postion < 0 || postion >= mViews.size()) {
			return null;
		} else {
			return (UMControl) mViews.get(postion);
		}
	}

	public int selectIndex() {
		// arg1 carries itemWidth, but the handler reads only arg2, which is 0, as the vertical
		// delta; the returned index is the value at post time, before any scrolling.
		Message.obtain(handler, SRCOLL_TT, itemWidth, 0).sendToTarget();
		return selectedItemIndex;
	}

	public void selectItem(Integer postion) {
		if (postion < 0 || postion >= mViews.size()) {
			return;
		}
	}

	public int selectNext() {
		Message.obtain(handler, SRCOLL_TO, itemWidth, 0).sendToTarget();
		return selectedItemIndex;
	}

	public int selectPrev() {
		Message.obtain(handler, SRCOLL_BY, itemWidth, 0).sendToTarget();
		return selectedItemIndex;
	}

	@SuppressLint("NewApi") public void setAdapter(Adapter adapter) {
		// The row container is created and attached only once; later calls reuse it.
		if (mLayout == null) {
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			mLayout = new LinearLayout(mContext);
			mLayout.setLayoutParams(params);
			mLayout.setOrientation(LinearLayout.HORIZONTAL);
			mLayout.setGravity(Gravity.CENTER_VERTICAL);
			super.addView(mLayout);
			mLayout.bringToFront();
		}
		// Clearing both keeps mViews and the layout children in step.
		mLayout.removeAllViews();
		mViews.clear();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View v = adapter.getView(i, null, mLayout);
			if (v != null) {
				Tag tag = new Tag();
				// Position is taken from mViews.size(), not i, so null views leave no gaps: if
				// index 1 of 3 returns null, the two views get positions 0 and 1.
				tag.position =  mViews.size();
				tag.object = adapter.getItem(i);
				v.setTag(tag);
				v.setOnClickListener(mClickListener);
				// Every view except the adapter's last index gets the spacing as its right margin;
				// the cast needs the returned view to already carry margin layout params.
				if (i != adapter.getCount() - 1) {
					((MarginLayoutParams) v.getLayoutParams()).rightMargin = spacing;
				}
				mViews.add(v);
				mLayout.addView(v);
			}
		}
		
		// Re-applies a non-zero selection after refilling, through a posted scroll.
		if (selectedItemIndex != 0) {
			selectIndex();
		}
	}

	private View.OnClickListener mClickListener;

	public void setOnItemClickListener(OnItemClickListener l) {
		this.mItemClickListener = l;
	}

	private Handler handler;

	/** 左移动 item */
	private static final int SRCOLL_BY = 1;
	/** 下一个item */
	private static final int SRCOLL_TO = 2;
	/** 滚动到当前选中的item */
	private static final int SRCOLL_TT = 3;

	public void setSpacing(int i) {
		spacing = i;
	}

	class Tag {
		int position;
		Object object;
	}

	public interface OnItemClickListener {
		void onItemClick(View view,int postion);
	}
}
