/*
 * Wraps a MyGallery in a frame with a clickable arrow panel on each side. initView builds the
 * views and the adapter, then setChange wires the listeners. An item click raises onitemclick with
 * the index and item text, and the panels step the gallery back or forward. setProperty applies
 * gallery keys to the gallery and adapter, then passes the whole set to the ThirdControl, which
 * also answers getProperty, events, init and setup.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.control.gallery.UMGalleryAdapter;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

/**
 * 画廊控件
 *
 */
public class UMGallery extends FrameLayout implements UMControl {

	MyGallery mGallery;
	
	UMGalleryAdapter mAdapter;
	
	private FrameLayout.LayoutParams galleryParams;
	
	private FrameLayout.LayoutParams leftParams;
	private FrameLayout.LayoutParams rightParams;
	
	private ImageView leftBtn;
	
	private ImageView rightBtn;
	
	private LinearLayout leftLayout;
	
	private LinearLayout rightLayout;
	
	/**
	 *选中的索引 
	 */
	int nowSelectIndex;
	
	/**
	 * 左右箭头隐藏显示
	 */
	private String BTNISGONE = "navArrowDisplay";

	/**
	 * Holds the control's properties and event handlers; most UMControl methods forward to it.
	 */
	protected ThirdControl mControl = new ThirdControl(this);

	private int itemindex=0;
	
	public UMGallery(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * This constructor also calls initView, so the gallery, arrows and adapter exist whichever
	 * constructor is used.
	 */
	public UMGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public String getAllProperty() {
		return mControl.toString();
	}

	public String getProperty(String name) {
		return mControl.getProperty(name);
	}

	public void init() {
		mControl.init();
	}

	public void initView(Context context) {
		mGallery = new MyGallery(context);
		leftBtn = new ImageView(context);
		rightBtn = new ImageView(context);
		galleryParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		// Each arrow panel is as wide as UMAttributeHelper.getSize("50"), full height and pinned
		// to its side. The arrow inside is getSize("24") square.
		leftParams = new FrameLayout.LayoutParams(UMAttributeHelper.getSize("50"),FrameLayout.LayoutParams.MATCH_PARENT);
		rightParams = new FrameLayout.LayoutParams(UMAttributeHelper.getSize("50"),FrameLayout.LayoutParams.MATCH_PARENT);
		leftParams.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
		rightParams.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
		leftLayout = new LinearLayout(context);
		rightLayout = new LinearLayout(context);
		leftLayout.setGravity(Gravity.CENTER);
		rightLayout.setGravity(Gravity.CENTER);
		leftLayout.addView(leftBtn, new FrameLayout.LayoutParams(UMAttributeHelper.getSize("24"), UMAttributeHelper.getSize("24")));
		rightLayout.addView(rightBtn, new FrameLayout.LayoutParams(UMAttributeHelper.getSize("24"), UMAttributeHelper.getSize("24")));
		// One drawable with alpha 175 is shared by both panels.
		GradientDrawable normalRadius=new GradientDrawable();
		normalRadius.setAlpha(175);
		leftLayout.setBackground(normalRadius);
		rightLayout.setBackground(normalRadius);
		addView(mGallery,galleryParams);
		addView(leftLayout, leftParams);
		addView(rightLayout, rightParams);
		leftBtn.setBackgroundDrawable( BitmapUtil.getDrawableFromSrc("","galleary_left.png"));
		rightBtn.setBackgroundDrawable( BitmapUtil.getDrawableFromSrc("","galleary_right.png"));
		leftBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
		rightBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mAdapter = new UMGalleryAdapter(context);
		// Must run after the gallery and panels exist, since it attaches listeners to them.
		setChange();
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	public void setChange(){
		mGallery.setOnItemClickListener(new MyGallery.OnItemClickListener() {
			
			@Override
			public void onItemClick(View view, int position) {
				nowSelectIndex=position;
				// The cast requires the context to be a UMActivity. The item text is the adapter's
				// item at the clicked position.
				UMEventArgs args = new UMEventArgs((UMActivity)getContext());
				args.put("itemindex", nowSelectIndex);
				args.put("item", mAdapter.getItem(position).toString());
				mControl.onEvent("onitemclick", UMGallery.this,args);
				Log.e("gallery ", "nowSelectIndex "+nowSelectIndex);
			}	
		});
		leftLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mGallery.selectPrev();	
			}
		});
		rightLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mGallery.selectNext();		
			}
		});
	}

	public void setEvent(String name, OnEventListener listener) {
		mControl.setEvent(name, listener);
	}

	public void setProperty(UMAttributeSet attribute) {
		if(attribute.containsKey("spacing")) {
			// Keys are read with get, not popped, so ThirdControl also receives them at the end.
			mGallery.setSpacing(
					UMAttributeHelper.getSize(attribute.
							get("spacing")));
		}
		if(attribute.containsKey("itemwidth")) {
			mAdapter.setItemWidth(attribute.get("itemwidth"));
			mAdapter.notifyDataSetChanged();
		}
		if(attribute.containsKey("datasource")) {
			// The adapter is attached to the gallery only when a datasource arrives; width and
			// height set earlier stay in the adapter.
			mAdapter.setDataSource(attribute.get("datasource"));
			mGallery.setAdapter(mAdapter);
		}
		if(attribute.containsKey("itemheight")) {
			mAdapter.setItemHeight(attribute.get("itemheight"));
		}
		if(attribute.containsKey("scaletype")) {
			mAdapter.setScaletype((attribute.get("scaletype")));
		}
		//初始化的时候默认选中item
		if(attribute.containsKey("itemindex")){
			try{
				// On a bad number the assignment is skipped, so the toast shows the previous
				// itemindex, which is 0 at first. Exceptions from selectIndex are caught the same
				// way.
				itemindex=Integer.parseInt(attribute.get("itemindex"));
				mGallery.selectedItemIndex=itemindex;
				mGallery.selectIndex();
			}catch (Exception e) {
				Toast.makeText(getContext(), "无效的itemindex ："+itemindex, Toast.LENGTH_SHORT).show();
			}
		}
		//箭头是否显示,默认显示
		if(attribute.containsKey(BTNISGONE)){
			// Only false, in any case, hides both panels; any other value shows them.
			if(attribute.get(BTNISGONE).equalsIgnoreCase("false")){
				leftLayout.setVisibility(View.GONE);
				rightLayout.setVisibility(View.GONE);
			}else{
				leftLayout.setVisibility(View.VISIBLE);
				rightLayout.setVisibility(View.VISIBLE);
			}
		}
		mControl.setProperty(attribute);
	}

	public void setProperty(String name, String value) {
		mControl.setProperty(name, value);
	}
	
	
	
	public void setup(){
		mControl.setup();
	}


}
