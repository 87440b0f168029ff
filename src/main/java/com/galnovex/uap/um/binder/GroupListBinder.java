/*
 * Adapts grouped JSON data to an expandable list view. The bind field has the form
 * groups,children: the part before the comma names the context string that holds a JSON array of
 * group objects, and the part after it names the key inside each group that holds that group's
 * array of children. dataBinding parses the array into mDataGroup, stamps each group with a
 * section value, expands all groups on the first non-empty load, and then refreshes the list.
 * getGroupView and getChildView build new rows on each call and bind them to the group object or
 * to a single child. If the view has an onitemcreate property, they then send that script event.
 * Bind info, control and data source are delegated to a UMTextBinder that the constructor taking a
 * data source creates.
 */
package com.galnovex.uap.um.binder;

import android.annotation.SuppressLint;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.control.floating.AZGroupList;
import com.galnovex.uap.um.control.floating.FloatingExpBaseListAdapter;
import com.galnovex.uap.um.control.floating.SideBar;
import com.galnovex.uap.um.control.floating.UMFloatingExpandListViewBase;
import com.galnovex.uap.um.control.list.XListItemView;
import com.galnovex.uap.um.core.ActionProcessor;
import com.galnovex.uap.um.core.IUMContextAccessor;
import com.galnovex.uap.um.core.XJSON;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("UseSparseArrays")
public class GroupListBinder extends BaseExpandableListAdapter implements IBinder, IBinderGroup {
	public static final String IDREVALUE = "*";
	public static final int IDRES = 2146566144;
	/**
	 * Set after the first non-empty load, so groups are expanded only once; later loads do not
	 * re-expand them.
	 */
	private boolean isInit;

	/**
	 * One JSONObject per group, in the order of the bound array. It stays null until the
	 * no-argument constructor or dataAll creates it.
	 */
	protected ArrayList<JSONObject> mDataGroup;

	
	/**
	 * Binders added through addBinderToGroup and bound by bindingAll. These are separate from the
	 * per-row binder groups that getGroupView and getChildView build.
	 */
	protected SimpleBinderGroup mGroup = new SimpleBinderGroup();
	private UMFloatingExpandListViewBase mView;
	/**
	 * Its bind field is always read in the groups,children form by the methods below.
	 */
	private UMBinder binder = null;
	private boolean mIsAutoCollect = true;

	public GroupListBinder(IUMContextAccessor dataSource) {
		this.binder = new UMTextBinder(dataSource);
		
	}

	public GroupListBinder() {
		this.mDataGroup = new ArrayList<JSONObject>();
	}
	
	/**
	 * Sends onitemcreate with an event object holding itemtype child, the row, childindex and
	 * groupindex. A JSONException from put is only printed, and the event is still sent.
	 */
	private void toJSMethodChild(int groupPosition, int childPosition, Object row) {
		UMEventArgs eventArgs = ActionProcessor.getUMEventArgs(this.mView);
		JSONObject jo = new JSONObject();
		try {
			jo.put("itemtype", "child");
			jo.put("row", row);
			jo.put("childindex", childPosition);
			jo.put("groupindex", groupPosition);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		eventArgs.put("event", jo);
		this.mView.getmControl().onEvent("onitemcreate", this.mView, eventArgs);
	}

	/**
	 * Works like toJSMethodChild but marks itemtype as group and carries no childindex.
	 */
	private void toJSMethodGroup(int groupPosition, Object row) {
		UMEventArgs eventArgs = ActionProcessor.getUMEventArgs(this.mView);
		JSONObject jo = new JSONObject();
		try {
			jo.put("itemtype", "group");
			jo.put("row", row);
			jo.put("groupindex", groupPosition);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		eventArgs.put("event", jo);
		this.mView.getmControl().onEvent("onitemcreate", this.mView, eventArgs);
	}

	@Override
	public void addBinderToGroup(IBinder binder) {
		mGroup.addBinderToGroup(binder);
	}

	/**
	 * Binds only the binders in mGroup; list rows are bound by the view callbacks.
	 */
	public void bindingAll() {
		mGroup.bindingAll();
	}

	public void collectAll() {

	}

	/**
	 * Recursively binds every IBindingAble view in the tree. When childPosition is -1 the row is a group
	 * header bound to the group object; otherwise it is a child row bound to element childPosition of the
	 * group's children array.
	 */
	public void controlDataBinding(View view, int groupPosition, int childPosition) {

		if (view instanceof IBindingAble) {
			IBinder bdr = ((IBindingAble) view).getBinder();
			// Every bound view in the row is switched to auto-collect before it is bound.
			bdr.setAutoCollect(true);
			if (bdr.getBindInfo() != null) {
				JSONObject jo = this.mDataGroup.get(groupPosition);
				int index = 0;
				// Index 0 picks the groups half of the bind field and index 1 the children half;
				// with list,items a header reads list and a child reads items.
				if(childPosition==-1){
					index=0;
				}else{
					 index = 1;
				}
				String field = this.binder.getBindInfo().getBindField().split(",")[index];
				JSONArray ja = null;
				try {
					ja = (JSONArray) jo.get(field);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				try {
					// Only child rows use ja; a header binds to the group object jo itself.
					if(index==1){
						bdr.setDataSource(new XJSON(ja.getJSONObject(childPosition)));
					}else{
						bdr.setDataSource(new XJSON(jo));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// If setDataSource threw, binding still runs with whatever source the binder
				// already had.
				bdr.dataBinding();
			}
		}
		// Recursion reaches bound views nested at any depth, including inside an IBindingAble that
		// is itself a ViewGroup.
		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) view;
			for (int ii = 0; ii < vg.getChildCount(); ii++) {
				controlDataBinding(vg.getChildAt(ii), groupPosition, childPosition);
			}
		}
	}

	/**
	 * An empty array leaves the current groups unchanged, so binding [] does not clear the list.
	 */
	public void dataAll(String jsonData) throws JSONException {
		if (mDataGroup == null)
			mDataGroup = new ArrayList<JSONObject>();
		JSONArray rowArray = new JSONArray(jsonData);
		if (rowArray.length() != 0) {
			mDataGroup.clear();
			for (int i = 0; i < rowArray.length(); i++) {
				JSONObject row = rowArray.getJSONObject(i);
				// Group i is given section SideBar.b[i], so the group count may not exceed that
				// array's length.
				row.put("section", SideBar.b[i]);
				mDataGroup.add(row);
			}
			// Expanding groups needs mView, so setControl must already have been called.
			if (!isInit) {
				for (int i = 0; i < getGroupCount(); i++) {
					mView.expandGroup(i);
				}
				isInit = true;
			}

		}
	}

	/**
	 * A parse error is printed and the old groups stay, but notifyDataSetChanged still runs.
	 */
	public void dataBinding() {
		String value = getValue().toString();
		try {
			dataAll(value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.notifyDataSetChanged();
	}

	public void dataCollect() {

	}

	public void dataCollect(String s) {

	}

	public BindInfo getBindInfo() {
		return binder.getBindInfo();
	}

	@Override
	public IBinder getBinderFromGroup(String bindField) {
		return mGroup.getBinderFromGroup(bindField);
	}

	/**
	 * When childPosition is -1 the whole children array is returned instead of one child. On a JSON error the
	 * method returns null.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		Object child = null;
		try {
			// The bind field must contain a comma; without one the index 1 lookup throws, and that
			// exception is not caught here.
			String field = this.binder.getBindInfo().getBindField().split(",")[1];
			if(childPosition==-1){
				child = mDataGroup.get(groupPosition).getJSONArray(field);
			}else{
				child = mDataGroup.get(groupPosition).getJSONArray(field).getJSONObject(childPosition);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return child;
	}

	/**
	 * Ids are plain positions, which matches hasStableIds returning false.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * The recycled view argument is ignored. Each call builds a new XListItemView, passes a fresh
	 * binder group to mView.getItemView for item type 1, and stores that group as binder group 0
	 * of the row.
	 */
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
		XListItemView itemView = XListItemView.createGroup(mView, -1, groupPosition,false);
		SparseArray<SimpleBinderGroup> groups = new SparseArray<SimpleBinderGroup>();
		SimpleBinderGroup childbinders = new SimpleBinderGroup();
		View childView = mView.getItemView(1, childbinders, groupPosition);
		itemView.addView(childView);
		itemView.setViewMove(childView);
		groups.put(0, childbinders);
		itemView.setTag(null);
		itemView.setBinderGroup(groups);
		itemView.setGroupIndex(groupPosition, childPosition);
		SparseArray<SimpleBinderGroup> binderGroups = itemView.getBinderGroup();
		SimpleBinderGroup binderGroup = binderGroups.get(0);
		// Binds in two passes: controlDataBinding points each IBindingAble in the tree at this
		// child, then runChild binds the binders in group 0 and attaches them to their controls.
		controlDataBinding(itemView, groupPosition, childPosition);
		runChild(binderGroup, itemView, groupPosition, childPosition);
		if (mView.getProperty("onitemcreate") != null) {
			toJSMethodChild(groupPosition, childPosition, getChild(groupPosition, childPosition));
		}
		return itemView;
	}

	/**
	 * A missing or non-array children field is printed and counted as 0.
	 */
	public int getChildrenCount(int groupPosition) {
		JSONArray ja = null;
		int chidlencount = 0;
		try {
			String field = this.binder.getBindInfo().getBindField().split(",")[1];
			ja = mDataGroup.get(groupPosition).getJSONArray(field);
			chidlencount = ja.length();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return chidlencount;
	}

	@Override
	public View getControl() {
		return this.binder == null ? null : this.binder.getControl();
	}

	/**
	 * Counts every header and every child, regardless of expansion; groups with 2 and 3 children
	 * give 2 + 5 = 7.
	 */
	public int getCount() {
		int count = 0;
		for (int index = 0; index < getGroupCount(); index++) {
			count += getChildrenCount(index);
		}
		count = getGroupCount() + count;
		return count;
	}

	@Override
	public IUMContextAccessor getDataSource() {
		return binder.getDataSource();
	}

	/**
	 * Stamps the section again on each call, so the group carries SideBar.b for its current
	 * position.
	 */
	public Object getGroup(int groupPosition) {
		try {
			mDataGroup.get(groupPosition).put("section", SideBar.b[groupPosition]);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mDataGroup.get(groupPosition);
	}

	/**
	 * A null mDataGroup throws inside the try, so the count stays 0.
	 */
	public int getGroupCount() {
		int count = 0;
		try {
			count = mDataGroup.size();
		} catch (Exception e) {
		}
		return count;
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Builds a header row the same way getChildView builds a child row, but uses item type 0 and
	 * childPosition -1.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup group) {
		XListItemView itemGroup = XListItemView.createGroup(mView, -1, groupPosition,true);
		SparseArray<SimpleBinderGroup> groups = new SparseArray<SimpleBinderGroup>();
		SimpleBinderGroup binders = new SimpleBinderGroup();
		View itemView = mView.getItemView(0, binders, groupPosition);
		itemGroup.addView(itemView);
		itemGroup.setViewMove(itemView);
		groups.put(0, binders);
		itemGroup.setTag(null);
		itemGroup.setBinderGroup(groups);
		SparseArray<SimpleBinderGroup> binderGroups = itemGroup.getBinderGroup();
		SimpleBinderGroup binderGroup = binderGroups.get(0);
		controlDataBinding(itemGroup, groupPosition, -1);
		runGroup(binderGroup, itemGroup, groupPosition);
		if (mView.getProperty("onitemcreate") != null) {
			toJSMethodGroup(groupPosition, getGroup(groupPosition));
		}
		return itemGroup;
	}

	/**
	 * Returns the first group whose section equals the argument, or -1 if none matches, or 0 when
	 * no data has been loaded.
	 */
	public int getPositionForSection(String section) {
		if (mDataGroup != null) {
			for (int i = 0; i < mDataGroup.size(); i++) {
				if (mDataGroup.get(i).optString("section").equals(section))
					return i;
			}
			return -1;
		}
		return 0;
	}
	
	/**
	 * Flattens a group and child into a row index, counting headers and treating every group as
	 * expanded; childPosition -1 means the header. With children counts 2 and 3, group 1's header
	 * is 2+1 = 3, its child 0 is 2+0+2 = 4, and group 2's header is 2+(3+1)+1 = 7.
	 */
	public int getRowIndex(int groupPosition, int childPosition) {
		// 这里是数据的位置
		// 将这个数据的位置转为行的位置
		int rowposition = 0;
		if (groupPosition != 0) {
			for (int k = 0; k < groupPosition; k++) {
				if(k==0){
					rowposition = rowposition + getChildrenCount(k);
				}else{
					rowposition = rowposition + getChildrenCount(k)+1;
				}
			}
			if(childPosition == -1){
				rowposition = rowposition+1;
			}else{
				rowposition = rowposition + (childPosition+2);
			}
		} else {
			if(childPosition == -1){
				rowposition = 0;
			}else{
				rowposition = 0 + (childPosition+1);
			}
		}
		return rowposition;
	}
	
	/**
	 * Reads the groups string from the context using the part before the comma, or the whole field
	 * if it has no comma. Any failure is rethrown as a RuntimeException that names the bind field.
	 */
	public Object getValue() {
		String valuefield = "";
		try {
			String[] field = this.binder.getBindInfo().getBindField().split(",");
			if (field.length > 1) {
				valuefield = field[0];
			} else {
				valuefield = this.binder.getBindInfo().getBindField();
			}
			return getDataSource().getUMContext().getString(valuefield);
		} catch (Exception e) {
			throw new RuntimeException("绑定信息错误" + " - " + this.binder.getBindInfo().getBindField() + "[" + e.getMessage() + "]");
		}
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isAutoCollect() {
		return this.mIsAutoCollect;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public Collection<String> keySet() {
		return mGroup.keySet();
	}

	/**
	 * Each child binder is pointed at element childPosition of the group's children array before binding.
	 * Binders without a control are skipped.
	 */
	public void runChild(SimpleBinderGroup group, XListItemView xlistview, int groupPosition, int childPosition) {

		for (String key : group.keySet()) {
			IBinder binder = group.getBinderFromGroup(key);
			if (binder != null) {
				try {
					// Each binder looks up the children array again; a JSONException is printed
					// and leaves the binder with its previous source.
					String field = this.binder.getBindInfo().getBindField().split(",")[1];
					JSONArray ja = (JSONArray) mDataGroup.get(groupPosition).get(field);
					binder.setDataSource(new XJSON(ja.getJSONObject(childPosition)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				View control = binder.getControl();
				if (control != null) {
					binder.dataBinding();
					// Links each control back to the binder that just bound it.
					if (control instanceof IBindingAble) {
						((IBindingAble) control).setBinder(binder);
					}
				}
			}
		}
	}

	/**
	 * Works like runChild, but each binder's source is the group object from getGroup, which also
	 * restamps its section.
	 */
	public void runGroup(SimpleBinderGroup group, XListItemView xlistview, int groupPosition) {
		for (String key : group.keySet()) {
			IBinder binder = group.getBinderFromGroup(key);
			if (binder != null) {
				JSONObject data = (JSONObject) getGroup(groupPosition);
				binder.setDataSource(new XJSON(data));
				View control = binder.getControl();
				if (control != null) {
					binder.dataBinding();
					if (control instanceof IBindingAble) {
						((IBindingAble) control).setBinder(binder);
					}
				}
			}
		}
	}

	@Override
	public void setAutoCollect(boolean isAutoCollect) {
		mIsAutoCollect = isAutoCollect;
	}

	@Override
	public void setBindInfo(BindInfo bindinfo) {
		this.binder.setBindInfo(bindinfo);
	}

	@Override
	public void setControl(View control) {
		// An AZGroupList is unwrapped to its inner list view. Any other control must be a
		// UMFloatingExpandListViewBase, or the cast throws.
		if (control instanceof AZGroupList) {
			this.mView = ((AZGroupList) control).getListView();
		} else {
			this.mView = (UMFloatingExpandListViewBase) control;
		}
		FloatingExpBaseListAdapter mllAdapter = new FloatingExpBaseListAdapter(this);
		this.mView.setAdapter(mllAdapter);
		// The inner binder keeps the control as passed, so getControl returns the AZGroupList
		// rather than its list view.
		this.binder.setControl(control);
	}

	@Override
	public void setDataSource(IUMContextAccessor datasource) {
		binder.setDataSource(datasource);
	}
}
