/*
 * Response callback for a voice upload. On success it sends the first '|'-separated part of the
 * returned data as an auto message through the chat activity; each failure gets its own toast.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseUploadImage;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.LogUtil;

class ChatVoiceUploadCallback implements ResponseCallback {

	ChatDetailActivity activity;

	ChatVoiceUploadCallback(ChatDetailActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onQueryStart() {

		DialogUtil2.showProgress(activity);
	}

	public void handleVoiceUploadResult(ResponseUploadImage result) {

		DialogUtil2.dismissProgress();
		if(result!=null&&result.isSuccess()){
			if(result.resultCode==0){
				String idnPair = result.getData();
				// Null data gives a null array and the voice-null toast. For example, "v1|v2"
				// sends "v1", while a string of only '|' characters splits to an empty array and
				// also gets that toast.
				String[] voice = idnPair!=null ? idnPair.split("\\|") : null;
				// The log line prints the array reference itself, not its elements.
				LogUtil.log(getClass().getSimpleName(), new Object[]{"voice=======>>>"+voice});
				if(voice!=null&&voice.length>0)
					activity.sendAutoMessage(voice[0]);
				else
					Toast.makeText(activity,activity.getResources().getString(R.string.voice_null),Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(activity,result.getMessage(),Toast.LENGTH_SHORT).show();
			}

		}else{
			Toast.makeText(activity,activity.getResources().getString(R.string.network_failed),Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onQueryFinished(Object result) {
		handleVoiceUploadResult((ResponseUploadImage)result);

	}

}
