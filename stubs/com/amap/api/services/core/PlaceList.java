// Stand-in for the AMap search service's data: a small local list of places that geocoding, reverse geocoding and POI search answer from.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public class PlaceList {
	/** id, name, type, city, address, latitude, longitude */
	static final String[][] PLACES = {
			{ "B000A1", "望京科技园", "公司企业", "北京市", "北京市朝阳区望京科技园", "39.993167", "116.473274" },
			{ "B000A2", "望京SOHO", "商务住宅", "北京市", "北京市朝阳区阜通东大街6号", "39.996500", "116.480800" },
			{ "B000A3", "朝阳区望京街道办事处", "政府机构及社会团体", "北京市", "北京市朝阳区望京西园222号", "39.991000", "116.468000" },
			{ "B000A4", "望京公园", "公共设施", "北京市", "北京市朝阳区广顺北大街", "39.989500", "116.477500" },
			{ "B000A5", "北京大学", "科教文化服务", "北京市", "北京市海淀区颐和园路5号", "39.992500", "116.310600" },
			{ "B000B1", "天安门", "公共设施", "北京市", "北京市东城区长安街", "39.908720", "116.397470" },
			{ "B000C1", "陆家嘴", "商务住宅", "上海市", "上海市浦东新区陆家嘴环路", "31.239700", "121.499700" } };

	public static double distance(double lat1, double lng1, double lat2, double lng2) {
		double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
	}

	static double dist(String[] p, double lat, double lng) {
		return distance(lat, lng, Double.parseDouble(p[5]), Double.parseDouble(p[6]));
	}

	static PoiItem item(String[] p) {
		return new PoiItem(p[0], new LatLonPoint(Double.parseDouble(p[5]), Double.parseDouble(p[6])), p[1], p[4]);
	}

	/** Address of the nearest place within radius metres, or null. */
	public static String addressNear(double lat, double lng, double radius) {
		String[] best = null;
		for (String[] p : PLACES) {
			if (dist(p, lat, lng) <= radius && (best == null || dist(p, lat, lng) < dist(best, lat, lng))) best = p;
		}
		return best == null ? null : best[4];
	}

	/** Places whose name or address holds the text, in the city (any city when empty). */
	public static List<LatLonPoint> byName(String text, String city) {
		List<LatLonPoint> out = new ArrayList<LatLonPoint>();
		for (String[] p : PLACES) {
			if ((p[1].contains(text) || p[4].contains(text)) && (city == null || city.length() == 0 || p[3].startsWith(city)))
				out.add(item(p).getLatLonPoint());
		}
		return out;
	}

	/** Places within radius metres whose name holds the keyword and whose type is one of types ("a|b"; any when empty), nearest first. */
	public static List<PoiItem> around(final double lat, final double lng, int radius, String keyword, String types) {
		List<String[]> found = new ArrayList<String[]>();
		for (String[] p : PLACES) {
			if (dist(p, lat, lng) <= radius && (keyword == null || p[1].contains(keyword))
					&& (types == null || types.length() == 0 || ("|" + types + "|").contains("|" + p[2] + "|")))
				found.add(p);
		}
		java.util.Collections.sort(found, new java.util.Comparator<String[]>() {
			public int compare(String[] x, String[] y) {
				return Double.compare(dist(x, lat, lng), dist(y, lat, lng));
			}
		});
		List<PoiItem> out = new ArrayList<PoiItem>();
		for (String[] p : found) out.add(item(p));
		return out;
	}
}
