package com.galnovex.uap.um.core;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options showing the given drawable while loading, for an empty uri and on failure.
 */
public class DisplayImageOptionsUnits {
	private static final DisplayImageOptionsUnits ins = new DisplayImageOptionsUnits();

	public static DisplayImageOptionsUnits getIns() {
		return ins;
	}

	public DisplayImageOptions displayImageOptions(int drawableId) {
		return new DisplayImageOptions.Builder().showStubImage(drawableId).showImageForEmptyUri(drawableId)
				.showImageOnFail(drawableId).cacheInMemory().cacheOnDisc().build();
	}
}
