package com.galnovex.uap.um.control.ipad;

import android.content.Context;

import com.galnovex.uap.um.control.XVerticalLayout;

/**
 * Left (tree) pane of UMIpadLayout.
 */
public class UMTreeLayout extends XVerticalLayout {
	public UMTreeLayout(Context context) {
		super(context);
	}
}
