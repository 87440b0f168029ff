package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.DailyBean;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseXLYRCGetDaily;
import com.solrotec.mbyy.util.DialogUtil2;

import java.util.ArrayList;

/**
 * 日志查询请求的服务器响应回调
 */
class CampDailyQueryCallback implements ResponseCallback {

	final CampActivity activity;
	
	CampDailyQueryCallback(CampActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Hands the daily items to the activity for scheduling.
	 */
	public void handleDailyResponse(ResponseXLYRCGetDaily resp) {
		// Closes the loading dialog before any branch.
		DialogUtil2.dismissLoading();
		// Only delivery is checked here. A response that arrives but is not OK therefore shows
		// the server's error text, not the network message.
		if(resp.isSuccess()) {
			if(resp.isOk()) {
				ArrayList<DailyBean> list = resp.getItems();
				activity.scheduleDailyItems(list);
			} else {
				Toast.makeText(activity, resp.getErrorMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, 
					activity.getResources().getString(R.string.network_unstable), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onQueryFinished(Object resp) {
		handleDailyResponse((ResponseXLYRCGetDaily)resp);
	}
	
	@Override
	public void onQueryStart() {
		DialogUtil2.showLoading(activity);
	}
}
