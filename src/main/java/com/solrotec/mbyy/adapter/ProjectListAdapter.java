package com.solrotec.mbyy.adapter;

import android.content.Context;

import com.solrotec.mbyy.bean.PmpProject;

import java.util.List;

/** 项目 */
public class ProjectListAdapter extends BeanAdapter<PmpProject> {
	public ProjectListAdapter(Context context, List<PmpProject> list) {
		super(context, list);
	}

	@Override
	void bind(Row row, PmpProject item, int position) {
		row.text(item.getProjectName(), item.getDescription(), null);
	}
}
