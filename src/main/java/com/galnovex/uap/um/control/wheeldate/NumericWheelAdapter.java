package com.galnovex.uap.um.control.wheeldate;

import java.util.ArrayList;

/**
 * Items of a wheel: the numbers min..max (optionally formatted, e.g. "%02d") or a list of texts.
 * An index outside the items gives null.
 */
public class NumericWheelAdapter {
	private int mMin;
	private int mMax;
	private String mFormat;
	private ArrayList<String> mItems;

	public NumericWheelAdapter(int min, int max) {
		this(min, max, null);
	}

	public NumericWheelAdapter(int min, int max, String format) {
		mMin = min;
		mMax = max;
		mFormat = format;
	}

	public NumericWheelAdapter(ArrayList<String> items) {
		mItems = items;
	}

	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount())
			return null;
		if (mItems != null)
			return mItems.get(index);
		int value = mMin + index;
		return mFormat != null ? String.format(mFormat, value) : Integer.toString(value);
	}

	public int getItemsCount() {
		return mItems != null ? mItems.size() : mMax - mMin + 1;
	}

	public int getCount() {
		return getItemsCount();
	}

	public int getMaximumLength() {
		int len = 0;
		for (int i = 0; i < getItemsCount(); i++)
			len = Math.max(len, getItem(i).length());
		return len;
	}
}
