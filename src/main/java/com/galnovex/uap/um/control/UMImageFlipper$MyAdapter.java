package com.galnovex.uap.um.control;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnovex.uap.um.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are the ImageViews in mList. When looping, the count is Integer.MAX_VALUE and positions
 * wrap by the image count.
 */
class MyAdapter extends PagerAdapter {

	final UMImageFlipper flipper;
	private List<View> mList = new ArrayList<View>();

	public MyAdapter(UMImageFlipper flipper) {
		this.flipper = flipper;
	}

	public int getCount() {
		// A single image never loops.
		return mList.size() == 1 ? 1
				: flipper.isloop ? Integer.MAX_VALUE : mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * For example, position 7 with 3 images maps to index 1.
	 */
	public int getPosition(int position) {
		return mList.size() == 0 ? position : position % mList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = null;

		if (!mList.isEmpty()) {
			position = getPosition(position);
			view = (ImageView) mList.get(position);
			BitmapUtil.displayImage(view, flipper.urls.get(position), flipper.mContext);

			// Positions that map to the same index reuse the same ImageView. It is detached first
			// because a view can have only one parent.
			container.removeView(view);
			container.addView(view);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	}

	public List<View> getmList() {
		return mList;
	}

}
