/*
 * LinearLayout that carries a sliding type of left, sliding or right. The layout itself never
 * reads the type, and it stays null until setSlidingType is called.
 */
package com.galnovex.uap.um.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class UMSlidingLayout extends LinearLayout {

	public UMSlidingLayout(Context context) {
		super(context);
	}

	public UMSlidingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private SlidingType slidingType;

	/**
	 * Each constant keeps its lowercase name as a string, which getType returns.
	 */
	public static enum SlidingType {
		LEFT("left"), SLIDING("sliding"), RIGHT("right");
		private SlidingType(String type) {
			this.type = type;
		}

		private final String type;

		public String getType() {
			return type;
		}
	}
	
	public SlidingType getSlidingType() {
		return slidingType;
	}

	public void setSlidingType(SlidingType slidingType) {
		this.slidingType = slidingType;
	}


}
