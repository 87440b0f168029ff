/*
 * Loads group details for SummerGroupInfoActivity. onQueryStart shows a progress dialog, and
 * handleResponse closes it. On success, handleResponse stores the creator id and group name on the
 * activity and then shows the TaskInfo; otherwise it toasts the server error or a local network
 * string.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.TaskInfo;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSummerGroupDetail;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.LogUtil;

class GroupDetailCallback implements ResponseCallback {

	final SummerGroupInfoActivity activity;

	GroupDetailCallback(SummerGroupInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryFinished(Object result) {
		handleResponse((ResponseSummerGroupDetail) result);
	}

	@Override
	public void onQueryStart() {
		DialogUtil2.showProgress(activity);
	}

	public void handleResponse(
			ResponseSummerGroupDetail taskResponse) {
		DialogUtil2.dismissProgress();
		if (taskResponse.isSuccess()) {
			if (taskResponse.isResultOk()) {
				TaskInfo taskInfo = taskResponse.getDetail();
				// The creator id comes from the note field and the group name from the code field;
				// GroupInfoMemberClickListener later reads both from the activity.
				activity.creatorId = taskInfo.getNote();
				activity.groupName = taskInfo.getCode();
				LogUtil.debug("creatId",">>>>>>"+activity.creatorId);
				activity.showGroupDetail(taskInfo);
			} else {
				Toast.makeText(activity, taskResponse.getErrorMessage(),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.summer_network),
					Toast.LENGTH_SHORT).show();
		}
	}
}
