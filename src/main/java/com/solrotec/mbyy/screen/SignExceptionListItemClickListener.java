/*
 * Opens SignMgrDetailActivity for a tapped in-record row, passing its reason under actid. Rows
 * that are not exempt do nothing.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.solrotec.mbyy.bean.SignExceptionBean;

/**
 * 签到异常列表项点击监听器
 * */
class SignExceptionListItemClickListener implements OnItemClickListener {

	final SignMgrInListActivity activity;

	SignExceptionListItemClickListener(final SignMgrInListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// position indexes activity.inRecords directly, unlike the alt listener, which reads
		// outRecords. The list must match the adapter's rows.
		SignExceptionBean exception = activity.inRecords.get(position);
		if (exception.isExempt()) {
			Intent intent = new Intent(activity, SignMgrDetailActivity.class);
			intent.putExtra("actid", exception.getReason());
			activity.startActivity(intent);
		}

	}

}
