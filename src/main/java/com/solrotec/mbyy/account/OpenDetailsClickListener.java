/*
 * Click handler for a person's icon. It opens FoundDetailsActivity with the person's enterprise
 * URL and the fixed title "徽章详情", through the adapter's context. NEW_TASK allows that context to
 * be non-Activity. PersonAdapter attaches it only when grayEnabled is set.
 */
package com.solrotec.mbyy.account;

import android.content.Intent;
import android.view.View;

import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.screen.FoundDetailsActivity;
import com.solrotec.mbyy.util.LogUtil;

class OpenDetailsClickListener implements View.OnClickListener {
	final PersonAdapter adapter;
	final PersonBean person;

	OpenDetailsClickListener(PersonAdapter adapter, PersonBean person) {
		this.adapter = adapter;
		this.person = person;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, FoundDetailsActivity.class);
		intent.putExtra("url", person.getEnterpriseUrl());

		LogUtil.log("open url is", new Object[] { "------" + person.getEnterpriseUrl() });
		intent.putExtra("title", "徽章详情");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}
