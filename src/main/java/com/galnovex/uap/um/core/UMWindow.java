/*
 * Root layout of a UM page. It sizes itself to the full display, forwards control calls to a
 * ThirdControl, and infers whether the soft keyboard is showing from its layout height. onLayout
 * compares each bottom edge with the tallest one seen so far, reports keyboard states to an
 * optional listener, and shifts the window by a set top margin while the keyboard is up.
 * setProperty collects plugin properties, and onLoad applies them to the owning activity's UM
 * context, so onLoad has to run after the properties are set.
 */
package com.galnovex.uap.um.core;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;

/**
 * @说明 窗口控件。
 */
public class UMWindow extends RelativeLayout implements UMControl {

	private final static String TAG = "UMWindow";
	private boolean mHasInit;
	private boolean mHasKeybord;
	private int mHeight;
	public final static byte KEYBOARD_STATE_INIT = -1;
	public final static byte KEYBOARD_STATE_HIDE = -2;
	public final static byte KEYBOARD_STATE_SHOW = -3;
	private onKybdsChangeListener mListener;
	
	/**
	 * Maps plugin names to raw property values; the bare "plugin" property is stored under
	 * CONTEXT.
	 */
	private HashMap<String, String> plugin = new HashMap<String, String>();
	
	public static final Object CONTEXT = "CONTEXT"; 
	
	
	private UMActivity activity = null;

	protected ThirdControl mControl = null;

	private LinearLayout.LayoutParams mLayoutParams;

	public UMWindow(UMActivity ctx) {
		super(ctx);

		if (ctx == null) {
			throw new Error("UMWindow的构造参数ctx不能为空");
		}
		DisplayMetrics metric = new DisplayMetrics();
		ctx.getWindowManager().getDefaultDisplay().getMetrics(metric);
		activity = ctx;
		mControl = new ThirdControl(this);
		// The window is sized to the display in pixels; LinearLayout params are margin params,
		// which lets moveTo cast them later.
		mLayoutParams = new LinearLayout.LayoutParams(metric.widthPixels,
				metric.heightPixels);
		this.setLayoutParams(mLayoutParams);

	}

	private void moveTo(final int offset) {
		Log.d(TAG, "move to " + offset);
		// The margin change is posted rather than applied at once, so setLayoutParams, which asks
		// for a new layout, runs after the current layout pass instead of inside onLayout.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				MarginLayoutParams marLayout = (MarginLayoutParams) getLayoutParams();
				marLayout.topMargin = offset;
				UMWindow.this.setLayoutParams(marLayout);
			}
		}, 1);
	}

	public UMActivity getActivity() {
		return activity;
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public String getProperty(String key) {
		return null;
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		Log.v(TAG, b+","+this.mOffset+"dd");
		if (!mHasInit) {
			mHasInit = true;
			// The first layout's bottom edge becomes the reference height; after that, only a
			// taller bottom edge raises it.
			mHeight = b;
			if (mListener != null)
				mListener.onKeyBoardStateChange(KEYBOARD_STATE_INIT);
		} else {
			mHeight = mHeight < b ? b : mHeight;
		}
		
		// Example: with a reference of 1920, a new bottom of 1100 means the keyboard is showing;
		// this branch runs again on every layout while the bottom stays below the reference.
		if (mHasInit && mHeight > b) {
			mHasKeybord = true;
			if (mListener != null)
				mListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);

			Log.w(TAG, "show keyboard.......");
			this.mKeyBoard = true;
			// With no offset set, the window stays where it is; the hide check below could not
			// match here anyway, because the bottom is still below the reference.
			if (mOffset == 0) return;
			this.moveTo(mOffset);
		}
		// The keyboard counts as hidden only when it was recorded as shown and the bottom is back
		// at the reference, for example 1100 returning to 1920; the margin is then reset to 0.
		if (mHasInit && mHasKeybord && mHeight == b) {
			mHasKeybord = false;
			if (mListener != null)
				mListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
			mKeyBoard = false;
			this.moveTo(0);
		}

	}

	public void onLoad() {

		// HashMap order is unspecified, so the context entry may be applied before or after the
		// other plugin values.
		Iterator<String> itr = plugin.keySet().iterator();
		while(itr.hasNext()) {
			String name = itr.next();
			String func = plugin.get(name);
			
			if (name.equals(CONTEXT)) {
				try {
					this.getActivity().setUMContext(func);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				this.getActivity().getUMContext().setValue(name,func);
			}
			
		}
	}

	@Override
	public void setEvent(String key, OnEventListener jsScript) {
		mControl.setEvent(key, jsScript);
	}
	
	private boolean mKeyBoard = false;
	private int mOffset = 0;

	public void setKeyBoardOffset(int offset) {
		this.mOffset = offset;
		// If the keyboard is already up, the new offset takes effect at once; otherwise it is used
		// the next time the keyboard shows.
		if (mKeyBoard) {
			moveTo(this.mOffset);
		}
	}

	public void setOnKybdsChangeListener(
			onKybdsChangeListener onKybdsChangeListener) {
		this.mListener = onKybdsChangeListener;
	}

	@Override
	public void setProperty(UMAttributeSet ass) {
		mControl.setProperty(ass);
	}

	@Override
	public void setProperty(String key, String value) {

		// The bare "plugin" key is stored only as the context entry and is not passed on to the
		// control.
		if (key.equalsIgnoreCase("plugin")) {
			plugin.put("CONTEXT", value);
		} else {
			if (key.toLowerCase().startsWith("plugin-")) {
				// The prefix match ignores case but the stored name keeps its case, so
				// "Plugin-userName" is stored as "userName"; the property is still forwarded to
				// the control.
				plugin.put(key.substring("plugin-".length()), value);
			} 
			
			mControl.setProperty(key, value);
		}
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	public interface onKybdsChangeListener {

	    public void onKeyBoardStateChange(int state);
	}
}
