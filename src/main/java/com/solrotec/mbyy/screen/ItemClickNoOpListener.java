package com.solrotec.mbyy.screen;

import android.view.View;
import android.widget.AdapterView;

/**
 * 无操作的空监听器对象，在列表视图的子项无点击事件时使用。
 */
class ItemClickNoOpListener implements AdapterView.OnItemClickListener {
	
	final AddBooksListCallback owner;
	
	ItemClickNoOpListener(AddBooksListCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are ignored. The owner is only kept as a field.
		return;
	}
	
}
