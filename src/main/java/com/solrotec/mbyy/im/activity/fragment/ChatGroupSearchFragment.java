/*
 * Searches chat groups by keyword on top of MultiSearchFragment. The base class calls
 * setSearchResultAdapter to install the result adapter, and search() to run a query. search()
 * normalises the input, shows a progress dialog and sends the key to YYIMChatManager. The
 * callbacks do their work on the UI thread: they fill or clear the adapter, dismiss the dialog and
 * refresh the list. The error code picks which empty-state message appears.
 */
package com.solrotec.mbyy.im.activity.fragment;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.ChatGroupSearchAdapter;
import com.solrotec.mbyy.im.util.IMHelper;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatManager;

import java.util.List;

/**
 * 搜索 群组
 */
public class ChatGroupSearchFragment extends MultiSearchFragment implements TextWatcher,TextView.OnEditorActionListener {

	protected ChatGroupSearchAdapter adapter;
	
	@Override
	protected void initView(LayoutInflater inflater, View view) {
		super.initView(inflater, view);
		// Runs after the base initView so this text replaces the default; a failed search can
		// overwrite it later.
		emptyTip.setText(getFragmentActivity().getResources().getString(R.string.yyim_chatgroup_search_empty));
	}
	
	@Override
	protected void setSearchResultAdapter() {
		adapter = new ChatGroupSearchAdapter(getActivity());
		searchListView.setAdapter(adapter);
	}
	
	@Override
	protected void search() {
			String value = searchEdit.getText().toString();
			// Null or empty input returns without a request or dialog; whitespace-only input is
			// still sent.
			if (!TextUtils.isEmpty(value)) {
				value = IMHelper.toLowerCaseNotChinese(value);
				getProgressDialog().show();
				
				// The key is set before the request goes out, so it is already in place when the
				// results arrive.
				adapter.setKey(value);	
				YYIMChatManager.getInstance().searchChatGroupByKey(value, new YYIMCallBack() {
					
					@Override
					public void onSuccess(final Object object) {
						// Storing the results, the dialog and the list refresh are
						// posted to the UI thread.
						getActivity().runOnUiThread(new Runnable(){

							@Override
							public void run() {
								adapter.setSearchValueList((List) object);
								// Checking isShowing avoids dismissing a dialog that is already
								// closed.
								if (getProgressDialog().isShowing()) {
									getProgressDialog().dismiss();
								}
								adapter.notifyDataSetChanged();
							}});
					}
					
					@Override
					public void onProgress(int progress, String status) {
						
					}

					@Override
					public void onError(final int error, String errorInfo) {
						getActivity().runOnUiThread(new Runnable(){
							
							@Override
							public void run() {
								// Clears earlier results so that, after a failure, the list does
								// not keep a previous search's matches.
								adapter.clearSearchValueList();
								if (getProgressDialog().isShowing()) {
									getProgressDialog().dismiss();
								}
								adapter.notifyDataSetChanged();
								// 1010: 数据不存在
								if(error != 1010){
									emptyTip.setText(getFragmentActivity().getResources().getString(R.string.yyim_search_error));
								}else{
									emptyTip.setText(getFragmentActivity().getResources().getString(R.string.yyim_chatgroup_search_error));
								}
							}
						});
					}
				});	
			}
		
	}
}
