/*
 * Opens SummerGuideOutActivity for the tapped search result, passing the PersonBean as the "user"
 * extra, and then closes the search screen.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.bean.PersonBean;

/**
 * 
 * @description 搜索好友条目点击监听器
 */
class FriendSearchItemClickListener implements AdapterView.OnItemClickListener {

	final SummerFriendSearch search;

	FriendSearchItemClickListener(SummerFriendSearch search) {
		this.search = search;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A position outside personList's range does nothing.
		if (position >= 0 && position < search.personList.size()) {
			final PersonBean person = search.personList.get(position);
			Intent intent = new Intent();
			intent.putExtra("user", person);
			intent.setClass(search, SummerGuideOutActivity.class);
			search.startActivity(intent);
			// Finishing the search screen means leaving the new screen does not return to it.
			search.finish();
		}
	}
}
