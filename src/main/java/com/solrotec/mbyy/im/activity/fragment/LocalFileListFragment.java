package com.solrotec.mbyy.im.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.FileAdapter;
import com.solrotec.mbyy.im.entity.FileItem;

import java.util.List;

/** 本地文件列表（一个目录或一类媒体文件）。 */
public class LocalFileListFragment extends FileFragment {
	private List<FileItem> list;
	private boolean external = true, select;

	public void setList(List<FileItem> list) {
		this.list = list;
	}

	public void setExternal(boolean external) {
		this.external = external;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	@Override
	public void dataChanged() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_local_file_list;
	}

	@Override
	protected void initView(LayoutInflater inflater, View view) {
		FileAdapter adapter = new FileAdapter(list, getFragmentActivity(), select);
		adapter.setExternal(external);
		ListView listView = (ListView) view.findViewById(R.id.local_file_list);
		listView.setEmptyView(view.findViewById(R.id.local_file_empty));
		listView.setAdapter(adapter);
	}
}
