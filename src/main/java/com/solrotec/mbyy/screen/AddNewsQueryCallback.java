/*
 * Response callback for the add-news screen's news query. onQueryStart shows the shared progress
 * dialog, and onQueryFinished casts the result and hands it to handleNewsResult, which dismisses
 * that dialog first.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseNewsService;
import com.solrotec.mbyy.adapter.NewsItemAdapter;
import com.solrotec.mbyy.util.DialogUtil2;

class AddNewsQueryCallback implements ResponseCallback {

	AddNewsAcitivity activity;

	AddNewsQueryCallback(AddNewsAcitivity acitivity) {
		this.activity=acitivity;
	}

	@Override
	public void onQueryStart() {

		DialogUtil2.showProgress(activity);
	}

	public void handleNewsResult(ResponseNewsService result) {

		DialogUtil2.dismissProgress();

		// On success, the fetched list replaces the activity's newsList and a new adapter and item
		// click listener are bound to it. Otherwise a short data-error toast shows and the list
		// stays as it was.
		if(result.isSuccess()){
			activity.newsList=result.getNewsList();
			activity.newsAdapter=new NewsItemAdapter(activity,activity.newsList);
			activity.newsListView.setAdapter(activity.newsAdapter);
			activity.newsListView.setOnItemClickListener(new BaseItemClickListener(this));
		}else{
			Toast.makeText(activity, activity.getResources().getString(R.string.data_exception),Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onQueryFinished(Object result) {
		handleNewsResult((ResponseNewsService)result);
		
	}

}
