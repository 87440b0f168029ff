/*
 * Opens the service number detail page for the tapped item, reading the book list through the
 * owning AddBooksListCallback's activity.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.bean.BookBean;

/**
 * 更多订阅：点一项打开该服务号的详情页，在那里订阅或取消订阅。
 */
class ItemClickNoOpListener implements AdapterView.OnItemClickListener {
	
	final AddBooksListCallback owner;
	
	ItemClickNoOpListener(AddBooksListCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BookBean book = owner.activity.bookList.get(position);
		// The title is passed as "serviceId", and "type" is 1 for an available book and 2
		// otherwise.
		owner.activity.startActivity(new Intent(owner.activity, ServiceNumberDetailActivity.class).putExtra("serviceId", book.getTitle()).putExtra("type", book.isAvailable() ? 1 : 2));
	}
	
}
