/*
 * Opens SignMgrDetailActivity when a row of the out-record list is tapped, but only for rows whose
 * SignExceptionBean is exempt.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.solrotec.mbyy.bean.SignExceptionBean;

class SignExceptionAltListItemClickListener implements OnItemClickListener {

	final SignMgrInListActivity activity;
	
	SignExceptionAltListItemClickListener(final SignMgrInListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// position indexes activity.outRecords directly, so that list must stay in step with the
		// adapter's rows.
		SignExceptionBean exception = activity.outRecords.get(position);
		if (exception.isExempt()) {
			Intent intent = new Intent(activity, SignMgrDetailActivity.class);
			// The detail screen receives getReason() under the key actid.
			intent.putExtra("actid", exception.getReason());
			activity.startActivity(intent);
		}
	}

}
