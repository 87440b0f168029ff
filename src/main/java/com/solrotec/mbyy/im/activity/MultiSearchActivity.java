/*
 * Shows one search page, picked by the int extra SEARCH_INTENT: roster, chat group or public
 * account, with roster as the default when the extra is missing. getTopbarTitle and onCreate read
 * the same extra, so the title and the fragment always agree. Any other value keeps the roster
 * title and adds no fragment.
 */
package com.solrotec.mbyy.im.activity;

import com.solrotec.mbyy.R;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solrotec.mbyy.im.activity.fragment.ChatGroupSearchFragment;
import com.solrotec.mbyy.im.activity.fragment.PubAccountSearchFragment;
import com.solrotec.mbyy.im.activity.fragment.RosterSearchFragment;
import com.solrotec.mbyy.im.util.inject.InjectView;

/**
 * 搜索页面
 *
 */
public class MultiSearchActivity extends SimpleTopbarActivity {
	
	/**
	 * Intent extra key; its value should be one of the three flags below.
	 */
	public static final String SEARCH_INTENT = "SEARCH_INTENT";

	/**
	 * 好友搜索
	 */
	public static final int ROSTER_SEARCH_FLAG = 0;
	
	/**
	 * 群聊搜索
	 */
	public static final int CHAT_GROUP_SEARCH_FLAG = 1;

	/**
	 * 公共账号搜索
	 */
	public static final int PUB_ACCOUNT_SEARCH_FLAG = 2;
	
	/**
	 * Container that addFragment fills, bound by the same id through injection.
	 */
	@InjectView(id=R.id.contact_fragment_search)
    private View container;
	
	/**
	 * Uses add rather than replace, so calling it twice would stack the pages; onCreate calls it
	 * only on a first creation.
	 */
	private void addFragment(final Fragment fragment){
		getSupportFragmentManager()
    	.beginTransaction()
    	.add(R.id.contact_fragment_search,fragment)
    	.commit();
	}

	@Override
	protected Object getTopbarTitle() {
		int intentValue = getIntent().getIntExtra(
				SEARCH_INTENT, ROSTER_SEARCH_FLAG);
		// Also the title for unknown values, for example 5, which match no case.
		Integer titleId = R.string.im_function_addressbook_search;
		switch (intentValue) {
		case ROSTER_SEARCH_FLAG:
			titleId = R.string.im_function_addressbook_search;
			break;
		case CHAT_GROUP_SEARCH_FLAG:
			titleId = R.string.im_function_addressbook_chat_group_search;
			break;
		case PUB_ACCOUNT_SEARCH_FLAG:
			titleId = R.string.im_function_addressbook_pubaccount_search;
			break;
		default:
			break;
		}
		return titleId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_layout);
		// After recreation the fragment manager restores the earlier search fragment itself, and
		// adding one here would put a second copy on top.
		if (savedInstanceState != null) {
			return;
		}
		int intentValue = getIntent().getIntExtra(
				SEARCH_INTENT, ROSTER_SEARCH_FLAG);
		switch (intentValue) {
		case ROSTER_SEARCH_FLAG:
			addFragment(new RosterSearchFragment());
			break;
		case CHAT_GROUP_SEARCH_FLAG:
			addFragment(new ChatGroupSearchFragment());
			break;
		case PUB_ACCOUNT_SEARCH_FLAG:
			addFragment(new PubAccountSearchFragment());
			break;
		default:
			break;
		}
	}
}
