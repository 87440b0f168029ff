/*
 * Builds a button from an icon view (UMImage) and a text label (UMLabel) inside a LinearLayout,
 * arranged by an "imagebuttontype" style and, for the icon-plus-text style, by a "text-align"
 * position. Properties arrive through setProperty(map) or setProperty(name, value). Recognised
 * keys update fields and the child views, and the rest goes to mControl. Both the map and
 * unmatched single names are handed to mControl, which also serves init, setup, events and
 * unmatched getProperty lookups. onTouchEvent reads those fields to switch the background, icon
 * and label colour between normal and pressed or checked looks. Toggle mode flips the checked flag
 * on each press.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;
import com.galnovex.uap.um.util.SimpleCallback;

public class UMImageButton extends LinearLayout implements UMControl {
	/**
	 * Icon loaded asynchronously from "icon-background-image". It is put back on mImage on release
	 * for non-toggle buttons and for unchecked toggle buttons.
	 */
	BitmapDrawable iconImageBitmap;
	private Drawable imgNormal, imgSelected;
	private Context mContext = null;
	private UMLabel mLabel = null;
	UMImage mImage = null;
	private View view = null;
	/**
	 * imgSelectedBitmap comes from "pressed-image" and clickimgBitmap from "icon-pressed-image".
	 * Both are loaded synchronously and only shown on touch or when checked.
	 */
	private BitmapDrawable imgSelectedBitmap, clickimgBitmap;
	BitmapDrawable imgNormalBitmap;
	/**
	 * Parsed "icon-pressed-color". The checked handling treats 0 as not set.
	 */
	private int clickcolor;
	private String backgroundImage, pressedImage, iconPressedImage,
			pressedColor;
	/**
	 * A value of 0 means no background colour. Because "#00000000" also parses to 0, a fully
	 * transparent background counts as unset in every "!= 0" test.
	 */
	private int normalColor = 0, selectedColor;
	/**
	 * Parsed label colours, where 0 means not set, as with normalColor.
	 */
	private int pressedLabel = 0, colorLabel = 0;
	/**
	 * Captured in init before any colour is applied, so it keeps the label's original colours for
	 * restoring after a pressed colour.
	 */
	private ColorStateList defaultLabelColors;
	/**
	 * iconHeight and iconWidth keep the raw strings so getProperty can echo them back. The layout
	 * itself uses the converted sizes.
	 */
	private String pressedLabelColor, colorLabelColor, iconHeight = "10",
			iconWidth = "10", fontSize, fontWeight = "normal";
	private boolean isSelectedColor = false, isSelectedImg = false,
			isChecked = false, isFontPressed = false, isHasLoad = false,
			isPressColor = false, isToggle = true, isContaninIcon;
	private String tag = null, location, textLocation = "bottom";
	private boolean hasSpace = false, enable = true;
	private int space = 5;

	// ImgStyle
	private String style = "icontext";
	/**
	 * true means touches are handled. setImageFDisable sets it to false when the button is
	 * disabled, and onTouchEvent then skips all state switching.
	 */
	private boolean readonly = true;
	private static final String TEXT_ICON = "icontext";
	private static final String SINGLE_ICON = "icon";
	private static final String SINGLE_TEXT = "text";
	ThirdControl mControl = new ThirdControl(this);
	/**
	 * Set by the "gradient" property. It is only applied when a touch is released.
	 */
	private GradientDrawable gradient;
	/**
	 * Set by setColor. setProperty("checked", "false") restores normalColor only when this is
	 * true.
	 */
	private boolean flagColor = false;

	public UMImageButton(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 构造函数
	 *
	 * @param context
	 *            上下文
	 * @param attrs
	 *            属性
	 */
	public UMImageButton(Context context, AttributeSet attrs) {
		// init creates the label and image but does not add them. The style branches in
		// setProperty and setImgType decide which children are attached.
		super(context, attrs);
		init(context);
	}

	/**
	 * 根据边框，背景色，获取相对应的图片
	 *
	 * @param thirdControl
	 * @param isBackground
	 *            true 取background，false 取pressed-color
	 */
	private GradientDrawable getGradientDrawable(UMThirdControl thirdControl,
			boolean isBackground) {
		// Builds a solid rectangle: both gradient stops get the same colour, read from
		// "background" or "pressed-color" of the given control. An empty or unparsable value falls
		// back to normalColor. For example, "#FF0000" gives {0xFFFF0000, 0xFFFF0000}.
		int[] colors = null;
		String temp = null;
		if (isBackground) {
			temp = thirdControl.getProperty("background");
		} else {
			temp = thirdControl.getProperty("pressed-color");
		}
		if (TextUtils.isEmpty(temp)) {
			colors = new int[ 2];
			colors[0] = normalColor;
			colors[1] = normalColor;
		} else {
			try {
				int intcolor = Color.parseColor(temp);
				colors = new int[2];
				colors[0] = intcolor;
				colors[1] = intcolor;
			} catch (Exception e) {
				colors = new int[2];
				colors[0] = normalColor;
				colors[1] = normalColor;
			}
		}
		GradientDrawable gradientDrawable = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, colors);
		// The border is always read from mControl, whatever control was passed in.
		String borderWidthString = mControl.getProperty("border-top-width");
		int borderWidth = UMAttributeHelper.getSize(borderWidthString);
		String borderColor = mControl.getProperty("border-top-color");
		// A stroke is added only if the border colour parses. If it is missing or invalid, no
		// stroke is drawn and the width is ignored.
		try {
			int intBorderColor = Color.parseColor(borderColor);
			gradientDrawable.setStroke(borderWidth, intBorderColor);
		} catch (Exception e) {
		}
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		return gradientDrawable;

	}

	private void init(Context context) {
		mContext = context;
		view = new View(mContext);
		mLabel = new UMLabel(mContext);
		// Must run before any text colour is set, or the saved default would be a custom colour.
		defaultLabelColors = mLabel.getTextColors();
		mLabel.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		mImage = new UMImage(mContext);
		LayoutParams imageLP = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		mImage.setLayoutParams(imageLP);
		mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

		// Being clickable makes super.onTouchEvent consume ACTION_DOWN, so the later UP and CANCEL
		// events that restore the normal look reach this view.
		this.setClickable(true);
		this.setPadding(0, 0, 0, 0);
	}

	private void setImageFDisable(String value) {
		// Only the exact string "false" enables the button. Any other value, including "true" or
		// "FALSE", disables it, and a null value throws.
		if (value.equals("false")) {
			readonly = true;
			setClickable(true);
			this.setEnabled(true);
		} else {
			readonly = false;
			setClickable(false);
			this.setEnabled(false);
		}

	}

	private void setImgType() {
		// Reference comparison is enough here because style only ever holds one of the three
		// constants.
		if (style == TEXT_ICON) {
			// With a text-align value, the children are rebuilt from scratch. The spacer is a View
			// that is space pixels along the layout axis and 2 pixels across. For example, "left"
			// with spacing 8 gives label, then an 8x2 spacer, then image, in a row.
			if (!TextUtils.isEmpty(location)) {
				textLocation = location;
				this.removeAllViews();
				// "left" is matched case-sensitively, while the other positions ignore case. A
				// value matching none of them leaves the button with no children after
				// removeAllViews.
				if (location.equals("left")) { // 水平布局
					this.setGravity(Gravity.CENTER_VERTICAL
							| Gravity.CENTER_HORIZONTAL);
					this.setOrientation(LinearLayout.HORIZONTAL);
					mLabel.setGravity(Gravity.CENTER_VERTICAL);
					mLabel.setIncludeFontPadding(false);
					this.addView(mLabel);
					if (hasSpace) {
						view.setLayoutParams(new LayoutParams(space, 2));
						this.addView(view);
					}
					this.addView(mImage);
				} else if (location.equalsIgnoreCase("right")) { // 靠右文字
					this.removeAllViews();
					this.setGravity(Gravity.CENTER_VERTICAL
							| Gravity.CENTER_HORIZONTAL);
					this.setOrientation(LinearLayout.HORIZONTAL);
					this.addView(mImage);
					if (hasSpace) {
						view.setLayoutParams(new LayoutParams(space, 2));
						this.addView(view);
					}
					mLabel.setIncludeFontPadding(false);
					this.addView(mLabel);
				} else if (location.equalsIgnoreCase("top")) { // 竖直布局
					this.removeAllViews();
					this.setGravity(Gravity.CENTER_VERTICAL
							| Gravity.CENTER_HORIZONTAL);
					this.setOrientation(LinearLayout.VERTICAL);
					mLabel.setGravity(Gravity.CENTER_HORIZONTAL);
					mLabel.setIncludeFontPadding(false);
					this.addView(mLabel);
					if (hasSpace) {
						this.addView(view);
						view.setLayoutParams(new LayoutParams(2, space));
					}
					this.addView(mImage);
				} else if (location.equalsIgnoreCase("bottom")) {/* 靠下文字 */
					this.removeAllViews();
					this.setOrientation(LinearLayout.VERTICAL);
					mLabel.setGravity(Gravity.CENTER_HORIZONTAL);
					this.addView(mImage);
					if (hasSpace) {
						view.setLayoutParams(new LayoutParams(2, space));
						this.addView(view);
					}
					mLabel.setIncludeFontPadding(false);
					this.addView(mLabel);
				}
			} else {// 未设置text-align属性
				// The default image-over-label layout is built only once; isHasLoad stops later
				// setProperty calls from adding the same children again. The reference test holds
				// while textLocation still has its initial literal.
				if (!isHasLoad && textLocation == "bottom") {
					// Children are cleared only when a spacer is requested. That path is reached
					// again through setProperty("icon-text-spacing"), which resets isHasLoad.
					if (hasSpace) {
						this.removeAllViews();
					}
					this.setGravity(Gravity.CENTER_VERTICAL
							| Gravity.CENTER_HORIZONTAL);
					this.setOrientation(LinearLayout.VERTICAL);
					mLabel.setGravity(Gravity.CENTER_HORIZONTAL);
					this.addView(mImage);
					// The spacer is added only when an icon image was set through
					// "icon-background-image".
					if (hasSpace && isContaninIcon) {
						view.setLayoutParams(new LayoutParams(2, space));
						this.addView(view);
					}
					mLabel.setIncludeFontPadding(false);
					this.addView(mLabel);
					isHasLoad = true;
					// Clearing hasSpace means a later rebuild adds a spacer only if spacing is set
					// again.
					hasSpace = false;
				}
			}
		}

	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public String getProperty(String propertyName) {
		// Properties this class tracks come from its own fields, and all others come from
		// mControl. Fields never set return null, except "font-pressed-color", which returns the
		// string "null" because String.valueOf(Object) is used.
		if (propertyName.equalsIgnoreCase("checked")) {
			return isChecked ? "true" : "false";
		} else if (propertyName.equalsIgnoreCase("font-size")) {
			return fontSize;
		} else if (propertyName.equalsIgnoreCase("imagebuttontype")) {
			return style;
		} else if (propertyName.equalsIgnoreCase("type")) {
			return "imagebutton";
		} else if (propertyName.equalsIgnoreCase("istogglebutton")) {
			return String.valueOf(isToggle);
		} else if (propertyName.equalsIgnoreCase("font-pressed-color")) {
			return String.valueOf(pressedLabelColor);
		} else if (propertyName.equalsIgnoreCase("color")) {
			return colorLabelColor;
		} else if (propertyName.equalsIgnoreCase("font-weight")) {
			return fontWeight;
		} else if (propertyName.equalsIgnoreCase("text-align")) {
			return textLocation;
		} else if (propertyName.equalsIgnoreCase("icon-text-spacing")) {
			return String.valueOf(space);
		} else if (propertyName.equalsIgnoreCase("icon-pressed-image")) {
			return iconPressedImage;
		} else if (propertyName.equalsIgnoreCase("background-image")) {
			return backgroundImage;
		} else if (propertyName.equalsIgnoreCase("pressed-image")) {
			return pressedImage;
		} else if (propertyName.equalsIgnoreCase("pressed-color")) {
			return pressedColor;
		} else if (propertyName.equalsIgnoreCase("icon-width")) {
			return iconWidth;
		} else if (propertyName.equalsIgnoreCase("icon-height")) {
			return iconHeight;
		} else {
			return mControl.getProperty(propertyName);
		}
	}

	public String getTagValue() {
		return tag;
	}

	@Override
	public void init() {
		mControl.init();

	}

	public Boolean isChecked() {
		return isChecked;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When the button is disabled, no state or look changes, but the event still goes to super
		// below.
		if (readonly) {
			switch (event.getAction()) {
			// Several backgrounds may be set in turn, and the last one applied wins: imgSelected,
			// then imgSelectedBitmap, then selectedColor if a pressed colour exists.
			case MotionEvent.ACTION_DOWN:
				// A toggle flips the state on every press, while a plain button just marks itself
				// checked.
				if (isToggle) {
					isChecked = !isChecked;
				} else {
					isChecked = true;
				}
				if (imgSelected != null && (!isSelectedImg)) {
					setBackgroundDrawable(imgSelected);
				}
				if (imgSelectedBitmap != null) {
					setBackgroundDrawable(imgSelectedBitmap);// 背景图
				}
				if (selectedColor != 0 && isPressColor) {
					this.setBackgroundColor(selectedColor);// 背景色
				}

				if (isSelectedImg) {
					mImage.setBackgroundDrawable(clickimgBitmap);
				}
				if (isSelectedColor) {
					mImage.setBackgroundColor(clickcolor);
				}
				if (isFontPressed) {
					mLabel.setTextColor(pressedLabel);
				}
				break;
			// For a toggle, CANCEL undoes the flip made on DOWN, then falls through to UP to
			// restore the look.
			case MotionEvent.ACTION_CANCEL:
				if (isToggle) {
					isChecked = !isChecked;
				}
			case MotionEvent.ACTION_UP:
				// Restore steps run in order, and each later one overrides earlier backgrounds:
				// the image, the colour, the gradient, the rounded or plain normal colour, then
				// the checked look at the end.
				if (imgNormal != null && !isSelectedImg && !isSelectedColor) {
					this.setBackgroundDrawable(imgNormal);
				}
				if (isPressColor) {
					this.setBackgroundColor(normalColor);
				}
				if (imgNormalBitmap != null) {
					this.setBackgroundDrawable(imgNormalBitmap);
				}
				if (colorLabel != 0 && !isFontPressed) {
					mLabel.setTextColor(colorLabel);
				}
				// A toggle's label is set to the pressed colour here. The unchecked branch below
				// puts the normal colour back, so only a checked toggle keeps the pressed colour.
				if (pressedLabel != 0  && isToggle) {
					mLabel.setTextColor(pressedLabel);
				}
				if (gradient != null) {
					this.setBackground(gradient);
				}
				if(normalColor!=0){
					// With a border-radius, the background becomes a rounded solid rectangle built
					// from this control's "background". getProperty falls through to mControl for
					// that key.
					String borderRadius = mControl.getProperty("border-radius");
					if(!TextUtils.isEmpty(borderRadius)){
						GradientDrawable gradientDrawable = getGradientDrawable(
								this, true);
						gradientDrawable.setCornerRadius(UMAttributeHelper.getSize(borderRadius));
						setBackground(null);
						setBackground(gradientDrawable);
					}else{
						if(gradient==null){
							this.setBackgroundColor(normalColor);
						}else{
							this.setBackground(gradient);
						}
					}
				}
				if (!isToggle && iconImageBitmap != null) {
					mImage.setBackgroundDrawable(iconImageBitmap);
				}

				if (!isToggle && colorLabel != 0) {
					mLabel.setTextColor(colorLabel);
				} else if (!isToggle && isFontPressed && defaultLabelColors != null) {
					mLabel.setTextColor(defaultLabelColors);
				}

				// For example, with an unchecked toggle, a tap flips it to checked on DOWN and UP
				// keeps the pressed label and selected background. A second tap flips it back, and
				// UP restores the label colour and icon.
				if (isToggle && (!isChecked)) {
					if (colorLabel != 0) {
						mLabel.setTextColor(colorLabel);
					} else if (isFontPressed && defaultLabelColors != null) {
						mLabel.setTextColor(defaultLabelColors);
					}

					if (iconImageBitmap != null) {
						mImage.setBackgroundDrawable(iconImageBitmap);
					}
				}

				// Re-applies the selected look on top of the normal backgrounds set above.
				if (isToggle && isChecked) {
					if (imgSelectedBitmap != null) {
						setBackgroundDrawable(imgSelectedBitmap);// 背景图
					}

					if (selectedColor != 0) {
						this.setBackgroundColor(selectedColor);// 背景色
					}
				}
				break;
			}
		}
		// Always delegated, so click listeners and pressed states in the base class still work.
		return super.onTouchEvent(event);
	}

	/**
	 * Stores both drawables for touch switching and shows the normal one straight away.
	 */
	public void setBackgroundResource(BitmapDrawable normalDrawable,
			BitmapDrawable selectDrawable) {
		this.imgNormalBitmap = normalDrawable;
		this.imgSelectedBitmap = selectDrawable;
		this.setBackgroundDrawable(normalDrawable);
	}

	/**
	 * 设置是否选中
	 *
	 * @param checked
	 */
	public void setChecked(Boolean checked) {
		// Only sets the flag and does not change the look, unlike setProperty("checked", ...).
		this.isChecked = checked;
	}

	public void setColor(int normalColor, int selectedColor) {
		this.normalColor = normalColor;
		this.selectedColor = selectedColor;
		this.setBackgroundColor(normalColor);
		// Marks that a normal colour was given explicitly, for the "checked" = false path.
		flagColor = true;
	}

	@Override
	public void setEvent(String eventName, OnEventListener listener) {
		mControl.setEvent(eventName, listener);

	}

	@Override
	public void setProperty(UMAttributeSet map) {
		// This reads the value without popping it, so the same key is also passed on to mControl
		// at the end.
		if (map.containsKey("value")) {
			mLabel.setText(map.get("value"));
		}

		if (map.containsKey("istogglebutton")) {
			String istogglebutton = map.pop("istogglebutton");
			if (istogglebutton.equalsIgnoreCase("true")) {
				isToggle = true;
			} else {
				isToggle = false;
			}
		}

		if (map.containsKey("icon-width")) {
			iconWidth = map.get("icon-width");
			// The layout params are changed in place and then set again so the new size is laid
			// out. "10" is the fallback when the popped value is missing.
			mImage.getLayoutParams().width = UMAttributeHelper
					.getLayoutParameter(map.pop("icon-width", "10"), 1);
			mImage.setLayoutParams(mImage.getLayoutParams());
		}
		if (map.containsKey("icon-height")) {
			iconHeight = map.get("icon-height");
			mImage.getLayoutParams().height = UMAttributeHelper
					.getLayoutParameter(map.pop("icon-height", "10"), 1);
			mImage.setLayoutParams(mImage.getLayoutParams());
		}

		if (map.containsKey("background-image")) {
			backgroundImage = new String(map.pop("background-image"));

			// Loaded asynchronously. Only callback state 1 sets the bitmap as the normal
			// background, and any other state leaves the background as it is.
			BitmapUtil.loadBitmapAsync(backgroundImage, getContext(), new SimpleCallback() {
				@Override
				public void callback(int state, Object o) {
					if (state == 1) {
						imgNormalBitmap = new BitmapDrawable((Bitmap) o);
						setBackgroundDrawable(imgNormalBitmap);
					}
				}
			});

		}
		if (map.containsKey("pressed-image")) {
			pressedImage = new String(map.pop("pressed-image"));
			Bitmap bitmap = BitmapUtil.loadIdImage(pressedImage, getContext());
			imgSelectedBitmap = new BitmapDrawable(bitmap);
		}
		if (map.containsKey("icon-pressed-image")) {
			isSelectedImg = true;
			iconPressedImage = new String(map.pop("icon-pressed-image"));
			Bitmap bitmap = BitmapUtil.loadIdImage(iconPressedImage, getContext());
			clickimgBitmap = new BitmapDrawable(bitmap);
		}

		if (map.containsKey("font-pressed-color")) {
			isFontPressed = true;
			pressedLabelColor = new String(map.pop("font-pressed-color"));
			// Color.parseColor throws on an invalid string. The exception leaves this method, and
			// the keys after it are not applied.
			pressedLabel = Color.parseColor(pressedLabelColor);
		}

		// This must run before "pressed-color" so that setColor receives the parsed normal colour.
		// If "background" is absent, normalColor stays 0 and setColor paints the view transparent.
		if (map.containsKey("background")) {
			String colorstr = new String(map.get("background"));
			normalColor = Color.parseColor(colorstr);
			this.setBackgroundColor(normalColor);
		}
		if (map.containsKey("pressed-color")) {
			isPressColor = true;
			pressedColor = new String(map.pop("pressed-color"));
			selectedColor = Color.parseColor(pressedColor);
			setColor(normalColor, selectedColor);
		}
		if (map.containsKey("icon-pressed-color")) {
			isSelectedColor = true;
			String clickcolorValue = new String(map.pop("icon-pressed-color"));
			clickcolor = Color.parseColor(clickcolorValue);
		}

		if (map.containsKey("icon-text-spacing")) {
			hasSpace = true;
			// Only records the spacing. The spacer is added when setImgType runs later in this
			// same call.
			space = UMAttributeHelper.getSize(map.get("icon-text-spacing"));
		}
		if (map.containsKey("disabled")) {
			// Uses the single-property path, so the exact "false" rule applies.
			setProperty("disabled", new String(map.get("disabled")));
		}

		if (map.containsKey("imagebuttontype")) {
			// An unknown type keeps the current style.
			String styleTemp = new String(map.pop("imagebuttontype"));
			if (styleTemp.equalsIgnoreCase(TEXT_ICON)) {
				style = TEXT_ICON;
			} else if (styleTemp.equalsIgnoreCase(SINGLE_ICON)) {
				style = SINGLE_ICON;
			} else if (styleTemp.equalsIgnoreCase(SINGLE_TEXT)) {
				style = SINGLE_TEXT;
			}
		}

		if (style.equalsIgnoreCase(TEXT_ICON)) {
			// Runs on every call while the style is icon-plus-text. A missing "text-align" gives
			// the default layout, built only once.
			location = map.get("text-align");
			setImgType();
		} else if (style.equalsIgnoreCase(SINGLE_ICON)) {
			this.setGravity(Gravity.CENTER_VERTICAL
					| Gravity.CENTER_HORIZONTAL);
			this.removeAllViews();
			this.addView(mImage);

		} else if (style.equalsIgnoreCase(SINGLE_TEXT)) {
			this.setGravity(Gravity.CENTER_VERTICAL
					| Gravity.CENTER_HORIZONTAL);
			mLabel.setGravity(Gravity.CENTER_HORIZONTAL);
			this.removeAllViews();
			this.addView(mLabel);
		}

		if (map.containsKey("font-size")) {
			fontSize = map.pop("font-size").toString();
			// Only whole numbers work. A value like "14px" or "14.5" throws NumberFormatException.
			// The number is used as a scaled (sp) text size.
			mLabel.setTextSize(Integer.parseInt(fontSize));
		}

		if (map.containsKey("color")) {
			colorLabelColor = map.get("color").toString();
			colorLabel = Color.parseColor(map.pop("color").toString());
			mLabel.setTextColor(colorLabel);
		}

		if (map.containsKey("tag")) {
			tag = new String(map.pop("tag"));
		}
		if (map.containsKey("font-weight")) {
			fontWeight = map.pop("font-weight").toString();
			// Only exactly "bold" turns on fake bold, and any other value turns it off. Setting
			// the text again makes the label redraw with the new paint.
			if (fontWeight.equals("bold")) {
				mLabel.getPaint().setFakeBoldText(true);
				fontWeight = "bold";
			} else {
				mLabel.getPaint().setFakeBoldText(false);
			}
			mLabel.setText(mLabel.getText());
		}

		if (map.containsKey("font-family")) {
			String fontFamily = map.get("font-family").toString();
			// The family name is resolved by Typeface.create, which may fall back to a default
			// face.
			Typeface typeface = Typeface.create(fontFamily, Typeface.NORMAL);
			mLabel.setTypeface(typeface);
			mLabel.setText(mLabel.getText());
		}
		// The map is passed on last, including keys that were read with get instead of pop.
		mControl.setProperty(map);
	}

	@Override
	public void setProperty(String propertyName, String propertyValue) {
		// "value", "gradient" and "disabled" are checked in separate ifs. They therefore also
		// reach the final else below and go to mControl.
		if (propertyName.equalsIgnoreCase("value")) {
			mLabel.setText(propertyValue);
		}
		if (propertyName.equalsIgnoreCase("gradient")) {
			// For example, "#FF0000,#0000FF" gives a two-stop gradient, using GradientDrawable's
			// default top-to-bottom direction. It is stored only, and applied on touch release.
			String[] colorStrings = propertyValue.split(",");
			GradientDrawable gradientDrawable = new GradientDrawable();
			int[] colors = new int[colorStrings.length];
			for (int index = 0; index < colorStrings.length; index++) {
				colors[index] = Color.parseColor(colorStrings[index]);
			}
			gradientDrawable.setShape(GradientDrawable.RECTANGLE);
			gradientDrawable.setColors(colors);
			this.gradient = gradientDrawable;
		}

		// Unlike the other names, this comparison is case-sensitive.
		if (propertyName.equals("disabled")) {
			setImageFDisable(propertyValue);
		}
		if (propertyName.equalsIgnoreCase("icon-background-image")) {
			isContaninIcon = true;

			// Setting this also lets the default layout add its spacer. The icon appears only once
			// callback state 1 arrives.
			BitmapUtil.loadBitmapAsync(propertyValue, getContext(), new SimpleCallback() {
				@Override
				public void callback(int state, Object o) {
					if (state == 1) {
						iconImageBitmap = new BitmapDrawable((Bitmap) o);
						mImage.setBackgroundDrawable(iconImageBitmap);
					}
				}
			});
		} else if (propertyName.equalsIgnoreCase("checked")) {
			// Ignored for non-toggle buttons, and any value other than true or false does nothing.
			if (isToggle) {
				if (propertyValue.equalsIgnoreCase("true")) {
					isChecked = true;
					// Each pressed resource that exists is also switched on, so later touches use
					// it as well.
					if (clickimgBitmap != null) {
						isSelectedImg = true;
						mImage.setBackgroundDrawable(clickimgBitmap);
					}
					// Treats an icon-pressed colour of 0 as not set.
					if (clickcolor != 0) {
						isSelectedColor = true;
						mImage.setBackgroundColor(clickcolor);
					}
					if (pressedLabel != 0) {
						isFontPressed = true;
						mLabel.setTextColor(pressedLabel);
					}
					if (imgSelectedBitmap != null) {
						setBackgroundDrawable(imgSelectedBitmap);// 背景图
					}
					if (imgSelected != null) {
						setBackgroundDrawable(imgSelected);
					}
					if (isPressColor) {
						this.setBackgroundColor(selectedColor);// 背景色
					}
				} else if (propertyValue.equalsIgnoreCase("false")) {
					// Restores the normal backgrounds, label colour and icon. The background
					// colour is restored only if setColor has run.
					isChecked = false;
					if (imgNormal != null) {
						this.setBackgroundDrawable(imgNormal);
					}
					if (imgNormalBitmap != null) {
						this.setBackgroundDrawable(imgNormalBitmap);
					}
					if (colorLabel != 0) {
						mLabel.setTextColor(colorLabel);
					} else if (isFontPressed && defaultLabelColors != null) {
						mLabel.setTextColor(defaultLabelColors);
					}
					if (flagColor) {
						this.setBackgroundColor(normalColor);
					}

					if (iconImageBitmap != null) {
						mImage.setBackgroundDrawable(iconImageBitmap);
					}
				}
			}
		} else if (propertyName.equalsIgnoreCase("color")) {

			// Same parsing as the map path, and it throws on an invalid colour.
			colorLabelColor = new String(propertyValue);
			colorLabel = Color.parseColor(propertyValue);
			mLabel.setTextColor(colorLabel);
		} else if (propertyName.equalsIgnoreCase("font-pressed-color")) {
			isFontPressed = true;
			pressedLabelColor = new String(propertyValue);
			pressedLabel = Color.parseColor(propertyValue);
		} else if (propertyName.equalsIgnoreCase("icon-pressed-image")) {
			isSelectedImg = true;
			iconPressedImage = new String(propertyValue);
			Bitmap bitmap = BitmapUtil.loadIdImage(iconPressedImage, getContext());
			clickimgBitmap = new BitmapDrawable(bitmap);
		} else if (propertyName.equalsIgnoreCase("icon-text-spacing")) {
			// Clearing isHasLoad lets setImgType rebuild the default layout with the new spacer.
			hasSpace = true;
			isHasLoad = false;
			space = UMAttributeHelper.getSize(propertyValue);
			setImgType();
		} else {
			mControl.setProperty(propertyName, propertyValue);
		}
	}

	public void setText(String text) {
		// Sets the label text directly, without recording anything in mControl.
		mLabel.setText(text);
	}

	@Override
	public void setup() {
		// Delegated entirely to mControl.
		mControl.setup();
	}
}
