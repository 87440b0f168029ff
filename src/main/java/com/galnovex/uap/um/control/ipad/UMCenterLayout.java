package com.galnovex.uap.um.control.ipad;

import android.content.Context;

import com.galnovex.uap.um.control.XVerticalLayout;

/**
 * Right (content) pane of UMIpadLayout; it slides aside to show the tree.
 */
public class UMCenterLayout extends XVerticalLayout {
	public UMCenterLayout(Context context) {
		super(context);
	}
}
