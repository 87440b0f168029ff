package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.adapter.ProjectListAdapter;
import com.solrotec.mbyy.bean.PmpProject;
import com.solrotec.mbyy.screen.base.TitleActivity;

import java.util.ArrayList;
import java.util.List;

/** 选项目：列出 extra "PROJECT_INFO_LIST"，可按名称搜索，选中的以 "PROJECT_NAME" 交回 */
public class XiangMuSelectActivity extends TitleActivity implements AdapterView.OnItemClickListener, TextWatcher {
	List projectList;
	ListView listView;
	ProjectListAdapter adapter;
	private Handler handler = new ProjectSelectHandler(this);
	private List<PmpProject> shown = new ArrayList<PmpProject>();
	private EditText searchInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_xiangmu_select);
		setPageTitle("选择项目");
		setLeftBackground(R.drawable.back);
	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.project_list);
		listView.setOnItemClickListener(this);
		searchInput = (EditText) findViewById(R.id.project_search);
		searchInput.addTextChangedListener(this);
	}

	@Override
	public void initData() {
		handler.obtainMessage(274, getIntent().getSerializableExtra("PROJECT_INFO_LIST")).sendToTarget();
	}

	final void afterProjectsLoaded() {
		searchInput.setText("");
	}

	/** 列出的项目（项目没有分类，全列） */
	final void applyFilter(String type) {
		shown = new ArrayList<PmpProject>();
		for (Object o : projectList) shown.add((PmpProject) o);
	}

	/** 按名称筛选已列出的项目（keyword 为空时不筛） */
	final void applySearch(String keyword) {
		List<PmpProject> found = new ArrayList<PmpProject>();
		for (PmpProject p : shown)
			if (keyword == null || keyword.length() == 0 || String.valueOf(p.getProjectName()).contains(keyword))
				found.add(p);
		ProjectListAdapter a = new ProjectListAdapter(this, found);
		a.setSelectedCode(getIntent().getStringExtra("PRO_CODE_FLAG"));
		listView.setAdapter(a);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setResult(RESULT_OK, new Intent().putExtra("PROJECT_NAME", (PmpProject) parent.getItemAtPosition(position))
				.putExtra("CLICK_TYPE_DIALOG_FLAG", getIntent().getIntExtra("CLICK_TYPE_DIALOG_FLAG", 0)));
		finish();
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (projectList != null) applySearch(s.toString().trim());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void leftTitleButtonClick(View v) {
		finish();
	}
}
