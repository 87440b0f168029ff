/*
 * Runs a keyword search for people and shows the results page by page in a pull-to-refresh list.
 * The search button calls searchPersons, which resets the paging state and requests the first
 * page. searchCallback hands each page to appendPersons, which adds and re-sorts the rows, and
 * then records the server's total. A footer pull calls loadMore, which requests the next page
 * while offset + pageSize is still below total. The tab icons ask the parent HomeFriendsActivity
 * to switch pages, and the back key opens an exit dialog that leads to the login screen.
 */
package com.solrotec.mbyy.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.adapter.ContactAdapter;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.AppCallback;
import com.solrotec.mbyy.http.AppRequest;
import com.solrotec.mbyy.http.DataResponse;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestSearchPerson;
import com.solrotec.mbyy.http.response.ResponseSearchPerson;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.LogUtil;
import com.solrotec.mbyy.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FriendItemSearch extends Activity implements View.OnClickListener, OnFooterLoadListener, OnHeaderRefreshListener {

	private Button searchButton;
	private ImageView friendsIcon;
	private ImageView firstTabIcon;
	private ImageView secondTabIcon;
	private EditText searchEdit;
	private ListView listView;
	private AbPullToRefreshView pullToRefreshView;
	private ContactAdapter personAdapter;
	/**
	 * Rows shown by the list; this list is handed to ContactAdapter in setupViews and filled in
	 * place.
	 */
	ArrayList<PersonBean> personList = new ArrayList<PersonBean>();
	/**
	 * Offset of the most recently requested page; searchPersons resets it to 0 and loadMore moves
	 * it up by pageSize.
	 */
	private int offset = 0;
	private int pageSize = 10;
	/**
	 * Row count reported by the latest successful response. It stays 0 until one arrives, so
	 * loadMore refuses to page before then.
	 */
	int total = 0;
	/**
	 * Last non-empty keyword sent, reused by loadMore so later pages match the first one.
	 */
	private String keyword = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_search);
		searchButton = (Button) findViewById(R.id.btn_search);
		searchEdit = (EditText) findViewById(R.id.et_search);
		listView = (ListView) findViewById(R.id.activityDoctorsLv);
		searchButton.setOnClickListener(this);
		friendsIcon = (ImageView) findViewById(R.id.first_tab);
		firstTabIcon = (ImageView) findViewById(R.id.second_tab);
		secondTabIcon = (ImageView) findViewById(R.id.third_tab);
		friendsIcon.setOnClickListener(this);
		firstTabIcon.setOnClickListener(this);
		secondTabIcon.setOnClickListener(this);
		setupViews();
	}

	/**
	 * Shared by the first-page request and every loadMore request, so each response is appended to
	 * the same list.
	 */
	private ResponseCallback<ResponseSearchPerson> searchCallback = new AppCallback<ResponseSearchPerson>() {

		@Override
		public void onResponse(DataResponse<ResponseSearchPerson> value, Exception e) {
			ResponseSearchPerson data = value.data2.data;
			if (data != null && data.persons != null) {
				appendPersons(data.persons);
				// Total is read only when the response carries a person list, so a reply without
				// one leaves the previous total in place.
				total = data.getTotal();
			}
			finishLoading();
		}

		@Override
		public boolean handleFailure(AppRequest request, Exception e) {
			finishLoading();
			return true;
		}

		// A failed load stops both spinners here. After a successful one, onResponse stops them
		// whether or not rows were added.
		protected void onLoaded(boolean successed) {
			super.onLoaded(successed);
			if (!successed) {
				finishLoading();
			}
		}
	};

	/**
	 * Wires the pull-to-refresh listeners and spinners, binds the adapter to personList and keeps
	 * the list hidden until a non-empty page arrives.
	 */
	private void setupViews() {
		// 下拉刷新
		pullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		pullToRefreshView.setOnFooterLoadListener(this);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		pullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		personAdapter = new ContactAdapter(this, personList);
		listView.setAdapter(personAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A row whose item is null is ignored.
				PersonBean person = (PersonBean) parent.getItemAtPosition(position);
				if (person != null) {
					Intent intent = new Intent();
					// Followed people open PersonDetailActivity and everyone else opens
					// DoctorDetailActivity. Both get the uid under
					// DoctorDetailActivity.KEY_DOCTOR_ID.
					if (person.isFollow()) {
						intent.setClass(FriendItemSearch.this, PersonDetailActivity.class);
						intent.putExtra(DoctorDetailActivity.KEY_DOCTOR_ID, person.getUid());
					} else {
						intent.setClass(FriendItemSearch.this, DoctorDetailActivity.class);
						intent.putExtra(DoctorDetailActivity.KEY_DOCTOR_ID, person.getUid());
					}
					startActivity(intent);
				}
			}
		});
		listView.setVisibility(View.GONE);
	}

	private void searchPersons(String keyword) {
		// A null or empty keyword sends nothing and leaves the current results, offset and total
		// untouched.
		if (keyword != null && !"".equals(keyword)) {
			this.keyword = keyword;
			this.offset = 0;
			total = 0;
			// Clearing and notifying before the request empties the screen at once, so rows from
			// an old keyword never mix with the new results.
			personList.clear();
			personAdapter.notifyDataSetChanged();
			RequestSearchPerson request = new RequestSearchPerson();
			request.setKeyword(this.keyword);
			request.setOffset(offset);
			request.setPageSize(pageSize);
			ApiClient.getInstance().send(request, searchCallback);
		}
	}

	/**
	 * Empty or null pages return early without re-sorting, and the callback stops the spinners
	 * afterwards.
	 */
	private void appendPersons(ArrayList<PersonBean> persons) {
		if (persons == null || persons.size() == 0) {
			return;
		}
		// personList starts non-null, so in practice new rows are added to the list the adapter
		// was given.
		if (this.personList == null) {
			this.personList = persons;
		} else {
			for (int i = 0; i < persons.size(); i++) {
				this.personList.add(persons.get(i));
			}
		}
		// The whole list is re-sorted after every page, so rows from later pages end up in
		// comparator order and not simply at the end.
		Comparator<PersonBean> comp = new PersonComparator(this);
		Collections.sort(personList, comp);
		personAdapter.notifyDataSetChanged();
		if (personList.size() > 0) {
			listView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.GONE);
		}
		// Stops the spinners here as well, so the list is settled before the callback records the
		// total.
		finishLoading();
	}

	private boolean loadMore() {
		// Example with pageSize 10 and total 25: 0+10<25 loads offset 10, 10+10<25 loads offset
		// 20, then 20+10>=25 returns false.
		if (offset + pageSize >= total) {
			return false;
		}
		// Offset advances before the request is sent, so the request asks for the next page.
		offset = offset + pageSize;
		RequestSearchPerson request = new RequestSearchPerson();
		request.setKeyword(keyword);
		request.setOffset(offset);
		request.setPageSize(pageSize);
		ApiClient.getInstance().send(request, searchCallback);
		return true;
	}

	/**
	 * Stops both the header and footer spinners, since the same callback serves both pull
	 * gestures.
	 */
	private void finishLoading() {
		pullToRefreshView.onFooterLoadFinish();
		pullToRefreshView.onHeaderRefreshFinish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Hides the soft keyboard after starting the search, using the clicked button's view.
		case R.id.btn_search:
			searchPersons(searchEdit.getText().toString());
			DialogUtil2.hideSoftInput(v);
			break;
		// The tab cases cast getParent() to HomeFriendsActivity, so they need this activity to run
		// inside that parent. The first_tab icon has no case and does nothing here.
		case R.id.second_tab:
			((HomeFriendsActivity) getParent()).selectPage(1);
			LogUtil.log(getClass().getSimpleName(), new Object[] { getParent().getClass().getSimpleName() });
			break;
		case R.id.third_tab:
			((HomeFriendsActivity) getParent()).selectPage(2);
			LogUtil.log(getClass().getSimpleName(), new Object[] { getParent().getClass().getSimpleName() });
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a confirm dialog on the parent's context. Confirm dismisses it and calls gotoLogin;
	 * cancel only dismisses it.
	 */
	private void showExitDialog() {
		final ConfirmDialog dialog = new ConfirmDialog(this.getParent());
		dialog.setTitleText(this.getResources().getString(R.string.dialog_title_remind));
		dialog.setIconResource(R.drawable.info);
		dialog.setMessageText(getResources().getString(R.string.quit_app));
		dialog.setConfirmButton(getResources().getString(R.string.confirm), new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				gotoLogin();
			}

		});
		dialog.setCancelButton(getResources().getString(R.string.cancel), new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	final void gotoLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		this.startActivity(intent);
		// Finishes the parent activity and not just this tab, so the whole tabbed screen closes
		// behind the login page.
		this.getParent().finish();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		boolean hasMore = loadMore();
		// When no page is left, the footer spinner is stopped here because no callback will stop
		// it.
		if (!hasMore) {
			pullToRefreshView.onFooterLoadFinish();
		}
	}

	/**
	 * Refresh is not supported, so a header pull only stops its spinner and reloads nothing.
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		pullToRefreshView.onHeaderRefreshFinish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// A repeat count of 0 limits the dialog to the first press, so holding the key does
			// not stack dialogs.
			if (event.getRepeatCount() == 0) {
				showExitDialog();
			}
			// Back is consumed even for repeats, so the default handling never closes this
			// activity.
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
