package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseNewsList;

/** 一页文章到达：交给列表（失败时提示并只停下刷新） */
class NewsListCallback implements ResponseCallback<ResponseNewsList> {
	private final MyBookListActivity activity;

	NewsListCallback(MyBookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
	}

	@Override
	public void onQueryFinished(ResponseNewsList r) {
		if (r == null || !r.isOk()) {
			Toast.makeText(activity, r == null ? "网络连接失败，请稍后重试" : r.getErrorMessage(), Toast.LENGTH_SHORT).show();
			activity.onNewsReceived(null);
		} else {
			activity.onNewsReceived(r.getNewsList());
		}
	}
}
