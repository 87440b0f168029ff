/*
 * Handles the daily-schedule query for CalendarMineMonthFragment. The loading dialog shows on
 * start and is dismissed on finish. The schedules then go to showDailyList, or an error toast
 * appears.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.bean.DailyBean;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseRCGetDaily;
import com.solrotec.mbyy.util.DialogUtil2;

import java.util.ArrayList;

class CalendarMineMonthDailyCallback implements ResponseCallback {

	final CalendarMineMonthFragment	fragment;

	CalendarMineMonthDailyCallback(CalendarMineMonthFragment a) {
		fragment = a;
	}

	@Override
	public void onQueryFinished(Object object) {
		ResponseRCGetDaily response = (ResponseRCGetDaily) object;

		handleDailyResult(response);
	}

	public void handleDailyResult(ResponseRCGetDaily res) {
		DialogUtil2.dismissLoading();
		// A null response means no reply arrived. The method returns early with a fixed
		// poor-connection toast, so no method is called on the null.
		if (res == null) {
			Toast.makeText(fragment.getActivity(), "网络链接不畅", Toast.LENGTH_LONG).show();
			return;
		}
		// Transport and server failures both show the response's own error message.
		if (res.isRequestOk()) {
			if (res.isSuccess()) {
				ArrayList<DailyBean> beanss = res.getSchedules();
				fragment.showDailyList(beanss);
			} else {
				Toast.makeText(fragment.getActivity(), res.getErrorMessage(), Toast.LENGTH_LONG)
						.show();
			}
		} else {
			Toast.makeText(fragment.getActivity(), res.getErrorMessage(), Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(fragment.getActivity());
	}

}
