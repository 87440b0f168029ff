/*
 * Lets the user reorder list rows by dragging a handle image. getItemView puts the handle in front
 * of the rows, and onInterceptTouchEvent checks whether a press lands on it. If so, it snapshots
 * the row and calls startDrag to float the snapshot in its own window. onTouchEvent sends moves to
 * onDrag, which moves the image, tracks the row under the finger and scrolls near the edges. On
 * release it calls stopDrag and then onDrop, which moves the item in the binder's data. The drag
 * positions, grab point and scroll bounds are fields shared by these steps.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMListViewBase;
import com.galnovex.uap.um.binder.IBinderGroup;
import com.galnovex.uap.um.core.XJSON;
import com.galnovex.uap.um.util.BitmapUtil;

import java.util.List;

public class UMDragListView extends UMListViewBase {

	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	private ImageView dragImageView;
	private int dragSrcPosition;
	private int dragPosition;

	private int dragPoint; 
	private int dragOffset;
	private int upScrollBounce;
	private int downScrollBounce; 

	private int scaledTouchSlop;
	//移动图片
	private int dragImageres=-1;
	/**
	 * Fixed ID given to the handle in each wrapped row, so onInterceptTouchEvent can find it with
	 * findViewById.
	 */
	private final static int dragimageId=11211415;
	

	public UMDragListView(Context context) {
		super(context);
		scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Wraps a row in a container with the handle image first, but only when the row's level is
	 * above 0 or the list is not a group list. The container copies the row's height, so the row
	 * must already have layout params.
	 */
	public View getItemView(int position, IBinderGroup parent, int itemRes) {
		
			View _convertView = super.getItemView(position, parent, itemRes);
			LinearLayout rootContainer = new LinearLayout(getContext());
			LayoutParams itemlayoutp = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, _convertView.getLayoutParams().height);
			rootContainer.setLayoutParams(itemlayoutp);
			rootContainer.setGravity(Gravity.CENTER_VERTICAL);
			
			if(getListBinder().getLevel(itemRes)>0||!getIsGroupList()){
				ImageView Image = new ImageView(getContext());
				Image.setImageResource(dragImageres);
				Image.setId(dragimageId);
				rootContainer.addView(Image);
				rootContainer.addView(_convertView);
				_convertView=rootContainer;
			}
		
		return _convertView;
	}

	
	public void onDrag(int y) {
		if (dragImageView != null) {
			windowParams.alpha = 0.8f;
			// Turns the list y into a screen y that keeps the grab point under the finger. With
			// the row top at 120, a press at 150 (dragPoint 30) and raw y 400 (dragOffset 250), a
			// move to 160 puts the image at 380.
			windowParams.y = y - dragPoint + dragOffset;
			windowManager.updateViewLayout(dragImageView, windowParams);
		}

		int itemnumber = pointToPosition(0, y);
		if (itemnumber != AdapterView.INVALID_POSITION) {
			dragPosition = itemnumber;
		}

		int scrollChange = 0;
		// Above the upper bound the row under the finger is shifted 8 pixels down, and below the
		// lower bound 8 pixels up, scrolling one step per move event. getChildAt needs the row at
		// dragPosition to be visible.
		if (y < upScrollBounce) {
			scrollChange = 8;
		} else if (y > downScrollBounce) {
			scrollChange = -8;
		}

		if (scrollChange != 0) {
			int firstdragposition = dragPosition
					- getFirstVisiblePosition();
			int top = getChildAt(firstdragposition).getTop() + scrollChange;
			setSelectionFromTop(dragPosition, top);
		}
	}

	public void onDrop(int y) {
		int itemnumber = pointToPosition(0, y);
		if (itemnumber != AdapterView.INVALID_POSITION) {
			dragPosition = itemnumber;
		}
		// A drop above the first visible row or below the last one clamps the target to 0 or to
		// the last adapter position.
		if (y < getChildAt(0).getTop()) {
			dragPosition = 0;
		} else if (y > getChildAt(getChildCount() - 1).getBottom()) {
			dragPosition = getAdapter().getCount() - 1;
		}

		// List position p maps to data index p - 1, so position 0 is never a target. Moving from
		// position 3 to 1 removes data index 2 and inserts it at index 0. The binder is marked
		// changed before it redraws.
		if (dragPosition > 0 && dragPosition < getAdapter().getCount()) {
			List<XJSON> datas= getListBinder().getMData();
			XJSON item = new XJSON();
			item=datas.get(dragSrcPosition-1);
			datas.remove(dragSrcPosition-1);
			datas.add(dragPosition-1, item);
			getListBinder().setIsChanged(true);
			getListBinder().notifyDataSetChanged();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean result = false;	
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			final int x = (int) event.getX();
			final int y = (int) event.getY();
			// Both positions start at the pressed row; dragPosition then follows the finger while
			// dragSrcPosition keeps the origin.
			dragSrcPosition = dragPosition = pointToPosition(x, y);
			if (dragPosition == AdapterView.INVALID_POSITION) {
				result = super.onInterceptTouchEvent(event);
			}else{
				ViewGroup dragPositionview = (ViewGroup) getChildAt(dragPosition-getFirstVisiblePosition());
				dragPoint = y - dragPositionview.getTop();
				dragOffset = (int) (event.getRawY() - y);
				View dragHandle =dragPositionview.findViewById(dragimageId);
				if (null != dragHandle) {
					Rect rect = new Rect(dragHandle.getLeft(),
							dragHandle.getTop(), dragHandle.getRight(),
							dragHandle.getBottom());
					// The handle's bounds are relative to the row, so the touch is shifted by the
					// row's left edge and tested at dragPoint.
					if (rect.contains(x - dragPositionview.getLeft(), dragPoint)) {
						
						// Scrolling starts only past the touch slop and outside the middle third.
						// With height 900, slop 16 and y 150, upScrollBounce is 134 and
						// downScrollBounce is 600.
						upScrollBounce = Math.min(y - scaledTouchSlop,
								getHeight() / 3);
						downScrollBounce = Math.max(y + scaledTouchSlop, 
								getHeight() * 2 / 3);
						// The row's drawing cache is copied into a new bitmap that becomes the
						// floating image.
						dragPositionview.setDrawingCacheEnabled(true);
						Bitmap dragBitmap = Bitmap.createBitmap(dragPositionview
								.getDrawingCache());
						startDrag(dragBitmap, y);
					}
				}
			}
		}else{
			result = super.onInterceptTouchEvent(event);
		}
		
		// A press on a valid row returns false whether or not a drag started, so the row itself
		// still receives the press.
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While a drag image is shown, every event is consumed here. A move drags, an up removes
		// the image and then drops, and a cancel only removes the image.
		if (dragImageView !=null && dragPosition!=AdapterView.INVALID_POSITION) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				int y = (int) event.getY();
				stopDrag();
				onDrop(y);
				break;
			case MotionEvent.ACTION_CANCEL:
				stopDrag();
				break;
			case MotionEvent.ACTION_MOVE:
				int movey = (int) event.getY();
				onDrag(movey);
				break;
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setProperty(UMAttributeSet attribute) {
		if(attribute.containsKey("listview-drag-image")){
			String imageRes = new String(attribute.pop("listview-drag-image"));
			// Without this attribute the handle image resource stays -1.
			dragImageres=BitmapUtil.getImageResourceIDByImageFileName(context, imageRes);
		}
		super.setProperty(attribute);
	}
	public void startDrag(Bitmap bitmap, int y) {
		// Removing any earlier image first keeps at most one floating image.
		stopDrag();
		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.TOP;
		windowParams.x = 0;
		windowParams.y = y - dragPoint + dragOffset;
		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The image window takes neither focus nor touches, so moves keep reaching the list.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
		         | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
		         | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
		         | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		windowParams.format = PixelFormat.TRANSLUCENT;
		windowParams.windowAnimations = 0;
		ImageView imageView = new ImageView(getContext());
		
		imageView.setImageBitmap(bitmap);
		// stopDrag removes the image through this same window manager.
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(imageView, windowParams);
		dragImageView = imageView;
	}

	public void stopDrag() {
		// Does nothing when no image is shown, so repeated calls are harmless.
		if (dragImageView != null) {
			windowManager.removeView(dragImageView);
			dragImageView = null;

		}
	}
}
