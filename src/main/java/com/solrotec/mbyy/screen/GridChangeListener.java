package com.solrotec.mbyy.screen;

import java.util.ArrayList;

import com.solrotec.mbyy.bean.AppBean;
import com.solrotec.mbyy.view.DragGridView;

/** An app dragged to another place: the new order is saved (and uploaded); the "more" item stays last. */
class GridChangeListener implements DragGridView.OnChangeListener {
	final HomeAppHomeActivity activity;

	GridChangeListener(HomeAppHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(int from, int to) {
		int last = activity.appList.size() - 1;
		if (from == to || from >= last || to >= last)
			return;
		AppBean app = activity.appList.remove(from);
		activity.appList.add(to, app);
		for (int i = 0; i < last; i++)
			activity.appList.get(i).setLocalRank(i + 1);
		activity.appAdapter.notifyDataSetChanged();
		HomeAppHomeActivity.saveMyApps(activity, new ArrayList<AppBean>(activity.appList.subList(0, last)), true);
	}

	/** A long press also turns on the edit state: each app shows its × until "完成". */
	@Override
	public void onDragStart(int position) {
		activity.appAdapter.setEditMode(true);
		activity.setRightText("完成");
	}
}
