/*
 * Shows the user's available books as a grid of icon tiles, three per row, and opens a per-book
 * news list when a tile is tapped. Each onResume clears subscribedBooks through initData and
 * requests the book list with bookCallback. refreshBooks filters allBooks by isAvailable, rebuilds
 * the rows in bookGrid, and records each real tile's ImageView in bookIcons. loadIcons then fills
 * those icons from ImageLoader2. A tile click carries the book title as its tag, and onClick looks
 * that title up in allBooks to get the display name.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.BookBean;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestBookList;
import com.solrotec.mbyy.http.response.ResponseBookList;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.LogUtil;
import com.solrotec.mbyy.util.image.ImageLoader2;

import java.util.ArrayList;

public class MyBooksActivity extends TitleActivity {
	ArrayList<BookBean> allBooks;

	private ArrayList<BookBean> subscribedBooks;
	LinearLayout bookGrid;
	private TextView emptyView;
	ArrayList<ImageView> bookIcons;
	private ImageLoader2 imageLoader = new ImageLoader2();

	private ResponseCallback<ResponseBookList> bookCallback = new BooksCallback(
			this);

	/**
	 * Index i in bookIcons matches index i in subscribedBooks, because refreshBooks adds icons
	 * only for real books and in list order. Padding tiles are never added.
	 */
	private void loadIcons() {

		for (int i = 0; i < bookIcons.size(); i++) {

			BookBean book = subscribedBooks.get(i);
			// A non-null return is treated as a local file path that can be decoded now. On null,
			// the tile position i is passed to BookIconLoadCallback so a later load can find the
			// right icon.
			String iconPath = imageLoader.load(book.getPublisher(),
					new BookIconLoadCallback(this, i), false);

			if (iconPath != null) {
				ImageView icon = bookIcons.get(i);
				Bitmap iconBitmap = BitmapFactory.decodeFile(iconPath);

				// decodeFile returns null for an unreadable or missing file, and the placeholder
				// set in refreshBooks then stays.
				if (iconBitmap != null) {
					icon.setImageBitmap(iconBitmap);
				}
				LogUtil.log(getClass().getSimpleName(), "renew icon + " + i);
			} else {
				LogUtil.log(getClass().getSimpleName(), "need asyn load renew"
						+ " icon + " + i);
			}
		}
	}

	/**
	 * Appends to subscribedBooks without clearing it, so it depends on initData having cleared the
	 * list first, as onResume does. allBooks must also be set before this runs.
	 */
	public void refreshBooks() {

		for (int i = 0; i < allBooks.size(); i++) {
			BookBean book = allBooks.get(i);

			if (book.isAvailable()) {
				subscribedBooks.add(book);
			}
		}

		if (subscribedBooks.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}

		bookIcons = new ArrayList<ImageView>();

		// lineCount is the ceiling of books divided by 3: 7 books give 7 % 3 = 1, so 7 / 3 + 1 = 3
		// rows, 6 books give 2 rows, and 0 books give no rows.
		int iconCountPerLine = 3;
		bookGrid.removeAllViews();
		int lineCount = subscribedBooks.size() % iconCountPerLine == 0 ? subscribedBooks
				.size() / iconCountPerLine
				: subscribedBooks.size() / iconCountPerLine + 1;

		for (int i = 0; i < lineCount; i++) {

			LinearLayout line = new LinearLayout(this);
			line.setOrientation(LinearLayout.HORIZONTAL);

			// line background
			line.setBackgroundResource(R.color.white);

			line.setGravity(Gravity.BOTTOM);

			for (int j = 0; j < iconCountPerLine; j++) {

				// Slot i*3+j maps a row and column to a book; with 7 books, row 2 covers slots 6,
				// 7 and 8, where 6 is a real tile and 7 and 8 are padding.
				if (i * iconCountPerLine + j < subscribedBooks.size()) {

					BookBean book = subscribedBooks.get(i * iconCountPerLine
							+ j);
					View iconView = LayoutInflater.from(this).inflate(
							R.layout.layout_book_icon, null);
					ImageView icon = (ImageView) iconView
							.findViewById(R.id.book_icon);
					TextView iconTitle = (TextView) iconView
							.findViewById(R.id.book_icon_intro);
					// The value of getCopies is passed as a drawable resource id for the icon
					// shown before loadIcons runs.
					icon.setImageResource(book.getCopies());
					iconTitle.setText(book.getAuthor());
					iconTitle.setEms(10);
					iconTitle.setSingleLine(true);
					iconTitle.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
					iconTitle.setGravity(Gravity.CENTER);
					// A weight of 1 on every tile, padding included, spreads three tiles across
					// each row.
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
					iconView.setLayoutParams(param);
					// Every book tile shares this id so that the single case in onClick catches
					// all of them, and the tag set next tells the books apart.
					iconView.setId(1234343);
					iconView.setTag(book.getTitle());
					bookIcons.add(icon);
					iconView.setOnClickListener(this);
					line.addView(iconView);

				} else {
					// Padding tiles are made INVISIBLE rather than GONE, so they keep their space
					// and the real tiles in a short last row line up with the full rows.
					View iconView = LayoutInflater.from(this).inflate(
							R.layout.layout_book_icon, null);
					ImageView icon = (ImageView) iconView
							.findViewById(R.id.book_icon);
					TextView iconTitle = (TextView) iconView
							.findViewById(R.id.book_icon_intro);
					icon.setVisibility(View.INVISIBLE);
					iconTitle.setVisibility(View.INVISIBLE);

					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
					iconView.setLayoutParams(param);
					line.addView(iconView);
				}
			}

			bookGrid.addView(line);
		}

		loadIcons();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void initData() {
		if (subscribedBooks == null) {
			subscribedBooks = new ArrayList<BookBean>();
		} else {
			subscribedBooks.clear();
		}
	}

	@Override
	public void initView() {
		bookGrid = (LinearLayout) findViewById(R.id.book_grid);
		emptyView = (TextView) findViewById(R.id.book_empty_view);
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);
		switch (v.getId()) {

		case 1234343:
			// The tag holds the book title and is sent as "serviceId". The page title is the
			// author of the first book in allBooks with that title, and stays empty when no book
			// matches.
			String title = (String) v.getTag();
			Intent intent = new Intent();
			intent.setClass(this, MyBookListActivity.class);
			intent.putExtra("serviceId", title);

			String realTitle = "";
			for (int i = 0; i < allBooks.size(); i++) {
				BookBean book = allBooks.get(i);
				if (book.getTitle().equals(title)) {
					realTitle = book.getAuthor();
					break;
				}
			}
			intent.putExtra("title", realTitle);
			startActivity(intent);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_my_books);

		setPageTitle(getString(R.string.my_books));
		setLeftBackground(R.drawable.backicon_normal);
		setRightText("订阅");
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}

	@Override
	public void rightTitleButtonClick(View v) {
		// After the add-books screen closes, onResume runs again, which reloads and rebuilds the
		// grid.
		startActivity(new Intent(this, AddBooksAcitivity.class));
	}

	@Override
	public void onResume() {
		super.onResume();

		// Clearing subscribedBooks before each request keeps the following refreshBooks from
		// duplicating tiles on every resume.
		initData();

		RequestBookList bookRequest = new RequestBookList();
		bookRequest.setUserId(UserSession.getInstance().getLoginUid(this));
		bookRequest.setPageIndex(1);
		ApiClient.getInstance().sendRequest(bookRequest, bookCallback);
	}
}
