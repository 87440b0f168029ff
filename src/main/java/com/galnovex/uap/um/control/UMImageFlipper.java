/*
 * Shows a swipeable, optionally auto-scrolling and looping row of images, with a translucent
 * footer that carries the current item's title, a row of indicator dots and an optional
 * description. Items arrive either as JSON through setData, which the "datasource" property also
 * reaches, or as UMImageFlipperItem children passed to the one-argument addView; each such child
 * is appended to a JSON array and setData is run again. setData rebuilds the parallel lists urls,
 * titles and descriptions, the adapter's ImageViews and the dots, all indexed by item, then
 * reattaches the adapter. MyAdapter maps pager positions to item indexes modulo the item count.
 * MyListener uses the same mapping to move the dot, update the footer text and fire
 * "onnextflipper" or "onpreviousflipper" through mControl.
 */
package com.galnovex.uap.um.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMImageFlipperBinder;
import com.galnovex.uap.um.control.imageflipper.AutoScrollViewPager;
import com.galnovex.uap.um.control.imageflipper.anim.ZoomOutPageTransformer;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own properties and passes the rest, along with events and binders, to mControl.
 */
public class UMImageFlipper extends FrameLayout implements UMControl,
		IBindingAble {
	Context mContext = null;
	ThirdControl mControl = new ThirdControl(this);
	private LinearLayout bottomLayout = null;
	private LinearLayout textLayout = null;
	private LinearLayout footLayout = null;
	public TextView description = null;
	private LinearLayout ll = null;
	TextView title = null;

	/**
	 * Holds one dot per item, in item order; MyListener indexes it with the same item index it
	 * uses for titles and descriptions.
	 */
	ArrayList<ImageView> indicator_imgs = new ArrayList<ImageView>();

	/**
	 * Parallel lists filled by setData: entry i of urls, titles and descriptions belongs to item i
	 * and to adapter view i, so the lists must keep the same length and order.
	 */
	ArrayList<String> urls = new ArrayList<String>();
	ArrayList<String> titles = new ArrayList<String>();
	ArrayList<String> descriptions = new ArrayList<String>();

	private ArrayList<JSONObject> listitems = new ArrayList<JSONObject>();

	List<View> list = null;
	private MyAdapter adapter;
	private AutoScrollViewPager view_pager;

	/**
	 * Index of the item last reported as current, kept within 0..count-1 once items exist. setData
	 * applies it to the pager, and MyListener compares against it to pick the event direction.
	 */
	int currentNum = 0;
	/**
	 * Auto-scroll flag set by "autoflip"; setData starts or stops auto-scrolling from it each time
	 * data is loaded.
	 */
	private boolean isCicle = true;
	private boolean flipperbtnvisible = true;
	/**
	 * Read by MyAdapter.getCount; when true, the adapter reports a near-endless page count so that
	 * swiping wraps around.
	 */
	boolean isloop = false;
	private String scaletype = "fitxy";
	private int descheight = 0;
	private List<UMImageFlipperItem> mItems = new ArrayList<UMImageFlipperItem>();

	public static boolean hasDot = false;

	/**
	 * Static, so it is loaded once when the class is initialised and shared by the dots of every
	 * instance.
	 */
	public static Drawable dotcurrent = BitmapUtil.getDrawableFromSrc("",
			"dotcurrent.png");
	public static Drawable dotothers = BitmapUtil.getDrawableFromSrc("",
			"dotothers.png");

	/**
	 * Accumulate the items added as UMImageFlipperItem children across addView calls; setData is
	 * rerun on the whole array each time.
	 */
	JSONObject root = null;
	JSONArray array = null;

	private int mFootLayout;
	/**
	 * The last loaded item array in JSONArray text form, returned by getProperty("datasource").
	 */
	private String datasource = "";

	@SuppressLint("NewApi")
	public UMImageFlipper(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initView();
	}

	public UMImageFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public UMImageFlipper(Context context) {
		super(context);
		this.mContext = context;
		initView();
		

	}

	private void initView() {
		// The pager must exist before the rest, which sets its listener and adds it to the layout.
		view_pager = new AutoScrollViewPager(mContext, this);
		// Initial footer height, replaced by the "titleheight" property.
		mFootLayout = UMAttributeHelper.getSize("25");
		ll = new LinearLayout(mContext);

		bottomLayout = new LinearLayout(mContext);
		textLayout = new LinearLayout(mContext);
		title = new TextView(mContext);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, UMAttributeHelper.getSize("14sp"));
		title.setPadding(15, 0, 0, 0);
		title.setSingleLine(true);
		title.setTextColor(Color.WHITE);
		title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

		description = new TextView(mContext);
		description.setVisibility(View.GONE);
		description.setTextSize(TypedValue.COMPLEX_UNIT_PX, UMAttributeHelper.getSize("13sp"));
		description.setPadding(15, 5, 5, 10);
		description.setTextColor(Color.WHITE);
		description.setTextColor(Color.parseColor("#808080"));
		description.setSingleLine(true);
		// Default height of one line; the "descheight" property replaces it and lets the text
		// wrap.
		description.setHeight(UMAttributeHelper.getSize("40"));
		description.setEllipsize(TruncateAt.valueOf("END"));
		list = new ArrayList<View>();
		adapter = new MyAdapter(this);
		view_pager.setOnPageChangeListener(new MyListener(this));
		// 公共布局
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams paramms = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// 底部布局

		FrameLayout.LayoutParams paramsParent = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, UMAttributeHelper.getSize("40"));

		// 子节点布局
		FrameLayout.LayoutParams llps = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT, 1);

		// 填充父容器
		FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 1);


		paramms.gravity = Gravity.BOTTOM;
		paramsParent.gravity = Gravity.BOTTOM;
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		textLayout.setGravity(Gravity.LEFT + Gravity.CENTER_VERTICAL);
		textLayout.addView(title);

		ll.setOrientation(LinearLayout.HORIZONTAL);

		ll.setPadding(0, 0, 10, 0);
		ll.setGravity(Gravity.RIGHT + Gravity.CENTER_VERTICAL);
		// 底部布局中添加Lable
		bottomLayout.addView(textLayout, llps);
		// This flag is still true during construction, so the dot row is always added here; the
		// "flipperbtnvisible" property later only toggles its visibility.
		if (flipperbtnvisible) {
			// 底部布局中添加圆点
			bottomLayout.addView(ll, lParams);
		}


		footLayout = new LinearLayout(mContext);
		footLayout.setOrientation(LinearLayout.VERTICAL);
		footLayout.setBackgroundColor(0xAA292424);
		footLayout.addView(bottomLayout, paramsParent);
		footLayout.addView(description);

		// 整体布局
	
		addView(view_pager, params);
		// Added after the pager, so FrameLayout draws the footer over the bottom of the images.
		addView(footLayout, paramms);
	}

	/**
	 * Matches the name without regard to case; an unrecognised name leaves the view's current
	 * scale type, which setData has just set to FIT_XY.
	 */
	private void makeScaleType(ImageView iv, String scaletype) {
		if (scaletype.equalsIgnoreCase("fitxy")) {
			iv.setScaleType(ScaleType.FIT_XY);
		} else if (scaletype.equalsIgnoreCase("fitcenter")) {
			iv.setScaleType(ScaleType.FIT_CENTER);
		} else if (scaletype.equalsIgnoreCase("center")) {
			iv.setScaleType(ScaleType.CENTER);
		} else if (scaletype.equalsIgnoreCase("centercrop")) {
			iv.setScaleType(ScaleType.CENTER_CROP);
		} else if (scaletype.equalsIgnoreCase("centerinside")) {
			iv.setScaleType(ScaleType.CENTER_INSIDE);
		} else if (scaletype.equalsIgnoreCase("fitstart")) {
			iv.setScaleType(ScaleType.FIT_START);
		} else if (scaletype.equalsIgnoreCase("fitend")) {
			iv.setScaleType(ScaleType.FIT_END);
		}
	}

	/**
	 * 初始化控件，不需要从父类continue
	 */
	@Override
	public void init() {	
	}

	@Override
	public void setEvent(String eventName, OnEventListener listener) {
		mControl.setEvent(eventName, listener);
	}

	@Override
	public void setup() {
	}

	/**
	 * 属性设置，不需要从父类continue
	 */
	@Override
	public void setProperty(UMAttributeSet attrSet) {
		// Only the value "disabled" (in any case) turns swiping off, and no value turns it back on
		// here. The key is handled before the rest of the set goes to mControl.
		if (attrSet.containsKey("disabled")) {
			String disable = attrSet.pop("disabled");
			if (disable.equalsIgnoreCase("disabled")) {
				view_pager.setEnabled(false);
			}
		}
		mControl.setProperty(attrSet);
	}

	@Override
	public void setProperty(String property, String value) {
		if (property.equalsIgnoreCase("titleheight")) {
			if (bottomLayout.getLayoutParams() == null) {
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				bottomLayout.setLayoutParams(params);

			}
			// The height, in pixels as returned by UMAttributeHelper.getSize, is written into the
			// existing params object in place.
			mFootLayout = UMAttributeHelper.getSize(value);
			bottomLayout.getLayoutParams().height = mFootLayout;

		} else {
			// This check is not part of the else-if chain below, so "descheight" also falls
			// through to mControl.setProperty.
			if (property.equalsIgnoreCase("descheight")) {
				descheight = UMAttributeHelper.getSize(value);
				description.setSingleLine(false);
				description.setHeight(descheight);

			}
			// Takes effect at once and is also stored, so the next setData keeps the same
			// auto-scroll state.
			if (property.equalsIgnoreCase("autoflip")) {
				if (Boolean.valueOf(value)) {
					view_pager.startAutoScroll();
				} else {
					view_pager.stopAutoScroll();
				}

				isCicle = Boolean.valueOf(value);
			} else if (property.equalsIgnoreCase("viewindex")) {
				// Wraps the index into the item range: value 7 with 3 items gives 1. With no
				// items, the raw value is kept.
				currentNum = (adapter.getmList().size() == 0) ? Integer
						.parseInt(value) : Integer.parseInt(value)
						% adapter.getmList().size();
				view_pager.setCurrentItem(currentNum);
			} else if (property.equalsIgnoreCase("interval")) {
				view_pager.setInterval(Long.parseLong(value));
			} else if (property.equalsIgnoreCase("isloop")) {
				// The pager's cycling and the adapter's page count both follow this flag, because
				// MyAdapter.getCount reads isloop.
				view_pager.setCycle(Boolean.valueOf(value));
				isloop = Boolean.valueOf(value);
			} else if (property.equalsIgnoreCase("flipperbtnvisible")) {
				flipperbtnvisible = Boolean.valueOf(value);
				if (flipperbtnvisible)
					ll.setVisibility(View.VISIBLE);
				else
					ll.setVisibility(View.GONE);

			} else if (property.equalsIgnoreCase("anim")) {
				// Any value installs the zoom-out transformer; the value itself is not read.
				view_pager.setPageTransformer(true, new ZoomOutPageTransformer());
			} else if (property.equalsIgnoreCase("datasource")) {
				setData(value);
			} else if (property.equalsIgnoreCase("scaletype")) {
				// Applies only to the ImageViews that later setData calls create.
				scaletype = value;
			} else {
				mControl.setProperty(property, value);
			}
		}
	}

	/**
	 * 获取属性，需要从父类continue
	 */
	@Override
	public String getProperty(String property) {
		if (property.equalsIgnoreCase("viewindex")) {
			// Reports the item index, not the raw pager position: position 7 with 3 items reads as
			// 1.
			if (adapter.getmList().size() == 0) {
				return String.valueOf(view_pager.getCurrentItem());
			}
			return String.valueOf(view_pager.getCurrentItem()
					% adapter.getmList().size());
		}  else if (property.equalsIgnoreCase("datasource")) {
			return datasource;
		} else {
			return mControl.getProperty(property);
		}
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public IBinder getBinder() {
		return mControl.getBinder(this, UMImageFlipperBinder.class);
	}

	@Override
	public IBinder getBinder(boolean isVirtual) {
		return mControl.getBinder(this, UMImageFlipperBinder.class, isVirtual);
	}

	@Override
	public void setBinder(IBinder binder) {
		mControl.setBinder(binder);
	}

	/**
	 * Only this one-argument overload is intercepted, and other children passed to it are dropped.
	 * initView uses the two-argument addView, which reaches FrameLayout directly.
	 */
	@Override
	public void addView(View child) {
		if (child instanceof UMImageFlipperItem) {
			UMImageFlipperItem view = null;
			JSONObject object = new JSONObject();

			view = (UMImageFlipperItem) child;

			// An item is kept only if it has a src, an image or a title; otherwise the call does
			// nothing.
			if (!TextUtils.isEmpty(view.getProperty("src"))
					|| !TextUtils.isEmpty(view.getProperty("image"))
					|| !TextUtils.isEmpty(view.getProperty("title"))) {
				/* 把view加入到ArrayList中 */
				mItems.add((UMImageFlipperItem) child);
				/* 清空所有数据 */
				view_pager.removeAllViews();
				ll.removeAllViews();

				try {
					view = (UMImageFlipperItem) child;
					if (root == null) {
						root = new JSONObject();
					}
					if (array == null) {
						array = new JSONArray();
					}

					// src wins over image; an empty src falls back to image.
					if (!TextUtils.isEmpty(view.getProperty("src"))) {
						object.put("image", view.getProperty("src"));
					} else {

						object.put("image", view.getProperty("image"));
					}
					object.put("title", view.getProperty("title"));
					// A non-empty action replaces the description text for this item.
					if (TextUtils.isEmpty(view.getProperty("action")))
						object.put("description",
								view.getProperty("description"));
					else
						object.put("description", view.getProperty("action"));
					array.put(object);
					root.put("array", array);
					// The whole accumulated array is reloaded, so each added item rebuilds every
					// page and dot.
					this.setData(root.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Accepts either a JSON array of items or an object whose "array" field holds one; each item
	 * supplies src or image, title and description. When the text parses, the previous items are
	 * cleared before the new ones are built. The adapter is attached and the pager moved to
	 * currentNum even when parsing fails.
	 */
	public void setData(String json) {

		JSONArray array = null;

		try {

			// The array form is tried first; any failure falls back to the object form.
			try {
				array = new JSONArray(json);
			} catch (Exception e) {
				JSONObject root = new JSONObject(json);
				array = new JSONArray(root.get("array").toString());
			}
			// Stored in JSONArray's own text form, so getProperty("datasource") returns the array
			// even when an object wrapper was passed in.
			datasource = array.toString();
			indicator_imgs.clear();
			urls.clear();
			descriptions.clear();
			adapter.getmList().clear();

			ll.removeAllViews();
			listitems.clear();
			titles.clear();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = (JSONObject) array.get(i);
				listitems.add(o);
				if (!TextUtils.isEmpty(o.optString("src")))
					urls.add(o.getString("src"));
				else {
					urls.add(o.optString("image"));
				}
				titles.add(o.optString("title"));
				descriptions.add(o.optString("description"));
				/* 往viewpager装载图片 */
				ImageView img = new ImageView(mContext);

				img.setScaleType(ScaleType.FIT_XY);
				// FIT_XY stays when scaletype names no known type.
				makeScaleType(img, scaletype);
				adapter.getmList().add(img);

				ImageView turningDot = new ImageView(mContext);
				/* 装入底部圈点 */
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						UMAttributeHelper.getSize("10"),
						UMAttributeHelper.getSize("10"));
				params.setMargins(UMAttributeHelper.getSize("5"),
						UMAttributeHelper.getSize("5"),
						UMAttributeHelper.getSize("5"),
						UMAttributeHelper.getSize("5"));
				turningDot.setLayoutParams(params);
				indicator_imgs.add(turningDot);

				// The first item starts with the selected dot and fills the footer text.
				if (i == 0) {
					indicator_imgs.get(i).setImageDrawable(dotcurrent);
					title.setText(o.optString("title"));
					description.setText(o.optString("description"));
				} else {
					indicator_imgs.get(i).setImageDrawable(dotothers);
				}
				// Visibility is only ever raised here: once any item has a description, the footer
				// line stays shown, even after later data without descriptions.
				if (!TextUtils.isEmpty(o.optString("description")))
					description.setVisibility(View.VISIBLE);
				ll.addView(indicator_imgs.get(i));
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		// Reattaching the adapter makes the pager build its pages from the new lists.
		view_pager.setAdapter(adapter);
		view_pager.setCurrentItem(currentNum);
		if (isCicle)
			view_pager.startAutoScroll();
		else {
			view_pager.stopAutoScroll();
		}
	}

	static class MyAdapter extends PagerAdapter {

		final UMImageFlipper flipper;
		private List<View> mList = new ArrayList<View>();

		public MyAdapter(UMImageFlipper flipper) {
			this.flipper = flipper;
		}

		public int getCount() {
			// One item gives one page. Otherwise, looping reports Integer.MAX_VALUE pages so
			// positions can keep growing, and getPosition folds them back: page 1000 with 3 items
			// shows item 1.
			return mList.size() == 1 ? 1
					: flipper.isloop ? Integer.MAX_VALUE : mList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public int getPosition(int position) {
			// The zero check avoids dividing by zero when there are no items.
			return mList.size() == 0 ? position : position % mList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView view = null;

			// With no items, nothing is added and null is returned as the page object.
			if (!mList.isEmpty()) {
				position = getPosition(position);
				view = (ImageView) mList.get(position);
				// With two looping images both neighbours of a page map to the same index, so each
				// page gets a view of its own, removed again in destroyItem.
				if (mList.size() == 2 && flipper.isloop) {
					ImageView page = new ImageView(container.getContext());
					page.setScaleType(view.getScaleType());
					view = page;
				}

				// The same ImageView serves every position that maps to its index, so it is
				// detached from wherever it was before being added again; ViewGroup.addView throws
				// if the child still has a parent.
				container.removeView(view);
				container.addView(view);
				// Shown once added, because the image loader sizes the view from its layout params.
				BitmapUtil.displayImage(view, flipper.urls.get(position), flipper.mContext);
			}
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Shared views from mList stay in the container because a later page may reuse them;
			// only the per-page copies made for the two-item loop are removed.
			if (!mList.contains(object))
				container.removeView((View) object);
		}

		public List<View> getmList() {
			return mList;
		}

	}

	static class MyListener implements ViewPager.OnPageChangeListener {

		final UMImageFlipper flipper;

		/**
		 * Pager position from the previous selection, -1 until the first one; it tells the swipe
		 * direction across the wrap-around.
		 */
		private int lastPosition = -1;

		MyListener(UMImageFlipper flipper) {
			this.flipper = flipper;
		}

		public void onPageScrollStateChanged(int state) {

		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		public void onPageSelected(int position) {

			/* 取得该View的数量 */
			if (flipper.indicator_imgs.size() == 0) {
				return;
			}

			// Folds the pager position to an item index: position 7 with 3 items selects item 1.
			int realCurrent = position % flipper.indicator_imgs.size();
			/* 将小圆点恢复为未选中状态 */

			for (int i = 0; i < flipper.indicator_imgs.size(); i++) {
				flipper.indicator_imgs.get(i).setImageDrawable(UMImageFlipper.dotothers);
			}

			/* 将选中的圆点设为选中状态 */
			flipper.indicator_imgs.get(realCurrent).setImageDrawable(UMImageFlipper.dotcurrent);
			/* 更新标题 */
			flipper.title.setText(flipper.titles.get(realCurrent));
			flipper.description.setText(flipper.descriptions.get(realCurrent));
			// Compares pager positions once one is known, so looping from the last item to the first
			// (2 to 0 with 3 items) still fires "onnextflipper".
			if (flipper.currentNum != realCurrent) {
				// Before any selection has been seen, the direction falls back to comparing item
				// indexes, so a first jump from item 0 to item 2 counts as next.
				boolean forward = lastPosition >= 0 ? position > lastPosition
						: flipper.currentNum < realCurrent;
				if (forward) {
					flipper.mControl.onEvent("onnextflipper", flipper, null);
				} else {
					flipper.mControl.onEvent("onpreviousflipper", flipper,
							null);
				}
				// currentNum changes only when the item changes, while lastPosition is recorded on
				// every selection.
				flipper.currentNum = realCurrent;
			}
			lastPosition = position;
		}
	}
}
