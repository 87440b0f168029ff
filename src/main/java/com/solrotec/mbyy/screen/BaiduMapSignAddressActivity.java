/*
 * Lets the user search for a sign-in address on an AMap 2D map and hand the chosen position back
 * to the caller. onSearch reads the last coordinates kept in MobileApp. If either is 0 it asks the
 * user what to do; otherwise it calls searchNearbyPois, whose PoiSearchCallback receives the
 * results. showResultList and showSignPoints render results in the list and on the map. The right
 * title button returns whatever the posx, posy and posname views show, the overrides forward every
 * lifecycle call to the MapView, and location updates stop on finish and destroy.
 */
package com.solrotec.mbyy.screen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.DPoint;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.solrotec.mbyy.MobileApp;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.adapter.SignAddressAdapter;
import com.solrotec.mbyy.bean.ScheduleEntry;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSignFlag;
import com.solrotec.mbyy.im.ui.widget.CustomDialog;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.view.SearchView;
import com.solrotec.mbyy.view.SearchViewListener;
import com.galnovex.sns.im.util.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BaiduMapSignAddressActivity extends TitleActivity implements
		View.OnClickListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener,
		AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, AMap.OnMarkerDragListener,
		SearchViewListener {

	private String address;
	/**
	 * Zero-based page number and page size for each POI query, so a search always asks for the
	 * first page of at most 15 results.
	 */
	private int pageIndex = 0;
	private int pageSize = 15;
	private LatLonPoint defaultPoint = new LatLonPoint(39.993167, 116.473274);

	private String keyword = "";
	double latitude = 0;
	double longitude = 0;
	private MapView mapView;
	private MobileApp app;
	List<PoiItem> poiItems;
	AMap aMap;
	BaiduMapSignHandler mapInfoProvider = new BaiduMapSignHandler(this);
	private ListView resultListView;
	TextView posXText, posYText, posNameText;
	private RelativeLayout listContainer;
	/**
	 * Bundle from onCreate, kept so that initView can pass it to mapView.onCreate and let the map
	 * restore its state.
	 */
	private Bundle savedState;
	private SearchView searchView;
	PoiSearch.Query poiQuery;
	PoiSearch poiSearch;
	/**
	 * Adds an animated marker whose icon cycles through three default pins with hues 240, 0 and 60
	 * (blue, red, yellow). It is anchored at its centre, so the point sits in the middle of the
	 * icon rather than under its tip.
	 */
	private void addSignMarker(LatLng pt, String label) {
		ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
		giflist.add(BitmapDescriptorFactory.defaultMarker(240.0F));
		giflist.add(BitmapDescriptorFactory.defaultMarker(0.0F));
		giflist.add(BitmapDescriptorFactory.defaultMarker(60.0F));
		MarkerOptions options = new MarkerOptions();
		options.anchor(0.5f, 0.5f);
		options.position(pt);
		options.title(label);
		options.icons(giflist);
		options.visible(true);
		options.period(10);
		aMap.addMarker(options);
	}

	/**
	 * Runs DelayedLocateTask one second later; the Handler binds to the calling thread's Looper,
	 * so this must be called on a thread that has one, such as the main thread.
	 */
	public void delayedLocate() {
		new Handler().postDelayed(new DelayedLocateTask(this), 1000L);
	}

	/**
	 * Shared by getInfoWindow and getInfoContents: the title is drawn red at size 15 and the
	 * snippet green at size 20, and a null title or snippet sets empty text. Both inflated layouts
	 * must contain R.id.label and R.id.tvsnipet or the casts fail with a null view.
	 */
	private void fillInfoContent(Marker marker,
			View view) {
		String title = marker.getTitle();
		TextView titleUi = ((TextView) (view.findViewById(R.id.label)));
		if (title != null) {
			SpannableString titleText = new SpannableString(title);
			titleText.setSpan(new ForegroundColorSpan(Color.RED), 0,
					titleText.length(), 0);
			titleUi.setTextSize(15);
			titleUi.setText(titleText);

		} else {
			titleUi.setText("");
		}
		String snippet = marker.getSnippet();
		TextView snippetUi = ((TextView) view.findViewById(R.id.tvsnipet));
		if (snippet != null) {
			SpannableString snippetText = new SpannableString(snippet);
			snippetText.setSpan(new ForegroundColorSpan(Color.GREEN), 0,
					snippetText.length(), 0);
			snippetUi.setTextSize(20);
			snippetUi.setText(snippetText);

		} else {
			snippetUi.setText("");
		}

	}

	@Override
	public View getInfoContents(Marker marker) {
		View infoContent = getLayoutInflater().inflate(
				R.layout.map_info_contents, null);
		fillInfoContent(marker, infoContent);
		return infoContent;
	}

	@Override
	public void onMapLoaded() {
		// Registers this activity with the app only after the map has finished loading, not in
		// onCreate.
		MobileApp.getAppInstance().addActivity(this);
	}

	@Override
	public void onQueryChanged(String query) {

	}

	@Override
	public View getInfoWindow(Marker marker) {
		View infoWindow = getLayoutInflater().inflate(
				R.layout.map_info_window, null);

		fillInfoContent(marker, infoWindow);
		return infoWindow;
	}

	@Override
	public void onSearch(String query) {
		latitude = MobileApp.getAppInstance().getLatitude();
		longitude = MobileApp.getAppInstance().getLongitude();

		// A coordinate of exactly 0 is treated as no location fix yet; the dialog's confirm
		// listener is handed the query, and no search starts from this method in that case.
		if (latitude == 0 || longitude == 0) {
			new CustomDialog.Builder(BaiduMapSignAddressActivity.this)
					.setTitle(R.string.tip_message)
					.setMessage(getString(R.string.maping_failed))
					.setPositiveButton(android.R.string.yes,
							new LocateFailedConfirmListener(this, query))
					.setNegativeButton(android.R.string.no,
							new LocateFailedCancelListener(this)).create().show();
		} else {
			searchNearbyPois(latitude, longitude, query);
		}
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		ToastUtil.show(this, marker.getTitle(), 0);
	}

	@Override
	public void onMarkerDragStart(Marker marker) {

	}

	@Override
	public void onMarkerDrag(Marker marker) {

	}

	@Override
	public void onMarkerDragEnd(Marker marker) {

	}

	@Override
	public void finish() {
		// onDestroy makes the same two location calls, so both run again when the activity is torn
		// down after finishing.
		super.finish();
		MobileApp.getAppInstance().unregisterLocation();
		MobileApp.getAppInstance().stopLocation();
	}

	@Override
	public void initData() {
		address = getIntent().getStringExtra("address");
	}

	@Override
	public void initView() {
		posXText = (TextView) findViewById(R.id.posx);
		posYText = (TextView) findViewById(R.id.posy);
		posNameText = (TextView) findViewById(R.id.posname);
		findViewById(R.id.title_area).setVisibility(View.VISIBLE);
		searchView = (SearchView) findViewById(R.id.searchView);
		searchView.setSearchViewListener(this);
		listContainer = (RelativeLayout) findViewById(R.id.listcontainer);
		resultListView = (ListView) findViewById(R.id.listView);

		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.onCreate(savedState);
		// The null check binds the map listeners only the first time a map is obtained.
		if (aMap == null) {
			aMap = mapView.getMap();
			bindMapListeners();

		}

	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = MobileApp.getAppInstance();
		setPageContentView(R.layout.activity_sign_address_map);
		setPageTitle(getString(R.string.sign_title_text));
		setLeftBackground(R.drawable.btn_nav_back);
		savedState = savedInstanceState;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		MobileApp.getAppInstance().unregisterLocation();
		MobileApp.getAppInstance().stopLocation();
		super.onDestroy();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false leaves the map's default marker-click handling in place.
		return false;
	}

	@Override
	protected void onPause() {
		// MapView needs onCreate, onResume, onPause, onSaveInstanceState and onDestroy forwarded
		// from the activity to render and release its resources.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();

		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void rightTitleButtonClick(View v) {
		// Returns the current text of the three position views with RESULT_OK, each as a string;
		// if nothing was picked they hold whatever the layout shows.
		Intent result = new Intent();
		result.putExtra("posx", posXText.getText().toString());
		result.putExtra("posy", posYText.getText().toString());
		result.putExtra("posname", posNameText.getText().toString());
		setResult(Activity.RESULT_OK, result);
		finish();
	}

	public void searchNearbyPois(double latitude, double longitude,String keyword) {
		// Searches by keyword within a fixed set of POI categories joined by '|', with an empty
		// city so no city restriction applies.
		poiQuery = new PoiSearch.Query(keyword,"公司企业|政府机构及社会团体|商务住宅|公共设施|科教文化服务","");
		poiQuery.setPageSize(pageSize);
		poiQuery.setPageNum(pageIndex);
		PoiSearch search = new PoiSearch(this, poiQuery);
		// Limits results to a 1000-metre circle around the given point.
		search.setBound(new PoiSearch.SearchBound(
				new LatLonPoint(latitude, longitude), 1000));
		search.setOnPoiSearchListener(new PoiSearchCallback(this, latitude, longitude));// 设置数据返回的监听器
		// Asynchronous: results arrive through the PoiSearchCallback set above, which is also
		// given the search centre.
		search.searchPOIAsyn();
	}

	void showResultList(ArrayList<ScheduleEntry> positions) {
		// A null or empty list leaves the list container as it was; otherwise a new adapter
		// replaces any previous one and the click listener gets the same list.
		if(positions != null && positions.size() != 0){
			listContainer.setVisibility(View.VISIBLE);
			SignAddressAdapter adapter = new SignAddressAdapter(this, positions);
			resultListView.setAdapter(adapter);
			resultListView.setOnItemClickListener(new BaiduMapPositionItemClickListener(this,
				positions));
		}
		
	}

	private void bindMapListeners() {
		aMap.setOnMarkerDragListener(this);
		aMap.setOnMapLoadedListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);
	}

	void showSignPoints(ArrayList<ScheduleEntry> datas) {
		// Null or empty data shows a toast and leaves the map unchanged.
		if(datas == null || datas.size() == 0){
			Toast.makeText(this, getResources().getString(R.string.no_result_string), Toast.LENGTH_LONG).show();
			return;
		}
		
		List<LatLng> points = new ArrayList<LatLng>();
		for (ScheduleEntry item : datas) {
			DPoint base = new DPoint();
			// Each entry's label is parsed as latitude and its remark as longitude; a value that
			// is not a number makes Double.parseDouble throw NumberFormatException and stops the
			// method.
			base.setLatitude(Double.parseDouble(item.getLabel()));
			base.setLongitude(Double.parseDouble(item.getRemark()));
			LatLng point = new LatLng(base.getLatitude(), base.getLongitude());
			points.add(point);
			addSignMarker(point, item.getCode());
		}
		
		aMap.clear();
		List<PoiItem> temItems = new ArrayList<PoiItem>();
		// i walks datas in step with points, so the n-th PoiItem takes the code of the n-th entry
		// as its title; both lists have the same length because each entry added exactly one
		// point.
		int i = 0;
		for(LatLng latlng : points){
			LatLonPoint pt = new LatLonPoint(latlng.latitude,latlng.longitude);
			PoiItem item  = new PoiItem("",pt,datas.get(i).getCode(),"");
			i++;
			temItems.add(item);
		}
		PoiOverlay poiOverlay = new PoiOverlay(
				aMap, temItems);
		poiOverlay.removeFromMap();
		poiOverlay.addToMap();
		// Moves the camera so every overlay point fits on screen.
		poiOverlay.zoomToSpan();
	}
	
	private ResponseCallback<ResponseSignFlag> signFlagCallback = new SignFlagCallback(
			this);
}
