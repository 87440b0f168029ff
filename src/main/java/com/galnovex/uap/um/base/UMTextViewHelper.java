package com.galnovex.uap.um.base;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Text attributes common to every text view; returns false for an attribute it does not know.
 */
public class UMTextViewHelper {
	public static boolean setProperty(TextView view, String name, String value) {
		if (name.equalsIgnoreCase(UMAttributeHelper.FONT_FAMILY)) {
			if ("serif".equalsIgnoreCase(value))
				view.setTypeface(Typeface.SERIF);
			else if ("sans".equalsIgnoreCase(value))
				view.setTypeface(Typeface.SANS_SERIF);
			else if ("monospace".equalsIgnoreCase(value))
				view.setTypeface(Typeface.MONOSPACE);
			return true;
		} else if (name.equalsIgnoreCase("font-weight")) {
			view.getPaint().setFakeBoldText("bold".equalsIgnoreCase(value));
			view.invalidate();
			return true;
		}
		return false;
	}
}
