// Stand-in for the AMap search SDK's PoiSearch: searchPOIAsyn() searches the local place list around the bound, one page, answering on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	private final Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int code);

		void onPoiItemDetailSearched(PoiItemDetail detail, int code);
	}

	public static class Query {
		final String keyword, category;
		int page, pageSize = 20;

		public Query(String keyword, String category, String city) {
			this.keyword = keyword;
			this.category = category;
		}

		/** Page number, from 0. */
		public void setPageNum(int p) {
			page = p;
		}

		/** Page size. */
		public void setPageSize(int n) {
			pageSize = n;
		}
	}

	public static class SearchBound {
		final LatLonPoint center;
		final int radius;

		public SearchBound(LatLonPoint center, int radius) {
			this.center = center;
			this.radius = radius;
		}
	}

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setBound(SearchBound b) {
		bound = b;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener l) {
		listener = l;
	}

	public void searchPOIAsyn() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null) return;
				if (bound == null) {
					listener.onPoiSearched(null, 24);
					return;
				}
				List<PoiItem> all = PlaceList.around(bound.center.getLatitude(), bound.center.getLongitude(), bound.radius, query.keyword, query.category);
				int from = Math.min(all.size(), query.page * query.pageSize);
				listener.onPoiSearched(new PoiResult(query, new ArrayList<PoiItem>(all.subList(from, Math.min(all.size(), from + query.pageSize)))), 0);
			}
		});
	}
}
