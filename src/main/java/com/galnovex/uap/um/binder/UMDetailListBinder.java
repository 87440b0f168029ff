/*
 * Builds each row of a detail list as a grouped, rounded table. For each row it picks a layout,
 * chooses a top, middle, bottom or single background from the neighbouring view indexes, and binds
 * every child binder to the row's data. It then passes the row to an item-view binder if one is
 * set. Rows and levels come from the parent binder's mData and mLevel, and mLevel needs an entry
 * for each position in mData.
 */
package com.galnovex.uap.um.binder;

import android.view.View;
import android.view.ViewGroup;

import com.galnovex.uap.um.control.UMDetailListView;
import com.galnovex.uap.um.core.IUMContextAccessor;
import com.galnovex.uap.um.util.BitmapUtil;

import java.util.Map;

public class UMDetailListBinder extends UMListBinder {

	public UMDetailListBinder(IUMContextAccessor accessor) {
		super(accessor);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int presuflay = -1;
		int sufflay = -1;
		UMDetailListView uMDetailListView = (UMDetailListView) this.binder
				.getControl();
		ListData listod = this.mData.get(position);
		// A ListViewSelector field in the row's JSON overrides the layout index. A missing or
		// negative value falls back to the level's view index.
		int curViewIndex = listod.toJSONObject().optInt("ListViewSelector", -1);
		if (curViewIndex < 0) {
			curViewIndex = (mLevel.get(position)).getViewIndex();
		}

		// getItemView fills this group with binders for the item's controls, and the loop below
		// binds each of them.
		SimpleBinderGroup listItemBinderGroup = new SimpleBinderGroup();

		View view = uMDetailListView.getItemView(curViewIndex,
				listItemBinderGroup, position);

		// presuflay and sufflay keep -1 when there is no previous or next row.
		if (position > 0) {
			presuflay = (mLevel.get(position - 1)).getViewIndex();
		}

		if (position < this.mData.size() - 1) {
			sufflay = (mLevel.get(position + 1)).getViewIndex();
		}

		// With view indexes 0,1,1,1,0, row 1 follows a header and gets the top background. Row 2
		// has level-1 rows on both sides and gets the middle one. Row 3 is followed by a header
		// and gets the bottom one. A level-1 row between two headers, or at the end of the list,
		// gets the single-row background. Rows with index 0 get none.
		if ((curViewIndex > 0)
				&& ((presuflay < 0) || (presuflay == curViewIndex - 1))) {
			if ((sufflay == curViewIndex - 1) || (this.mData.size() - 1 == position)) {
				// A positive resource id set on the list wins; otherwise a bundled image is
				// loaded.
				if (uMDetailListView.getOnlyitembackgroud() > 0)
					view.setBackgroundResource(uMDetailListView
							.getOnlyitembackgroud());
				else {
					view.setBackgroundDrawable(BitmapUtil
							.getDrawableFromSrc("",
									"umroundtableonlyrow.png"));
				}
			} else if (uMDetailListView.getFirstitembackgroud() > 0)
				view.setBackgroundResource(uMDetailListView
						.getFirstitembackgroud());
			else {
				view.setBackgroundDrawable(BitmapUtil.getDrawableFromSrc(
						"", "umroundtableup.png"));
			}
		} else if ((curViewIndex > 0) && (presuflay != curViewIndex - 1)
				&& (sufflay != curViewIndex - 1)
				&& (this.mData.size() - 1 != position)) {
			if (uMDetailListView.getMiddleitembackgroud() > 0)
				view.setBackgroundResource(uMDetailListView
						.getMiddleitembackgroud());
			else {
				view.setBackgroundDrawable(BitmapUtil.getDrawableFromSrc(
						"", "umroundtablerow.png"));
			}
		} else if ((curViewIndex > 0)
				&& ((sufflay == curViewIndex - 1) || (this.mData.size() - 1 == position))) {
			if (uMDetailListView.getLastitembackgroud() > 0)
				view.setBackgroundResource(uMDetailListView
						.getLastitembackgroud());
			else
				view.setBackgroundDrawable(BitmapUtil.getDrawableFromSrc(
						"", "umroundtabledown.png"));
		}

		String bindfieldParent = mLevel.get(position).bindfield;
		if (bindfieldParent != null && !bindfieldParent.equals("")) {
			bindfieldParent = bindfieldParent + ".";
		}

		for (String controlType : listItemBinderGroup.keySet()) {
			IBinder binderNew = listItemBinderGroup
					.getBinderFromGroup(controlType);
			// Each child binder reads from this row's ListData rather than the page's data source.
			binderNew.setDataSource(this.mData.get(position));
			binderNew.dataBinding();
		}

		// The item-view binder is looked up by the level's view index, so a ListViewSelector
		// override does not change which binder is used.
		if (uMDetailListView.getItemViewBinder(mLevel.get(Integer
				.valueOf(position)).getViewIndex()) != null) {
			uMDetailListView.getItemViewBinder(
					mLevel.get(Integer.valueOf(position)).getViewIndex())
					.BindingListItem(position, view,
							(Map) this.getItem(position));
		}
		return view;

	}

}
