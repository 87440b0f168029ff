package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.BookListAdapter;
import com.solrotec.mbyy.bean.BookBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.request.RequestBookList;
import com.solrotec.mbyy.screen.base.TitleActivity;

import java.util.ArrayList;

/** The services that can be subscribed ("more subscriptions"). */
public class AddBooksAcitivity extends TitleActivity {
	ArrayList<BookBean> bookList;
	ListView bookListView;
	BookListAdapter bookAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageTitle("更多订阅");
		setLeftBackground(R.drawable.back);
		bookListView = new ListView(this);
		((ViewGroup) findViewById(R.id.title_content)).addView(bookListView);
	}

	/** Asks again on each return, so a service's page opens with what the server holds now. */
	@Override
	protected void onResume() {
		super.onResume();
		RequestBookList request = new RequestBookList();
		request.setUserId(UserSession.getInstance().getLoginUid(this));
		request.setPageIndex(1);
		ApiClient.getInstance().sendRequest(request, new AddBooksListCallback(this));
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}
}
