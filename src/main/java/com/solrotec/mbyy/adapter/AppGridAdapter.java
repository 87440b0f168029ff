package com.solrotec.mbyy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.AppBean;
import com.solrotec.mbyy.bean.AppItem;
import com.solrotec.mbyy.screen.HomeAppHomeActivity;

import java.util.ArrayList;

/** 首页应用格：图标与名称；编辑状态下每格显示删除标记，点它移出我的应用 */
public class AppGridAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<AppBean> apps;
	private boolean editMode;

	public AppGridAdapter(Context context, ArrayList<AppBean> apps) {
		this.context = context;
		this.apps = apps;
	}

	public boolean isEditMode() {
		return editMode;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_app_grid, parent, false);
		final AppBean app = apps.get(position);
		BeanAdapter.Row row = new BeanAdapter.Row(v);
		int icon = AppItem.getResId(app.getFunction());
		row.text(app.getName(), null, null).icon(icon != 0 ? icon : AppItem.getResId("0"));
		v.findViewById(R.id.app_delete).setVisibility(editMode ? View.VISIBLE : View.GONE);
		v.findViewById(R.id.app_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (HomeAppHomeActivity.removeAppFromMyApps(context, app.getFunction())) {
					((HomeAppHomeActivity) context).renewMyApps();
				}
			}
		});
		return v;
	}
}
