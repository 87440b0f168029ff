/*
 * Draws one tab as a text view in text, icon or icontext style and switches between normal and
 * pressed visuals. The attribute-set setProperty loads colors, images and the style; the checked
 * property then applies the normal or pressed background, icon and text color. onTouch presses the
 * item on a finger down, unchecking other checked siblings in the owning tab bar, and restores the
 * background on lift. A click either runs the onclick action through the ThirdControl delegate or,
 * once a target is set, opens that view. setUMTabbar must be called before any touch, since
 * onTouch reads the tab bar's children.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.runtime.UMView;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

/**
 * 扩展Controls--TabBarItem
 * 
 * 
 */
public class UMXTabBarItem extends TextView implements View.OnClickListener,View.OnTouchListener,UMControl{

	private ThirdControl mControl = new ThirdControl(UMXTabBarItem.this);
	private Context mContext;
	/**
	 * True until a target property arrives; decides whether a click runs onclickAction or opens
	 * targetWindow.
	 */
	private boolean isOnclick = true;
	private String targetWindow = "";
	private String onclickAction = "";
	private boolean isChecked = false;
	private String itemText = "";
	private UMXTabBar tabbar = null;
	private ItemStyle style = ItemStyle.text;
	/**
	 * imgBitmap and backgroundImg both come from background-image: imgBitmap is applied when
	 * unchecked, backgroundImg on finger lift.
	 */
	private BitmapDrawable imgBitmap = null;               
	private BitmapDrawable imgPressBitmap = null;
	private Bitmap iconBitmap = null;
	private Bitmap iconPressBitmap = null;
	/**
	 * Text colors; 0 means not set, so the current color is kept.
	 */
	private int pressedText = 0;
	private int normalText = 0;
	private BitmapDrawable backgroundImg = null;
	private String value;

	/**
	 * Background and pressed colors; 0 means not set.
	 */
	private int background;
	private int pressColor;// 按下时的背景色
	private String iconWidth;
	private String iconHeight;

	/** 图标背景图的路径 */
	private String imgBackgroundPic;
	/** 按下时图标的路径 */
	private String imgPressPic;
	/**
	 * Starts true; set false on a press once a pressed image or pressed color applies, after which
	 * the icon step of ACTION_DOWN is skipped.
	 */
	private boolean flag = true;
	
	@Override
	public void setEvent(String type, OnEventListener event) {
		mControl.setEvent(type, event);
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	public enum ItemStyle {
		text, icon, icontext
	}

	public UMXTabBarItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Only this constructor stores the context used to load images and registers the click and
	 * touch listeners; the attribute constructors do neither.
	 */
	public UMXTabBarItem(Context context) {
		super(context);
		mContext = context;
		this.setOnClickListener(this);
		this.setOnTouchListener(this);
	}
	
	public UMXTabBarItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Redraws the icon into a new icon-width by icon-height bitmap and sets it as the top compound
	 * drawable. The source is stretched to full width and given the height hi / (width / height),
	 * centered vertically; e.g. a 100x50 source with hi 40 gives a ratio of 2, a drawn height of
	 * 20 and a rectangle from y 10 to 30.
	 */
	private void drawIconBitmap(Bitmap bitmap) {
		int wi = UMAttributeHelper.getSize(iconWidth), hi = UMAttributeHelper
				.getSize(iconHeight);
		Bitmap background = Bitmap.createBitmap(wi, hi, Bitmap.Config.ARGB_8888);
		
		int warr = bitmap.getWidth(), harr = bitmap.getHeight();
		double s = (double) warr / harr;
		harr = (int) (hi / s);
	
		Paint paint = new Paint();
		Canvas canvas = new Canvas(background);
		// 定义缩放
		Rect dst = new Rect();
	
		// 写入图片
		dst.left = 0;
		dst.top = (hi - harr) / 2;
	
		dst.right = wi;
		dst.bottom = dst.top + harr;
	
		canvas.drawBitmap(bitmap, null, dst, paint);
	
		Drawable resultBitmap = new BitmapDrawable(background);
		resultBitmap.setBounds(0, 0, wi, hi);
		this.setCompoundDrawables(null, resultBitmap, null, null);
	}


	public boolean checked() {
		return this.isChecked;
	}

	@Override
	public String getProperty(String key) {
		if (key.equalsIgnoreCase("value")) {
			return value;
		} else {
			return mControl.getProperty(key);
		}
	}

	@Override
	public  void init() {
		
	}
	@Override
	public  void setup() {
		
	}

	@Override
	public void onClick(View v) {
		// The onclick action runs through the delegate; this path holds until a target property is
		// set.
		if (isOnclick) {
			mControl.onEvent(onclickAction,this ,null);
		} else {
			try {
				// The cast throws ClassCastException for a non-null context that is not a
				// UMActivity; that and any failure to open the view are printed and swallowed.
				UMEventArgs eventArgs = new UMEventArgs(UMActivity.class.cast(mContext));
				eventArgs.put("viewid", targetWindow);
				UMView.open(eventArgs);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (style == ItemStyle.icon) {
			// Loads the pressed or normal picture on every draw, chosen by isChecked, and centers
			// it; e.g. a 40x40 icon in a 100x60 item lands at (30, 10). super then draws the text
			// over it.
			Bitmap icon = BitmapUtil.loadIdImage(isChecked ? imgPressPic : imgBackgroundPic, mContext);
			if (icon != null) {
				int i = (this.getMeasuredWidth() - icon.getWidth()) / 2;
				int j = (this.getMeasuredHeight() - icon.getHeight()) / 2;
				canvas.drawBitmap(icon, i, j, null);
			}
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Unchecks every other checked sibling; this item is marked checked directly, without
			// the visual changes of the checked property.
			for (int i = 0; i < tabbar.getChildCount(); i++) {
				UMXTabBarItem child =(UMXTabBarItem) tabbar.getChildAt(i);
					if ((child.isChecked ==true) && child != v) {
						child.setProperty("checked", "false");
				}
			}
			this.isChecked = true;
			// A pressed image replaces the icon and text, and becomes the background.
			if (imgPressBitmap != null) {
				this.setCompoundDrawables(null, null, null, null);
				this.setText(null);
				this.setBackgroundDrawable(imgPressBitmap);
				flag = false;
			}
			if (pressColor != 0) {
				this.setBackgroundColor(pressColor);
				flag = false;
			}
			// Reached only when neither a pressed image nor a pressed color is set.
			if(flag){
				// Icon style draws in onDraw, so a redraw is requested to pick up the pressed
				// picture.
				if (iconPressBitmap != null && style == ItemStyle.icon) {
					for (int i = 0; i < tabbar.getChildCount(); i++) {
						UMXTabBarItem child =(UMXTabBarItem) tabbar.getChildAt(i);
							if ((child.isChecked ==true) && child != v) {
								child.setProperty("checked", "false");
								this.invalidate();
						}
					}
				} else if (iconPressBitmap != null) {
					drawIconBitmap(iconPressBitmap);
				}
			}
			if (pressedText != 0) {
				this.setTextColor(pressedText);
			}
			break;
		case MotionEvent.ACTION_UP:
			// On lift the background color, or transparent, is restored; the background image then
			// wins if set, and with neither the background is cleared.
			if (background != 0) {
				this.setBackgroundColor(background);
			} else {
				this.setBackgroundColor(0x00000000);
			}

			if (backgroundImg != null) {
				this.setBackgroundDrawable(backgroundImg);
			} else if (background == 0) {
				this.setBackgroundDrawable(null);
			}
			if (iconPressBitmap != null && style == ItemStyle.icon) {
				for (int i = 0; i < tabbar.getChildCount(); i++) {
					UMXTabBarItem child = (UMXTabBarItem) tabbar.getChildAt(i);
						if ((child.isChecked ==true) && child != v) {
							child.setProperty("checked", "false");
							this.invalidate();
					}
				}
			} else if (iconPressBitmap != null) {
				drawIconBitmap(iconPressBitmap);
			}
			// Restores text that a pressed image cleared; icon items show no text.
			if (style != ItemStyle.icon) {
				this.setText(itemText);
			}
			break;
		}
		// Returning false keeps the view's own handling, so the click listener still fires.
		return false;
	}

	@Override
	public void setProperty(UMAttributeSet attrset) {
		if (attrset.containsKey("icon-width")) {
			iconWidth = attrset.get("icon-width");
		}
		if (attrset.containsKey("icon-height")) {
			iconHeight = attrset.get("icon-height");
		}
		if (attrset.containsKey("background")) {
			// Color.parseColor throws IllegalArgumentException on unrecognised color strings.
			background = Color.parseColor(attrset.get("background"));
		}
		if (attrset.containsKey("background-image")) {
			String str = attrset.get("background-image");
			Bitmap bitmap = BitmapUtil.loadIdImage(str, mContext);
			backgroundImg = new BitmapDrawable(bitmap);
		}
		// The style is read before the text and icon keys because both branch on it; the text
		// style drops the icon image keys, so those branches are skipped.
		if (attrset.containsKey("tabbaritemtype")) {
			String str = attrset.pop("tabbaritemtype");
			if ("text".equals(str)) {
				style = ItemStyle.text;
				attrset.pop("icon-pressed-image");
				attrset.pop("icon-background-image");
			}
			if ("icon".equals(str)) {
				style = ItemStyle.icon;
			}
			if ("icontext".equals(str)) {
				style = ItemStyle.icontext;
			}
		}
		if (attrset.containsKey("value")) {
			value = attrset.pop("value");
		}
		if (attrset.containsKey("font-pressed-color")) {
			pressedText = Color.parseColor(attrset.get("font-pressed-color"));
		}
		if (attrset.containsKey("color")) {
			normalText = Color.parseColor(attrset.pop("color"));
		}
		if (attrset.containsKey("text")) {
			// Icon items store the text but do not show it.
			this.itemText = new String(attrset.pop("text"));
			if (style != ItemStyle.icon) {
				this.setText(itemText);
				this.setGravity(Gravity.CENTER);
			}
		}
		if (attrset.containsKey("icon-pressed-image")) {
			imgPressPic = new String(attrset.get("icon-pressed-image"));
			iconPressBitmap = BitmapUtil.loadIdImage(imgPressPic,mContext);

			if (style == ItemStyle.icon) {
				this.invalidate();
			}

		}
		// In icon style onDraw loads the picture; other styles draw it now as a compound drawable
		// sized by icon-width and icon-height, which must already be set.
		if (attrset.containsKey("icon-background-image")) {
			imgBackgroundPic = new String(attrset.get("icon-background-image"));
			if (style == ItemStyle.icon) {
				this.invalidate();
			} else {
				iconBitmap = BitmapUtil.loadIdImage(imgBackgroundPic, mContext);
				drawIconBitmap(iconBitmap);
			}
		}
		if (attrset.containsKey("pressed-image")) {
			String str = new String(attrset.get("pressed-image"));
			Bitmap bitmap = BitmapUtil.loadIdImage(str, mContext);
			imgPressBitmap = new BitmapDrawable(bitmap);
		}
		if (attrset.containsKey("pressed-color")) {
			pressColor = Color.parseColor(new String(attrset
					.get("pressed-color")));
		}
		// Second read of background-image: this copy is applied at once and kept for the unchecked
		// state.
		if (attrset.containsKey("background-image")) {
			String str = new String(attrset.get("background-image"));
			Bitmap bitmap = BitmapUtil.loadIdImage(str, mContext);
			imgBitmap = new BitmapDrawable(bitmap);
			this.setBackgroundDrawable(imgBitmap);
		}
		// Keys read with get rather than pop stay in the set and reach the delegate as well.
		mControl.setProperty(attrset);
	}

	@Override
	public void setProperty(String key, String value) {
		if (key.equalsIgnoreCase("target")) {
			isOnclick = false;
			this.targetWindow = value;
		} else if (key.equalsIgnoreCase("onclick")) {
			onclickAction = value;
		} else if (key.equalsIgnoreCase("checked")) {
			// Boolean.parseBoolean yields true only for "true" in any letter case; anything else,
			// null included, unchecks.
			isChecked = Boolean.parseBoolean(value);
			if (!isChecked) {
				if (imgBitmap != null) {
					this.setBackgroundDrawable(imgBitmap);
				}
				if (iconBitmap != null) {
					drawIconBitmap(iconBitmap);
				}
				if (normalText != 0) {
					this.setTextColor(normalText);
				}
			} else if (isChecked) {
				if (imgPressBitmap != null) {
					this.setBackgroundDrawable(imgPressBitmap);
				}
				if (iconPressBitmap != null) {
					drawIconBitmap(iconPressBitmap);
				}
				if (pressedText != 0) {
					this.setTextColor(pressedText);
				}
			}

		} else {
			mControl.setProperty(key, value);
		}
	}
	
	/**
	 * @param tabbar 所属的TabBar
	 */
	public void setUMTabbar(UMXTabBar tabbar) {
		this.tabbar = tabbar;
	}
	public String getMValue() {
		return value;
	}

}
