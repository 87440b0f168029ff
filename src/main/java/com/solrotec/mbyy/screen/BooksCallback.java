package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseBookList;
import com.solrotec.mbyy.util.DialogUtil2;

/** 订阅列表到达：重排图标格子 */
class BooksCallback implements ResponseCallback<ResponseBookList> {
	private final MyBooksActivity activity;

	BooksCallback(MyBooksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

	@Override
	public void onQueryFinished(ResponseBookList r) {
		DialogUtil2.dismissLoading();
		if (r == null || !r.isOk()) {
			Toast.makeText(activity, r == null ? "网络连接失败，请稍后重试" : r.getErrorMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		activity.allBooks = r.getBooks();
		activity.refreshBooks();
	}
}
