package com.galnovex.sns.im.core.manager.message;

import android.net.Uri;
import android.os.AsyncTask;

import com.galnovex.sns.im.core.YYIMChat;
import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.util.message.MessageResDownloadTask;

/** Fetches the resource of a received message (an image's thumbnail, else the resource) and records it on its row. */
class ResourceDownloadTask extends AsyncTask<Object, Void, Void> {
	static final String TAG = "ResourceDownloadTask";

	@Override
	protected Void doInBackground(Object... params) {
		YYMessage message = (YYMessage) params[0];
		new MessageResDownloadTask().downLoad(YYIMChat.getInstance().getAppContext(), message,
				message.getType() == 8 ? MessageResDownloadTask.DOWNLOAD_THRUMB : MessageResDownloadTask.DOWNLOAD_COMPRESS,
				new ResourceDownloadCallback(message, (Uri) params[1]));
		return null;
	}
}
