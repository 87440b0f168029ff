/*
 * Base for search screens. initView binds the search box, clear control, search button, hint and
 * result list from one layout, then lets the subclass attach its adapter through
 * setSearchResultAdapter. A search runs through the subclass's search(), started either by the
 * button or by the keyboard's search action. Text changes switch between showing the hint and
 * showing the clear control. The progress dialog is built on first request and reused afterwards.
 */
package com.solrotec.mbyy.im.activity.fragment;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.util.DialogUtil;

public abstract class MultiSearchFragment extends BaseFragment implements
		TextWatcher, TextView.OnEditorActionListener {	
	
	protected ListView searchListView;
	protected View emptyView;
	protected View searchDel;
	protected View searchBtn;
	protected View searchHint;
	protected EditText searchEdit;
	private Dialog progressDialog;
	private View emptySearch;
	protected TextView emptyTip;
	
	@Override
	protected int getLayoutId() {
		return R.layout.muti_search_layout;
	}
	
	/**
	 * Built once per fragment instance and then returned on every later call, so subclasses show
	 * and hide the same dialog.
	 */
	protected Dialog getProgressDialog() {
		if (progressDialog == null) {
			progressDialog = DialogUtil.getProgressDialog(getActivity(),
					R.string.loading);
		}
		return progressDialog;
	}
	
	
	@Override
	protected void initView(LayoutInflater inflater, View view) {
		searchListView = (ListView) view.findViewById(R.id.search_listview);
		emptyView = view.findViewById(R.id.empty_view);
		searchDel = view.findViewById(R.id.search_del_edit);
		searchBtn = view.findViewById(R.id.search_btn);
		searchHint = view.findViewById(R.id.search_hint);
		searchEdit = (EditText) view.findViewById(R.id.search_edit);
		emptySearch = view.findViewById(R.id.empty_search);
		emptyTip = (TextView)view.findViewById(R.id.empty_tip);
		
		// The list shows emptyView whenever the adapter reports no rows.
		searchListView.setEmptyView(emptyView);
		// Called only after all lookups and the empty view are in place, so the subclass can
		// already use searchListView and the other fields.
		setSearchResultAdapter();
		
		searchEdit.setOnEditorActionListener(this);
		searchEdit.addTextChangedListener(this);
		
		searchDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text fires onTextChanged with an empty value, which shows the hint
				// again and hides this control.
				searchEdit.setText("");

			}
		});
		emptySearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				searchEdit.setText("");
			}
		});
		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				search();

			}
		});
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returns true for every action id, so the editor treats all actions as handled, not only
		// the search key.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			search();
		}
		return true;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty text, including null, shows the hint and hides the clear control; any typed
		// character reverses both.
		if (TextUtils.isEmpty(s)) {
			searchHint.setVisibility(View.VISIBLE);
			searchDel.setVisibility(View.GONE);
		} else {
			searchHint.setVisibility(View.GONE);
			searchDel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
	
	protected abstract void setSearchResultAdapter();
	
	protected abstract void search();
}
