package com.solrotec.mbyy.adapter;

import android.content.Context;
import android.view.View;

import com.solrotec.mbyy.bean.PmpProject;

import java.util.List;

/** 项目；id 等于 setSelectedCode 给的那个打勾 */
public class ProjectListAdapter extends BeanAdapter<PmpProject> {
	private String selectedCode;

	public ProjectListAdapter(Context context, List<PmpProject> list) {
		super(context, list);
	}

	public void setSelectedCode(String code) {
		selectedCode = code;
	}

	@Override
	void bind(Row row, PmpProject item, int position) {
		row.text(item.getProjectName(), item.getDescription(), null);
		row.check.setVisibility(item.getProjectId() != null && item.getProjectId().equals(selectedCode) ? View.VISIBLE : View.GONE);
		row.check.setChecked(true);
		row.check.setClickable(false);
	}
}
