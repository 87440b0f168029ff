package com.galnovex.uap.um.binder;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.galnovex.uap.um.base.IUMListItemViewBinder;
import com.galnovex.uap.um.base.UMListViewBase;
import com.galnovex.uap.um.control.list.XListItemView;
import com.galnovex.uap.um.core.IUMContextAccessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter and binder of a list control. The bind field names the row array in the context; "a,b"
 * makes a grouped list: each row of a is a group (level 0) followed by the rows of its array b
 * (level 1). A row's level is also the index of its item template.
 */
public class UMListBinder extends BaseAdapter implements IBinder {
	public static class Level {
		public String bindfield;
		private int level;

		Level(String bindfield, int level) {
			this.bindfield = bindfield;
			this.level = level;
		}

		public int getViewIndex() {
			return level;
		}
	}

	/** Holds bind info, control and data source. */
	protected IBinder binder;
	protected List<ListData> mData = new ArrayList<ListData>();
	protected List<Level> mLevel = new ArrayList<Level>();
	private SparseArray<View> mViews = new SparseArray<View>();

	public UMListBinder(IUMContextAccessor dataSource) {
		binder = new UMTextBinder(dataSource);
	}

	private String[] fields() {
		return getBindInfo().getBindField().split(",");
	}

	public boolean isSingle() {
		return fields().length < 2;
	}

	private void fill(JSONArray rows) throws JSONException {
		mData.clear();
		mLevel.clear();
		mViews.clear();
		String[] f = fields();
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			String path = f[0].trim() + "[" + i + "]";
			mData.add(new ListData(row));
			mLevel.add(new Level(path, 0));
			JSONArray children = f.length > 1 ? row.optJSONArray(f[1].trim()) : null;
			for (int j = 0; children != null && j < children.length(); j++) {
				mData.add(new ListData(children.getJSONObject(j)));
				mLevel.add(new Level(path + "." + f[1].trim() + "[" + j + "]", 1));
			}
		}
	}

	/** Rows are read from the context; unreadable data leaves the list empty. */
	@Override
	public void dataBinding() {
		JSONArray rows = null;
		try {
			Object v = getDataSource().getValue(fields()[0].trim());
			rows = v instanceof JSONArray ? (JSONArray) v : null;
			fill(rows);
		} catch (JSONException e) {
			e.printStackTrace();
			mData.clear();
			mLevel.clear();
			mViews.clear();
		}
		notifyDataSetChanged();
	}

	public void setSingleData(JSONArray rows) throws JSONException {
		fill(rows);
	}

	/** Writes the rows, as they are now, back to the context. */
	@Override
	public void dataCollect() {
		if (!isSingle())
			return;
		JSONArray rows = new JSONArray();
		for (ListData row : mData)
			rows.put(row);
		getDataSource().setValue(fields()[0].trim(), rows);
	}

	/** A list collects its rows, not a single value. */
	@Override
	public void dataCollect(String value) {
	}

	public void delItemData(int position) {
		mData.remove(position);
		mLevel.remove(position);
		mViews.clear();
	}

	/** Replaces the row at the position with the given JSON; a null position adds a row. */
	public void editItemData(String json, Integer position) throws JSONException {
		ListData row = new ListData(new JSONObject(json));
		if (position == null) {
			mData.add(row);
			mLevel.add(new Level(fields()[0].trim() + "[" + (mData.size() - 1) + "]", 0));
		} else {
			mData.set(position.intValue(), row);
		}
		mViews.clear();
		notifyDataSetChanged();
	}

	/** Rows changed in place (e.g. moved): their views are built again. */
	public void setIsChanged(boolean changed) {
		if (changed)
			mViews.clear();
	}

	@SuppressWarnings("rawtypes")
	public List getMData() {
		return mData;
	}

	public int getLevel(int position) {
		return position >= 0 && position < mLevel.size() ? mLevel.get(position).getViewIndex() : -1;
	}

	/** Rows of level 0. */
	public int getHeadCount() {
		int n = 0;
		for (Level l : mLevel)
			if (l.level == 0)
				n++;
		return n;
	}

	/** Built row views by position; cleared whenever the rows change. */
	public SparseArray<View> getBinderList() {
		return mViews;
	}

	/** The view of an adapter position of the list: the shown one, or a newly built one. */
	public View getViewByPosition(int position, ListView list, ViewGroup parent) {
		int first = list.getFirstVisiblePosition();
		if (position >= first && position < first + list.getChildCount())
			return list.getChildAt(position - first);
		return list.getAdapter().getView(position, null, list);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	/** The row as a map of its fields. */
	@Override
	public Object getItem(int position) {
		Map<String, Object> map = new HashMap<String, Object>();
		JSONObject row = mData.get(position);
		for (Iterator<String> it = row.keys(); it.hasNext();) {
			String k = it.next();
			map.put(k, row.opt(k));
		}
		return map;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cached = mViews.get(position);
		if (cached != null)
			return cached;
		UMListViewBase list = (UMListViewBase) getControl();
		int index = getLevel(position);
		SimpleBinderGroup group = new SimpleBinderGroup();
		View view = list.getItemView(index, group, position);
		for (String key : group.keySet()) {
			IBinder b = group.getBinderFromGroup(key);
			b.setDataSource(mData.get(position));
			b.dataBinding();
		}
		IUMListItemViewBinder ivb = list.getItemViewBinder(index);
		if (ivb != null)
			ivb.BindingListItem(position, view, (Map) getItem(position));
		XListItemView item = XListItemView.create(list, position);
		item.addView(view);
		item.setViewMove(view);
		mViews.put(position, item);
		return item;
	}

	@Override
	public BindInfo getBindInfo() {
		return binder.getBindInfo();
	}

	@Override
	public void setBindInfo(BindInfo info) {
		binder.setBindInfo(info);
	}

	@Override
	public View getControl() {
		return binder.getControl();
	}

	/** The list shows this binder's rows. */
	@Override
	public void setControl(View control) {
		binder.setControl(control);
		if (control instanceof ListView)
			((ListView) control).setAdapter(this);
	}

	@Override
	public IUMContextAccessor getDataSource() {
		return binder.getDataSource();
	}

	@Override
	public void setDataSource(IUMContextAccessor source) {
		binder.setDataSource(source);
	}

	@Override
	public Object getValue() {
		return binder.getValue();
	}

	@Override
	public boolean isAutoCollect() {
		return binder.isAutoCollect();
	}

	@Override
	public void setAutoCollect(boolean auto) {
		binder.setAutoCollect(auto);
	}
}
