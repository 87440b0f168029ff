package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.ScheduleEntry;

import java.util.ArrayList;

/** The places found around (latitude, longitude) are shown on the map and in the list. */
class PoiSearchCallback implements PoiSearch.OnPoiSearchListener {
	final BaiduMapSignAddressActivity activity;
	final double latitude, longitude;

	PoiSearchCallback(BaiduMapSignAddressActivity activity, double latitude, double longitude) {
		this.activity = activity;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public void onPoiSearched(PoiResult result, int code) {
		if (code != 0 || result == null) {
			Toast.makeText(activity, activity.getString(R.string.no_result_string), Toast.LENGTH_SHORT).show();
			return;
		}
		activity.poiItems = result.getPois();
		ArrayList<ScheduleEntry> places = new ArrayList<ScheduleEntry>();
		for (PoiItem item : result.getPois()) {
			ScheduleEntry place = new ScheduleEntry();
			place.setName(item.getSnippet());
			place.setCode(item.getTitle());
			place.setLabel(String.valueOf(item.getLatLonPoint().getLatitude()));
			place.setRemark(String.valueOf(item.getLatLonPoint().getLongitude()));
			places.add(place);
		}
		activity.showSignPoints(places);
		activity.showResultList(places);
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int code) {
	}
}
