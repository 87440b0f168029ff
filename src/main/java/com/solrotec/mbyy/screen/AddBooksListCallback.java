/*
 * Handles the book-list query for AddBooksAcitivity. onQueryStart shows the shared loading dialog.
 * onQueryFinished casts the result to ResponseBookList, dismisses the dialog and, on a good
 * request, installs the books in the activity's list view with a new adapter.
 */
package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.adapter.BookListAdapter;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseBookList;
import com.solrotec.mbyy.util.DialogUtil2;

class AddBooksListCallback implements ResponseCallback {

	final AddBooksAcitivity	activity;

	AddBooksListCallback(AddBooksAcitivity a) {
		activity = a;
	}

	@Override
	public void onQueryFinished(Object object) {
		ResponseBookList response = (ResponseBookList) object;

		handleBookListResult(response);
	}

	public void handleBookListResult(ResponseBookList res) {
		DialogUtil2.dismissLoading();
		// On a failed request nothing changes and no message appears, so the list keeps its
		// previous adapter.
		if (res.isRequestOk()) {
			activity.bookList = res.getBooks();
			activity.bookAdapter = new BookListAdapter(activity, activity.bookList);
			activity.bookListView.setAdapter(activity.bookAdapter);
			activity.bookListView.setOnItemClickListener(new ItemClickNoOpListener(this));
		}

	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

}
