package com.solrotec.mbyy.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.solrotec.mbyy.adapter.AppAdapter;
import com.solrotec.mbyy.bean.AppBean;

import java.util.ArrayList;

/** First page of the app grid ("list"); a web app opens, others are added to my apps. */
public class AppItem0Activity extends Activity implements AdapterView.OnItemClickListener {
	ArrayList<AppBean> apps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		apps = getIntent().getParcelableArrayListExtra("list");
		if (apps == null)
			apps = new ArrayList<AppBean>();
		GridView grid = new GridView(this);
		grid.setNumColumns(4);
		grid.setAdapter(new AppAdapter(this, apps));
		grid.setOnItemClickListener(this);
		setContentView(grid);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppBean app = apps.get(position);
		if (app.getUrl() != null && app.getUrl().length() > 0) {
			startActivity(new Intent(this, FoundDetailsActivity.class).putExtra("url", app.getUrl()).putExtra("title", app.getName()));
		} else if (HomeAppHomeActivity.addAppToMyApps(this, app)) {
			Toast.makeText(this, "已添加到我的应用", Toast.LENGTH_SHORT).show();
		}
	}
}
