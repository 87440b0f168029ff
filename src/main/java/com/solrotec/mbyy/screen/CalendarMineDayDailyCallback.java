/*
 * Receives the daily-schedule query for CalendarMineDayFragment. It shows the loading dialog on
 * start. On finish it dismisses the dialog, then either caches the schedules and redraws the day
 * or shows a toast.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.bean.DailyBean;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseRCGetDaily;
import com.solrotec.mbyy.util.DialogUtil2;

import java.util.ArrayList;

class CalendarMineDayDailyCallback implements ResponseCallback {

	final CalendarMineDayFragment	fragment;

	CalendarMineDayDailyCallback(CalendarMineDayFragment f) {
		fragment = f;
	}

	@Override
	public void onQueryFinished(Object object) {
		ResponseRCGetDaily response = (ResponseRCGetDaily) object;

		handleDailyResult(response);
	}

	public void handleDailyResult(ResponseRCGetDaily res) {
		DialogUtil2.dismissLoading();
		if (res != null) {
			if (res.isRequestOk()) {
				if (res.isSuccess()) {
					ArrayList<DailyBean> beanss = res.getSchedules();
					// The key is selectedMonth, a hyphen, then selectedDay, read when the reply
					// arrives. If the selection changed during the request, the data is filed
					// under the new date, and showDaily is called with that same date.
					fragment.dailyCache
							.put(fragment.selectedMonth + "-" + fragment.selectedDay, beanss);
					fragment.showDaily(fragment.selectedMonth, fragment.selectedDay);
				} else {
					Toast.makeText(fragment.getActivity(),
							res.getErrorMessage(), Toast.LENGTH_LONG)
							.show();
				}
			} else {
				Toast.makeText(fragment.getActivity(),
						res.getErrorMessage(), Toast.LENGTH_LONG)
						.show();
			}
		} else {
			// A null response counts as a network failure and shows a fixed message saying the
			// connection is poor.
			Toast.makeText(fragment.getActivity(), "网络链接不畅", Toast.LENGTH_LONG)
					.show();
		}

	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(fragment.getActivity());
	}

}
