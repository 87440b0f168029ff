/*
 * Holds an array path and an index and joins them into an element path, so path "items" at index 2
 * gives "items[2]".
 */
package com.galnovex.uap.um.core;

class SimpleCursor implements ICursor {
	private String mPath = "";
	private int mIndex = 0;
	
	@Override
	public String getArrayPath() {
		return mPath;
	}

	@Override
	public int getCurrentIndex() {
		return mIndex;
	}
	
	@Override
	public String getPath() {
		return getArrayPath() + "[" + getCurrentIndex() + "]";
	}

	@Override
	public void next() {
		mIndex++;
	}
	
	@Override
	public void prev() {
		// prev stops at zero, while next and setCurrentIndex apply no bounds.
		if (mIndex != 0)
		    mIndex--;
	}

	@Override
	public void setArrayPath(String path) {
		this.mPath = path;
	}

	@Override
	public void setCurrentIndex(int index) {
		this.mIndex = index;
	}

}
