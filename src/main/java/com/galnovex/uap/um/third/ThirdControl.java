/*
 * Connects views to the event and property system. Constants name the supported event attributes,
 * createControl applies a set of attributes to a view, and isEventAndProcessTheEvent turns one
 * event attribute into the matching listener from this package. Views that implement
 * UMThirdControl receive attributes themselves, while other views are wrapped in a fresh
 * ThirdControl. An instance also lazily holds one binder, created by reflection, for its control.
 */
package com.galnovex.uap.um.third;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.IUMContextAccessor;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.impl.ControlObject;

import java.io.File;

public final class ThirdControl extends ControlObject {
	public final static String ON = "on";
	public final static String EQUALS = "=";
	public final static String JAVASCRIPT_PREFIX = "javascript:";
	public final static String ON_CLICK = ON + "click";
	public final static String ON_KEY_PRESS = ON + "KeyPress";
	public final static String ON_LONG_CLICK = ON + "longclick";
	public final static String ON_FOCUS = ON + "focus";
	public static final String ON_FOCUS_CHANGE = "onFocusChange";
	public static final String ON_CHANGE = ON + "change";
	public static final String ON_INTERCEPT_TOUCH = "onInterceptTouch";
	public static final String ON_TOUCH = "onTouch";
	public static final String ON_SWIPE_LEFT = ON + "swipeLeft";
	public static final String ON_SWIPE_RIGHT = ON + "swipeRight";
	public static final String ON_SWIPE_UP = ON + "swipeUp";
	public static final String ON_SWIPE_DOWN = ON + "swipeDown";
	public static final String ON_DOUBLE_TAP = ON + "doubleTap";
	private IBinder mBinder = null;
	private static final String PREFIX = "/";
	public ThirdControl(View control) {
		super(control);
	}

	/**
	 * Parses "key=value;key=value" text. Empty items are skipped and only the first '=' splits, so
	 * "text=a=b;;color=red" maps text to "a=b" and color to "red". An item with no '=' or with an
	 * empty key, such as "=x", throws an Error that includes the whole input.
	 */
	private static UMAttributeSet convertToUMAttributeSet(String value) {
		String[] array = value.split(";");
		int equalsIndex = 0;
		UMAttributeSet as = new UMAttributeSet();
		String item = "";
		for (int i = 0; i < array.length; i++) {
			item = array[i];
			if (Common.isEmpty(item)) {
				continue;
			}
			equalsIndex = item.indexOf(EQUALS);
			if (equalsIndex <= 0) {
				throw new Error("格式异常 - " + item + "\n" + value + "\n必须是xxx=xxx;xxx=xxx");
			}
			as.add(item.substring(0, equalsIndex), item.substring(equalsIndex + 1));
		}
		return as;
	}

	/**
	 * A positive id is applied to the view, while zero or a negative id leaves its id alone. For
	 * UMThirdControl views the keys are lowercased and trimmed, so " onClick " becomes "onclick",
	 * and init runs before the properties are set. Other views get their keys unchanged.
	 */
	public static View createControl(View control, int id, String... value) {
		if (id > 0) {
			control.setId(id);
		}
		UMAttributeSet as = getAttributeSet(value);
		UMAttributeSet umAs = null;
		if (control instanceof UMThirdControl) {
			umAs = new UMAttributeSet();
			UMThirdControl umControl = (UMThirdControl) control;
			for (String key : as.keySet()) {
				String v = as.get(key);
				umAs.add(key.toLowerCase().trim(), v);
			}
			umControl.init();
			umControl.setProperty(umAs);
		} else {
			ThirdControl umControl = new ThirdControl(control);
			umControl.setProperty(as);
		}
		return control;
	}

	public static View createControl(View control, String... value) {
		// This overload always assigns a generated id before applying the attributes.
		int id = Common.genericId();
		return createControl(control, id, value);
	}

	/**
	 * A single argument is parsed as a "key=value;..." string; any other count is passed to the
	 * UMAttributeSet constructor as is.
	 */
	private static UMAttributeSet getAttributeSet(String... value) {
		UMAttributeSet as = null;
		if (value.length == 1) {
			as = convertToUMAttributeSet(value[0]);
		} else {
			as = new UMAttributeSet(value);
		}
		return as;
	}

	/**
	 * Names that do not start with "/" are resolved inside the app's private files directory,
	 * adding the separator only when it is missing, so "logs/a.txt" becomes filesDir +
	 * "/logs/a.txt". Absolute paths are used as given. Parent directories are created so the file
	 * can be written directly.
	 */
	public static File getFile(Context c, String name) {
		name = name.trim();
		if (!name.startsWith(PREFIX)) {
			String path = c.getFilesDir().getAbsolutePath();
			if (path.endsWith(PREFIX)) {
				name = path + name;
			} else {
				name = path + PREFIX + name;
			}
		}
		File file = new File(name);
		file.getParentFile().mkdirs();
		return file;
	}

	/**
	 * Reusing the installed listener lets "onfocus" and "onchange" share one
	 * SimpleFocusChangeEvent; a new one would replace the listener and drop the handler set
	 * earlier.
	 */
	private static SimpleFocusChangeEvent getFocusChangeEvent(View view) {
		SimpleFocusChangeEvent interceptTouchEvent = null;
		if (view.getOnFocusChangeListener() instanceof SimpleFocusChangeEvent) {
			interceptTouchEvent = (SimpleFocusChangeEvent) view
					.getOnFocusChangeListener();
		}
		if (interceptTouchEvent == null) {
			interceptTouchEvent = new SimpleFocusChangeEvent();
			view.setOnFocusChangeListener(interceptTouchEvent);
		}
		return interceptTouchEvent;
	}

	/**
	 * 为控件设置事件委托，针对监听器具体做什么，如"onclick"。 如果是一种事件，就处理，并返回true
	 * 如果事件类型无法识别，返回false
	 * 
	 * @param view
	 *            控件
	 * @param eventName
	 *            控件的事件签名，onclick，onlongclick等
	 */
	public static boolean isEventAndProcessTheEvent(View view,
			String eventName, String value) {
		return isEventAndProcessTheEvent(view, eventName, value, null);
	}

	/**
	 * 为控件设置事件委托，针对监听器具体做什么，如"onclick"。 如果是一种事件，就处理，并返回true
	 * 如果事件类型无法识别，返回false
	 * 
	 * @param view
	 *            控件
	 * @param eventName
	 *            控件的事件签名，onclick，onlongclick等
	 * @param args
	 *            额外的事件参数
	 */
	public static boolean isEventAndProcessTheEvent(View view,
			String eventName, String value, UMEventArgs args) {
		boolean result = false;
		// An empty value registers nothing and returns false, even for a known event name.
		if (TextUtils.isEmpty(value)) {
			result = false;
		} else if (eventName.equalsIgnoreCase(ON_CLICK)) {
			view.setOnClickListener(new SimpleClickEvent(value, args));
			result = true;
		} else if (eventName.equalsIgnoreCase(ON_KEY_PRESS)) {
			view.setOnKeyListener(new SimleOnKeyListenerEvent(value, args));
			result = true;
		} else if (eventName.equalsIgnoreCase(ON_LONG_CLICK)) {
			view.setOnLongClickListener(new SimpleLongClickEvent(value));
			result = true;
		} else if (isFocusEvent(eventName)) {
			SimpleFocusChangeEvent interceptTouchEvent = getFocusChangeEvent(view);
			interceptTouchEvent.addFocusEvent(value, args);
			result = true;
		} else if (ON_CHANGE.equalsIgnoreCase(eventName)) {
			SimpleFocusChangeEvent interceptTouchEvent = getFocusChangeEvent(view);
			interceptTouchEvent.addChangeEvent(value, args);
			result = true;
		} else if (eventName.equalsIgnoreCase(ON_INTERCEPT_TOUCH)) {
			view.setOnTouchListener(new SimpleTouchEvent(UMActivity
					.getIdByView(view), value, true));
			result = true;
		} else if (eventName.equalsIgnoreCase(ON_TOUCH)) {
			view.setOnTouchListener(new SimpleTouchEvent(UMActivity.getIdByView(view),
					value, false));
			result = true;
		} else if (eventName.equalsIgnoreCase(ON_SWIPE_LEFT)
				|| eventName.equalsIgnoreCase(ON_SWIPE_RIGHT)
				|| eventName.equalsIgnoreCase(ON_SWIPE_UP)
				|| eventName.equalsIgnoreCase(ON_SWIPE_DOWN)
				|| eventName.equalsIgnoreCase(ON_DOUBLE_TAP)) {
			// The "detector" property marks that the gesture listener is already installed, so
			// registering several swipe or tap events adds only one touch listener. The handler
			// names themselves are read from the control's properties when a gesture fires. The
			// view must implement UMControl.
			UMControl x = (UMControl) view;
			if (TextUtils.isEmpty(x.getProperty("detector"))) {
				view.setOnTouchListener(new SimpleGestureTouchEvent(view, value, false));
			}
			x.setProperty("detector", "detector");
			result = true;
		} else if (eventName.startsWith(ON)) {
			((UMThirdControl) view).setEvent(eventName, new SimpleEvent(value));
			result = true;
		}

		return result;
	}

	private static boolean isFocusEvent(String eventName) {
		return eventName.equalsIgnoreCase(ON_FOCUS_CHANGE)
				|| ON_FOCUS.equalsIgnoreCase(eventName);
	}

	public IBinder getBinder(View control, Class<? extends IBinder> c) {
		return getBinder(control, c, false);
	}

	/**
	 * The binder is built once, on the first call with create true, through a constructor taking
	 * IUMContextAccessor that is given the control's UMActivity; later calls return that same
	 * instance. If construction throws, the stack trace is printed and the current value, possibly
	 * null, is returned. With create false the call never builds one.
	 */
	public IBinder getBinder(View control, Class<? extends IBinder> c,
			boolean create) {
		if (mBinder == null && create) {
			try {

				mBinder = (IBinder) c.getConstructor(
						new Class[] { IUMContextAccessor.class }).newInstance(
						(UMActivity) control.getContext());
				if (mBinder == null) {
					return null;
				}
				mBinder.setControl(control);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mBinder;
	}

	@Override
	public void init() {

	}

	public void setBinder(IBinder binder) {
		mBinder = binder;
	}

	@Override
	public void setProperty(String name, String value) {
		super.setProperty(name, value);
	}

	@Override
	public void setup() {

	}
}
