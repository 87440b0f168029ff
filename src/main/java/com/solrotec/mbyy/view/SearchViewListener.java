package com.solrotec.mbyy.view;

public interface SearchViewListener {
	/** 点搜索（或输入法的搜索键） */
	void onSearch(String query);

	/** 输入变化 */
	void onQueryChanged(String query);
}
