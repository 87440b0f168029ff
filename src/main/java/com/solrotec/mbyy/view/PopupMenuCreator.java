package com.solrotec.mbyy.view;

/** 为 SwipeMenuListView 的一行生成菜单；两个方法都会被调用，实现者覆盖其一。 */
public interface PopupMenuCreator {
	default void onBuildMenu(PopupMenu menu) {
	}

	default void buildMenu(PopupMenu menu) {
	}
}
