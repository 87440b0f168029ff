package com.galnovex.uap.um.control.list;

/**
 * Tag of a list row view: the row's position.
 */
public class ListInfo {
	private int mPosition;

	public ListInfo(int position) {
		mPosition = position;
	}

	public int getPosition() {
		return mPosition;
	}
}
