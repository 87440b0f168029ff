/*
 * One focus listener serves both the "onfocus" and "onchange" handlers of a view, which is why
 * ThirdControl reuses an installed instance instead of adding a second one. Gaining focus
 * snapshots the current text into oldValue and runs the focus handler. Losing focus on an EditText
 * compares the text with that snapshot and runs the change handler only when they differ. Handlers
 * run through the view's UMActivity, so the view's context must be one.
 */
package com.galnovex.uap.um.third;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;

class SimpleFocusChangeEvent implements View.OnFocusChangeListener {

	private static final String HAS_FOCUS = "hasFocus";
	private String oldValue = "";
	private String mOnFocusMethod = "";
	private UMEventArgs mOnFocusArgs = null;
	private String mOnChangeMethod = "";
	private UMEventArgs mOnChangeArgs = null;

	public SimpleFocusChangeEvent() {
		super();
	}

	private void performOnChange(View view) {
		if (TextUtils.isEmpty(mOnChangeMethod) == false) {
			String newValue = ((TextView) view).getText().toString();
			// Example: focused with "ab" and left with "abc", the handler receives oldvalue "ab"
			// and newvalue "abc"; leaving "ab" unchanged runs nothing.
			if (oldValue.equals(newValue) == false) {
				UMActivity page = (UMActivity) view.getContext();
				UMEventArgs args = UMEventArgs.obtain(page);
				args.put(mOnChangeArgs);
				args.put("oldvalue", oldValue);
				args.put("newvalue", newValue);
				page.run(mOnChangeMethod, args, view);
			}
		}
	}

	private void performOnFocus(View view) {
		if (TextUtils.isEmpty(mOnFocusMethod) == false) {
			UMActivity page = (UMActivity) view.getContext();
			UMEventArgs args = UMEventArgs.obtain(page);
			args.put(mOnFocusArgs);
			// This is always true here, because this method runs only on gaining focus.
			args.put(HAS_FOCUS, true);
			page.run(mOnFocusMethod, args, view);
		}
	}

	/**
	 * Non-text views keep the previous snapshot.
	 */
	private void recordOldValue(View view) {
		if (view instanceof TextView) {
			oldValue = ((TextView) view).getText().toString();
		}
	}

	public void addChangeEvent(String value, UMEventArgs args) {
		this.mOnChangeMethod = value;
		this.mOnChangeArgs = args;
	}

	public void addFocusEvent(String method, UMEventArgs args) {
		this.mOnFocusMethod = method;
		this.mOnFocusArgs = args;
	}

	@Override
	public void onFocusChange(View view, boolean isFocus) {
		if (view != null) {
			if (isFocus) {
				recordOldValue(view);
				performOnFocus(view);
			} else {
				if (view instanceof EditText) {
					performOnChange(view);
				}
			}
		}
	}
}
