package com.galnovex.uap.um.widget;

/**
 * Sliding-menu parts: each child of a sliding page says whether it is the main view or the menu
 * on the left or right ("slidingtype" property).
 */
public class UmpSlidingLayout {
	public enum SlidingViewType {
		MAIN, LEFT, RIGHT
	}

	public interface UmpSlidingView {
		SlidingViewType getSlidingType();
	}

	/** "left" or "right" (any case) name a menu side; anything else is the main view. */
	public static SlidingViewType getSlidingType(String value) {
		if ("left".equalsIgnoreCase(value))
			return SlidingViewType.LEFT;
		if ("right".equalsIgnoreCase(value))
			return SlidingViewType.RIGHT;
		return SlidingViewType.MAIN;
	}
}
