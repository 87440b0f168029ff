/*
 * Handles the monthly query for CalendarMineMonthFragment. The loading dialog shows on start. On
 * finish it is dismissed, the returned date strings are logged and they are handed to
 * updatePoints.
 */
package com.solrotec.mbyy.screen;

import android.util.Log;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseRCGetmonthly;
import com.solrotec.mbyy.util.DialogUtil2;

import java.util.Vector;

class CalendarMineMonthMonthlyCallback implements ResponseCallback {

	final CalendarMineMonthFragment	fragment;

	CalendarMineMonthMonthlyCallback(CalendarMineMonthFragment a) {
		fragment = a;
	}

	@Override
	public void onQueryFinished(Object object) {
		ResponseRCGetmonthly response = (ResponseRCGetmonthly) object;

		handleMonthlyResult(response);
	}

	public void handleMonthlyResult(ResponseRCGetmonthly res) {
		DialogUtil2.dismissLoading();
		// isSuccess is already required here, so any failing reply falls through to the
		// network-error toast read from resources.
		if (res.isRequestOk() && res.isSuccess()) {
			if (res.isSuccess()) {
				Vector<String> beanss = res.getDates();
				// Vector.toString prints the dates as one bracketed, comma-separated list, so the
				// whole month's dates appear in a single log line.
				Log.i(CalendarMineMonthFragment.class.getSimpleName(), "====>>>获取到的我的日程的数据是：" + beanss.toString());
				fragment.updatePoints(beanss);
			} else {
				Toast.makeText(fragment.getActivity(),
						res.getErrorMessage(), Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(fragment.getActivity(),
					fragment.getResources().getString(R.string.hint_network_error), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(fragment.getActivity());
	}

}
