/*
 * Pages a fixed list of prebuilt views in a ViewPager, using each page view itself as the key
 * object. The View-based instantiateItem and destroyItem add and remove those views, and the
 * remaining overrides only delegate to PagerAdapter.
 */
package im.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FacePageAdeapter extends PagerAdapter {
	private List<View> pages;

	/**
	 * Leaves pages null, so getCount reports zero pages.
	 */
	public FacePageAdeapter() {
	}

	public FacePageAdeapter(List<View> pages) {
		this.pages = pages;
	}

	/**
	 * Removes the view at this position from the pager; the container must be a ViewPager for the
	 * cast to succeed.
	 */
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView(this.pages.get(position));
	}

	public void destroyItem(ViewGroup viewGroup, int position, Object object) {
		super.destroyItem(viewGroup, position, object);
	}

	public void finishUpdate(View view) {
		super.finishUpdate(view);
	}

	public void finishUpdate(ViewGroup viewGroup) {
		super.finishUpdate(viewGroup);
	}

	public int getCount() {
		if (this.pages != null) {
			return this.pages.size();
		}
		return 0;
	}

	/**
	 * The base class reports every page as unchanged, so notifyDataSetChanged does not rebuild
	 * existing pages.
	 */
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	public CharSequence getPageTitle(int position) {
		return super.getPageTitle(position);
	}

	public float getPageWidth(int position) {
		return 1f; // support-v4 r7 has no PagerAdapter.getPageWidth; 1 (a full page) is its later default
	}

	/**
	 * Inserts the page at child index 0 and returns the same view, which isViewFromObject then
	 * matches by identity.
	 */
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView(this.pages.get(position), 0);
		return this.pages.get(position);
	}

	public Object instantiateItem(ViewGroup viewGroup, int position) {
		return super.instantiateItem(viewGroup, position);
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
		super.restoreState(state, loader);
	}

	public Parcelable saveState() {
		return super.saveState();
	}

	public void setPrimaryItem(View view, int position, Object object) {
		super.setPrimaryItem(view, position, object);
	}

	public void setPrimaryItem(ViewGroup viewGroup, int position, Object object) {
		super.setPrimaryItem(viewGroup, position, object);
	}

	public void startUpdate(View view) {
		super.startUpdate(view);
	}

	public void startUpdate(ViewGroup viewGroup) {
		super.startUpdate(viewGroup);
	}
}
