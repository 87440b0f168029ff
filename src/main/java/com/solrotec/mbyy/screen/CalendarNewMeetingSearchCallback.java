/*
 * Handles the meeting-room search for CalendarNewRCActivity. Loading shows on start. On finish the
 * returned rooms are copied into addressList, and pickAddress is called.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.MeetAddressBean;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSearchMetting;
import com.solrotec.mbyy.util.DialogUtil2;

import java.util.ArrayList;
import java.util.Vector;

class CalendarNewMeetingSearchCallback implements ResponseCallback {

	final CalendarNewRCActivity	activity;

	CalendarNewMeetingSearchCallback(CalendarNewRCActivity a) {
		activity = a;
	}

	@Override
	public void onQueryFinished(Object object) {
		ResponseSearchMetting response = (ResponseSearchMetting) object;

		handleSearchResult(response);
	}

	public void handleSearchResult(ResponseSearchMetting res) {
		DialogUtil2.dismissLoading();
		if (res.isRequestOk()) {
			if (res.isSuccess()) {
				ArrayList<MeetAddressBean> beanss = res.getRooms();
				// A new Vector replaces addressList on each success, so earlier results never mix
				// in, and pickAddress runs only after the list is filled.
				activity.addressList = new Vector<MeetAddressBean>();

				for (int i = 0; i < beanss.size(); i++) {
					activity.addressList.add(beanss.get(i));
				}

				activity.pickAddress();
			} else {
				Toast.makeText(activity, res.getErrorMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {
			// A transport failure shows the generic network-error string. A server failure shows
			// the response's own message.
			Toast.makeText(activity,
					activity.getResources().getString(R.string.hint_network_error), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}

}
