/*
 * Response callback for a chat image upload. It shows progress at query start; on completion it
 * dismisses the progress and sends an image message built from the two parts of the returned data.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseUploadImage;
import com.solrotec.mbyy.util.DialogUtil2;

class ChatImageUploadCallback implements ResponseCallback {

	ChatDetailActivity activity;

	ChatImageUploadCallback(ChatDetailActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onQueryStart() {

		DialogUtil2.showProgress(activity);
	}

	public void handleUploadResult(ResponseUploadImage result) {

		DialogUtil2.dismissProgress();
		// A null or unsuccessful result gives a network-failure toast, and a nonzero resultCode
		// shows the server's own message.
		if(result!=null&&result.isSuccess()){
			if(result.resultCode==0){
				String idnPair = result.getData();
				if(idnPair!=null){
					// the data holds exactly two parts separated by '|'
					String[] thumbZor = idnPair.split("\\|");
					// For example, "a|b" passes "a" and "b" to sendImageMessage, while "a", "a|"
					// or "a|b|c" gives an internal-error toast. Null data shows nothing.
					if(thumbZor.length==2)
						activity.sendImageMessage(thumbZor[0],thumbZor[1]);
					else
						Toast.makeText(activity,activity.getResources().getString(R.string.internal_error),Toast.LENGTH_SHORT).show();

				}
			}else{
				Toast.makeText(activity,result.getMessage(),Toast.LENGTH_SHORT).show();
			}

		}else{
			Toast.makeText(activity,activity.getResources().getString(R.string.network_failed),Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onQueryFinished(Object result) {
		handleUploadResult((ResponseUploadImage)result);
		
	}

}
