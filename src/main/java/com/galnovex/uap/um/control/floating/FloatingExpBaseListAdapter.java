package com.galnovex.uap.um.control.floating;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.galnovex.uap.um.binder.GroupListBinder;

/**
 * Adapter of the floating-group list: groups and rows come from its GroupListBinder.
 */
public class FloatingExpBaseListAdapter extends BaseExpandableListAdapter {
	private final GroupListBinder mBinder;

	public FloatingExpBaseListAdapter(GroupListBinder binder) {
		mBinder = binder;
	}

	@Override
	public int getGroupCount() {
		return mBinder.getGroupCount();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mBinder.getChildrenCount(groupPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mBinder.getGroup(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mBinder.getChild(groupPosition, childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return mBinder.getGroupId(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return mBinder.getChildId(groupPosition, childPosition);
	}

	@Override
	public boolean hasStableIds() {
		return mBinder.hasStableIds();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return mBinder.getGroupView(groupPosition, isExpanded, convertView, parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return mBinder.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return mBinder.isChildSelectable(groupPosition, childPosition);
	}
}
