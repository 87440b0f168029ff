package com.galnovex.uap.um.control;

import android.content.Context;
import android.widget.TextView;

/**
 * Plain text part inside composite controls (image button, seek bar).
 */
public class UMLabel extends TextView {
	public UMLabel(Context context) {
		super(context);
	}
}
