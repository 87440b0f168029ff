package com.galnovex.uap.um.control.calendar;

/**
 * Callbacks of the month scroller; y positions are relative to the middle (shown) month.
 */
public interface onLongScrollListener {
	/** The user scrolled a whole month: up shows the month before, otherwise the month after. */
	void onLongScroll(boolean up);

	/** The user moved the months; relocation starts. */
	void onLocationChanged();

	/** The middle month is back in place; reason 2 means it is another month than before. */
	void onAutoLocationCompleted(int monthHeight, int reason);

	void onAreaClick(int x, int y);
}
