/*
 * Handles the monthly query for CalendarMineDayFragment. The loading dialog shows on start. On
 * finish the returned dates are stored in dateList and passed to updatePoints.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseRCGetmonthly;
import com.solrotec.mbyy.util.DialogUtil2;

class CalendarMineDayMonthlyCallback implements ResponseCallback {

	final CalendarMineDayFragment	fragment;

	CalendarMineDayMonthlyCallback(CalendarMineDayFragment cFragment) {
		fragment = cFragment;
	}

	@Override
	public void onQueryFinished(Object object) {
		ResponseRCGetmonthly response = (ResponseRCGetmonthly) object;

		handleMonthlyResult(response);
	}

	public void handleMonthlyResult(ResponseRCGetmonthly res) {
		DialogUtil2.dismissLoading();
		// The outer test already requires isSuccess, so any failure, transport or server, reaches
		// the generic network-error toast rather than the server's message.
		if (res.isRequestOk() && res.isSuccess()) {
			if (res.isSuccess()) {
				fragment.dateList = res.getDates();
				fragment.updatePoints(fragment.dateList);
			} else {
				Toast.makeText(fragment.context,
						res.getErrorMessage(), Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(fragment.context,
					fragment.context.getResources().getString(R.string.hint_network_error), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(fragment.getActivity());
	}

}
