// Stand-in for the AMap search SDK's PoiItem.
package com.amap.api.services.core;

public class PoiItem {
	private final String id, title, snippet;
	private final LatLonPoint point;

	public PoiItem(String id, LatLonPoint point, String title, String snippet) {
		this.id = id;
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public String getPoiId() {
		return id;
	}

	public LatLonPoint getLatLonPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}
}
