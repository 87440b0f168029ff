package com.solrotec.mbyy.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** 可越界回弹的滚动视图 */
public class ReboundScrollView extends ScrollView {
	public ReboundScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_ALWAYS);
	}
}
