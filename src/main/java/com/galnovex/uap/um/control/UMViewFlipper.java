/*
 * Shows child views as pages of an AutoScrollViewPager inside a FrameLayout, with a row of dot
 * images overlaid at the bottom center. Each addView call appends the child to the adapter list,
 * notifies the adapter and rebuilds the dots; MyListener moves the highlighted dot when a page is
 * selected and, by default, fires onnextflipper or onpreviousflipper by comparing old and new
 * index. With flippertype "dynamic" those events come from the horizontal drag in the touch
 * listener instead. getProperty answers viewindex from currentNum, and unhandled keys go to
 * ThirdControl.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.control.imageflipper.AutoScrollViewPager;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * 表示视图间翻转的容器
 * 实现：AutoScrollViewPager 加圆点指示器
 * 属性 flippertype = dynamic 时由触摸手势触发翻页事件
 */
public class UMViewFlipper extends FrameLayout implements UMControl {

	@Override
	public String getAllProperty() {
		return	mControl.toString();
	}

	@Override
	public String getProperty(String key) {
		if(key.equalsIgnoreCase("viewindex"))
			return String.valueOf(this.currentNum);
		return mControl.getProperty(key);
	}

	@Override
	public void init() {
		
	}

	@Override
	public void setEvent(String event, OnEventListener listener) {
		mControl.setEvent(event, listener);
	}

	@Override
	public void setProperty(UMAttributeSet as) {
		// disabled is popped so mControl never sees it; only the value "disabled" turns the pager
		// off.
		if(as.containsKey("disabled")){
			String value = as.pop("disabled");
			if(value.equalsIgnoreCase("disabled")){
				view_pager.setEnabled(false);
			}
		}
		mControl.setProperty(as);
	}

	@Override
	public void setProperty(String key, String value) {
		// A parsed index like "2" jumps to page 2 without animation and is stored in currentNum;
		// an unparsable value jumps to page 0 and leaves currentNum as it was. The key is not
		// forwarded.
		if(key.equalsIgnoreCase("viewindex")){ //索引号
			try {
				int num = Integer.parseInt(value);
				view_pager.setCurrentItem(num,false);
				currentNum = num;
			} catch (Exception e) {
				view_pager.setCurrentItem(0,false);//容错处理
			}
			return;
		} else if(key.equalsIgnoreCase("flippertype")){
			// Only "dynamic" switches event firing to the touch listener; other values keep
			// page-change events, and the key is still forwarded.
			if(value.equalsIgnoreCase("dynamic"))  //动态方式  此翻滚方式
				flippertype = false;
		}else if(key.equalsIgnoreCase("hasdot")){  //hasdot  原点
			if(value.equalsIgnoreCase("true")){
				hasDot = true;
				ll.setVisibility(View.VISIBLE);
			}else{
				hasDot = false;
				ll.setVisibility(View.GONE);
			}
		}else if(key.equalsIgnoreCase("isScroll")){
			// The value is inverted for the touch listener: "true" gives false, letting the pager
			// swipe, while "false" or any other text gives true, consuming touches so swiping is
			// blocked.
			isScroll = !Boolean.valueOf(value);
			return;
		}
		
		mControl.setProperty(key, value);
	}

	@Override
	public void setup() {
		
	}

	private Context mContext = null;
	/**
	 * Only this constructor builds the pager and dot row; the AttributeSet constructors leave
	 * view_pager and ll null.
	 */
	public UMViewFlipper(Context context) {
		super(context);
		mContext = context;
		initVf(mContext);
	}

	public UMViewFlipper(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public UMViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	
	ThirdControl mControl = new ThirdControl(this);
	
	private LinearLayout ll = null;
	ArrayList<ImageView> indicator_imgs = new ArrayList<ImageView>();
	AutoScrollViewPager  view_pager;
	/**
	 * Static, so the flag and both dot drawables are shared by every flipper.
	 */
	static public boolean hasDot = false;
	// 圆点图片
	public static Drawable dotcurrent = BitmapUtil.getDrawableFromSrc("", "dotcurrent.png");
	public static Drawable dotothers = BitmapUtil.getDrawableFromSrc("", "dotothers.png");
	
	List<View> list = null;
	private MyAdapter adapter; 
	
	// 记录当前选中位置
	int currentNum = 0;
	boolean isScroll = false;
	boolean flippertype = true;//默认为true 即传统ViewFlipper方式
	/**
	 * Lets the layout listener apply a stored index just once.
	 */
	boolean globalLayout = true;
	// 圆点
	private void initIndicator(){
		// Each call adds one 20x20 dot, so the dot count equals the number of addView calls; the
		// row is then rebuilt with the first dot highlighted.
		ImageView view = new ImageView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
		params.setMargins(10, 10,
				10, 10);
		view.setLayoutParams(params);
		indicator_imgs.add(view);
		ll.removeAllViews();
		for (int i = 0; i < indicator_imgs.size(); i++) {
			if (i == 0) {
				indicator_imgs.get(i).setImageDrawable(dotcurrent);
			} else {
				indicator_imgs.get(i).setImageDrawable(dotothers);
			}
			
			ll.addView(indicator_imgs.get(i));
		}
	}
	
	private void initVf(Context context) {
		
		view_pager = new AutoScrollViewPager(context);
		ll = new LinearLayout(context);
		list = new ArrayList<View>();
		
		adapter = new MyAdapter();
		view_pager.setAdapter(adapter);
		view_pager.setOnPageChangeListener(new MyListener());
		
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(		
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		
		FrameLayout.LayoutParams lp_ll = new FrameLayout.LayoutParams(		
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp_ll.gravity = android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.BOTTOM;
		lp_ll.bottomMargin = 40;
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setGravity(android.view.Gravity.CENTER);
		ll.setVisibility(View.GONE);
		this.addView(view_pager, lp);
		this.addView(ll,lp_ll);
		view_pager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN) {
					// Remembers where the touch went down so the up event can measure the drag.
					x=event.getX();
					y=event.getY();
				}
				
				if(MotionEvent.ACTION_UP==event.getAction()){
					int a=(int) (event.getX()-x);
		            // In dynamic mode the event comes from the drag direction, not the page
		            // change. A leftward drag (a < 0) fires next, a rightward drag (a > 0) fires
		            // previous, and a tap with a = 0 fires nothing.
		            if(flippertype==false){
		            	if(a<0){
		            		mControl.onEvent("onnextflipper", UMViewFlipper.this, null);
		            	}else if(a>0)
		            		mControl.onEvent("onpreviousflipper", UMViewFlipper.this, null);
		            }
		      	}
				// Returning true consumes the touch before the pager sees it.
				return isScroll;
			}
		});
		
		
		// On the first layout that finds a non-zero currentNum, jumps there and clears
		// globalLayout, so later layouts never move the pager.
		view_pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if(currentNum != 0&&globalLayout){
					try {
						view_pager.setCurrentItem(currentNum,false);
					} catch (Exception e) {
						view_pager.setCurrentItem(0,false); //容错处理
					}
					globalLayout = false;
				}
			}
		});    
	}
	boolean clearFlag = false;
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	@Override
	public  void addView(View child){
		// Marks that the next instantiateItem must strip the pager's children, including the child
		// added directly below, before the adapter attaches pages.
		clearFlag = true;
		this.adapter.getmList().add(child);
		view_pager.addView(child);
		adapter.notifyDataSetChanged();
		initIndicator();
	}
	
	class MyAdapter extends PagerAdapter {
		
		private List<View> mList = new ArrayList<View>();  

		@Override
		public int getCount() {
			return mList.size();
		}
		
		public List<View> getmList() {
			return mList;
		}

		public void setmList(List<View> mList) {
			this.mList = mList;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page view is its own key object.
			return view == object;
		}

		// 添加
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if(clearFlag){
				view_pager.removeAllViews();
				clearFlag = false;
			}
			// Removing first keeps addView from failing on a view the pager already holds.
			container.removeView(mList.get(position));
			container.addView(mList.get(position));
			return mList.get(position);
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mList.get(position));
		}

		
	}

	class MyListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int state, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// 获取当前现实页, position 画点
			int oldNum = currentNum; 
			
			// A larger index fires next and any other, including an equal one, fires previous;
			// moving from page 2 to page 1 fires onpreviousflipper.
			currentNum = position;
			for (int i = 0; i < indicator_imgs.size(); i++) {
				indicator_imgs.get(i).setImageDrawable(dotothers);
			}
			indicator_imgs.get(position).setImageDrawable(dotcurrent);
			
			if(flippertype){
				if(oldNum < position){
					mControl.onEvent("onnextflipper", UMViewFlipper.this, null);
					Log.e(TAG, "next--------- "+position);
				}else{
					mControl.onEvent("onpreviousflipper", UMViewFlipper.this, null);
					Log.e(TAG, "previous--------- "+position);
				}
			}
		}

	}
	String TAG = "CODE";
	/**
	 * -1 until the first ACTION_DOWN records a real coordinate.
	 */
	float x = -1;
	float y = -1;
}
