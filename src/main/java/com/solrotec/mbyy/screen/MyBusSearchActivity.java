/*
 * Searches bus stations by keyword and lists the matching BusBean results. initData runs a first
 * search with a null keyword, which searchStations sends as an empty string. Every search asks for
 * page 0 with up to 50 results, and showResults replaces the adapter and item listener with ones
 * built over the new list. Editor actions and focus changes on the input go to
 * SearchEditorActionListener and SearchFocusChangeListener, and the clear button empties the input
 * and hides itself.
 */
package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.adapter.BusListAdapter;
import com.solrotec.mbyy.bean.BusBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestSearchStation;
import com.solrotec.mbyy.http.response.ResponseSearchStation;
import com.solrotec.mbyy.screen.base.TitleActivity;

import java.util.ArrayList;

public class MyBusSearchActivity extends TitleActivity {
	String keyword;
	EditText searchInput;
	ListView resultList;
	View clearButton;

	private ResponseCallback<ResponseSearchStation> searchCallback = new SearchCallback(
			this);

	void searchStations(String keyword) {

		RequestSearchStation bus = new RequestSearchStation();

		// A null keyword becomes the empty string, so the request never carries null.
		if (keyword == null) {
			bus.setKeyword("");
		} else {
			bus.setKeyword(keyword);
		}

		bus.setPageIndex(0);
		bus.setPageSize(50);
		ApiClient.getInstance().sendRequest(bus, searchCallback);
	}

	void showResults(ArrayList<BusBean> results) {
		BusListAdapter searchAdapter = new BusListAdapter(
				MyBusSearchActivity.this, results);
		// The click listener gets the same results list as the adapter, so a row position maps to
		// its BusBean.
		resultList.setAdapter(searchAdapter);
		resultList.setOnItemClickListener(new BusItemClickListener(this,
				results));
	}

	@Override
	public void initData() {
		searchStations((String) null);
	}

	@Override
	public void initView() {
		searchInput = (EditText) findViewById(R.id.search_input);
		// onClick has no case for the input or the search button, so their clicks reach only
		// TitleActivity's onClick.
		searchInput.setOnClickListener(this);
		resultList = (ListView) findViewById(R.id.bus_search_list);
		findViewById(R.id.search_button).setOnClickListener(this);
		clearButton = findViewById(R.id.clear_search_keyword);
		clearButton.setOnClickListener(this);
		searchInput
				.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(
				this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.clear_search_keyword:
			searchInput.setText("");
			// Clearing the text hides the clear button but sends no new search.
			clearButton.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_my_bus_search);

		setPageTitle(getString(R.string.bus_search));
		setLeftBackground(R.drawable.backicon_normal);
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}

	@Override
	public void rightTitleButtonClick(View v) {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
