/*
 * Feeds friend search results back to SummerFriendSearch. onQueryStart shows a progress dialog,
 * and onQueryFinished hands the cast response to handleResponse. handleResponse closes the dialog,
 * stores the reported total in maxSize, and either passes the person list to responsePersonList or
 * toasts an empty-result, server error or network message.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSearchPerson;
import com.solrotec.mbyy.util.DialogUtil2;

import java.util.ArrayList;

/**
 * Description 搜索好友 回调
 */
class FriendSearchCallback implements ResponseCallback {

	final SummerFriendSearch search;

	FriendSearchCallback(SummerFriendSearch search) {
		this.search = search;
	}

	public void handleResponse(ResponseSearchPerson personListResponse) {
		DialogUtil2.dismissProgress();
		if (personListResponse.isSuccess()) {
			if (personListResponse.resultCode == 0) {
				// maxSize is written before the check, so a total of 0 still replaces the value
				// the search screen held.
				search.maxSize = personListResponse.getMaxSize();
				if (search.maxSize > 0) {
					ArrayList<PersonBean> persons = personListResponse
							.getPersons();
					search.responsePersonList(persons);
				} else {
					Toast.makeText(
							search,
							search.getResources().getString(
									R.string.summer_friend_search_empty),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(search, personListResponse.getErrorMessage(),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(
					search,
					search.getResources().getString(R.string.summer_network),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showProgress(search);
	}

	@Override
	public void onQueryFinished(Object result) {
		handleResponse((ResponseSearchPerson) result);
	}

}
